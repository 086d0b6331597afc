/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface that Retrofit turns
 * into a working client at runtime. Each method maps one request, with its verb and path in the
 * annotation, to an RxJava 2 Observable of a result entity built from the response body by the
 * Retrofit instance's converter. Most paths are relative and resolve against the base URL the
 * Retrofit instance was built with, while those written with a full scheme and host replace that
 * base URL. Arguments travel as URL query parameters, form-encoded fields, multipart parts or a
 * prebuilt raw body, depending on their annotations. Nothing is sent when a method is called: the
 * request goes out when the returned Observable is subscribed, and it goes out again on each
 * further subscription.
 */
package com.dalsalor.guardian.mvp.model.api.service;

import com.dalsalor.guardian.mvp.model.GameDenominationResult;
import com.dalsalor.guardian.mvp.model.entity.AccountDiscountResult;
import com.dalsalor.guardian.mvp.model.entity.AllGameCommentResult;
import com.dalsalor.guardian.mvp.model.entity.AllPlatFormResult;
import com.dalsalor.guardian.mvp.model.entity.BaseMesgResult;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.BaseResult2;
import com.dalsalor.guardian.mvp.model.entity.CategoryResult;
import com.dalsalor.guardian.mvp.model.entity.ChargeAccountResult;
import com.dalsalor.guardian.mvp.model.entity.ChargeRateResult;
import com.dalsalor.guardian.mvp.model.entity.ChargeSearchGmaeResult;
import com.dalsalor.guardian.mvp.model.entity.CheckGmaeGiftResult;
import com.dalsalor.guardian.mvp.model.entity.DiscountResult;
import com.dalsalor.guardian.mvp.model.entity.DownloadInfoResult;
import com.dalsalor.guardian.mvp.model.entity.FansListResult;
import com.dalsalor.guardian.mvp.model.entity.FollowGameListResult;
import com.dalsalor.guardian.mvp.model.entity.FollowListResult;
import com.dalsalor.guardian.mvp.model.entity.ForumDetailResult;
import com.dalsalor.guardian.mvp.model.entity.FriendDefaultGameResult;
import com.dalsalor.guardian.mvp.model.entity.FriendSearchGameResult;
import com.dalsalor.guardian.mvp.model.entity.FriendsReplyListResult;
import com.dalsalor.guardian.mvp.model.entity.FriendsResult;
import com.dalsalor.guardian.mvp.model.entity.GameAccountResult;
import com.dalsalor.guardian.mvp.model.entity.GameCommentResult;
import com.dalsalor.guardian.mvp.model.entity.GameDetailResult;
import com.dalsalor.guardian.mvp.model.entity.GameStrategyResult;
import com.dalsalor.guardian.mvp.model.entity.GameTypeResult;
import com.dalsalor.guardian.mvp.model.entity.GameWelfareResult;
import com.dalsalor.guardian.mvp.model.entity.GetPayAccountResult;
import com.dalsalor.guardian.mvp.model.entity.GetVipResult;
import com.dalsalor.guardian.mvp.model.entity.GiftResult;
import com.dalsalor.guardian.mvp.model.entity.GoodsDetailResult;
import com.dalsalor.guardian.mvp.model.entity.GoodsServerResult;
import com.dalsalor.guardian.mvp.model.entity.GradeTaskEntity;
import com.dalsalor.guardian.mvp.model.entity.HomeDataResult;
import com.dalsalor.guardian.mvp.model.entity.HomeHeaderResult;
import com.dalsalor.guardian.mvp.model.entity.HotCommentResult;
import com.dalsalor.guardian.mvp.model.entity.LimitPackageResult;
import com.dalsalor.guardian.mvp.model.entity.LoginResult;
import com.dalsalor.guardian.mvp.model.entity.MessageCenterResult;
import com.dalsalor.guardian.mvp.model.entity.MessageResult;
import com.dalsalor.guardian.mvp.model.entity.MoreGameResult;
import com.dalsalor.guardian.mvp.model.entity.MyAccountResult;
import com.dalsalor.guardian.mvp.model.entity.MyFriendContentResult;
import com.dalsalor.guardian.mvp.model.entity.MyGiftResult;
import com.dalsalor.guardian.mvp.model.entity.MyGradeResult;
import com.dalsalor.guardian.mvp.model.entity.NewNotice;
import com.dalsalor.guardian.mvp.model.entity.NoticeResult;
import com.dalsalor.guardian.mvp.model.entity.OpenServerResult;
import com.dalsalor.guardian.mvp.model.entity.OrderHistoryResult;
import com.dalsalor.guardian.mvp.model.entity.PayAccountResult;
import com.dalsalor.guardian.mvp.model.entity.PayTypeResult;
import com.dalsalor.guardian.mvp.model.entity.PlatformGameResult;
import com.dalsalor.guardian.mvp.model.entity.PlatformResult;
import com.dalsalor.guardian.mvp.model.entity.ProductNameResult;
import com.dalsalor.guardian.mvp.model.entity.RebateListResult;
import com.dalsalor.guardian.mvp.model.entity.RebatePlatformResult;
import com.dalsalor.guardian.mvp.model.entity.RebateRecordResult;
import com.dalsalor.guardian.mvp.model.entity.RecentPayGame;
import com.dalsalor.guardian.mvp.model.entity.RecommentResult;
import com.dalsalor.guardian.mvp.model.entity.ReplyCommentResult;
import com.dalsalor.guardian.mvp.model.entity.SearchGameRecordResult;
import com.dalsalor.guardian.mvp.model.entity.SearchGameResult;
import com.dalsalor.guardian.mvp.model.entity.SearchHotCommentResult;
import com.dalsalor.guardian.mvp.model.entity.SearchHotRecordResult;
import com.dalsalor.guardian.mvp.model.entity.ShareEarningsListResult;
import com.dalsalor.guardian.mvp.model.entity.ShareEarningsResult;
import com.dalsalor.guardian.mvp.model.entity.ShareProfitResult;
import com.dalsalor.guardian.mvp.model.entity.ShareUserListResult;
import com.dalsalor.guardian.mvp.model.entity.SubPackageResult;
import com.dalsalor.guardian.mvp.model.entity.UserAwardResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.model.entity.VersionResult;
import com.dalsalor.guardian.mvp.model.entity.VipResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;
import com.dalsalor.guardian.mvp.model.entity.WelfareApplyDetailResult;
import com.dalsalor.guardian.mvp.model.entity.WelfareDetailResult;
import com.dalsalor.guardian.mvp.model.entity.WelfareValidateAmountResult;
import com.dalsalor.guardian.mvp.model.entity.WithdrawalsListResult;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * 统一接口
 */

public interface CommonService {

    /**
     * TODO 回复论坛帖子
     *
     * @param forumid
     * @param cid
     * @param appuserid
     * @param content
     * @return
     */
    @Multipart
    @POST("index/Forum/appUserReply")
    io.reactivex.Observable<BaseResult> replyFriends(@Part("os") String os,
                                          @Part("appuserid") String appuserid,
                                          @Part("cid") String cid,
                                          @Part("gamename") String gamename,
                                          @Part("number") String number,
                                          @Part("gameid") String gameid,
                                          @Part("content") String content,
                                          @Part("forumid") String forumid,
                                          @PartMap Map<String, RequestBody> params,
                                          @Part("arttype") String arttype,
                                          @Part("versionCode") String versionCode,
                                          @Part("sign") String sign,
                                          @Part("timestamp") String timestamp);

    /**
     * TODO 关注/取消关注用户
     *
     * @param os
     * @param cid
     * @param appuserid
     * @param frienduid
     * @return
     */
    @GET("index/Forum/userFollow")
    io.reactivex.Observable<BaseResult> userFollow(@Query("os") String os,
                                        @Query("cid") String cid,
                                        @Query("appuserid") String appuserid,
                                        @Query("frienduid") String frienduid);

    /**
     * TODO 取消关注用户
     *
     * @param os
     * @param cid
     * @param appuserid
     * @param frienduid
     * @return
     */
    @GET("index/Forum/cancelUserFollow")
    io.reactivex.Observable<BaseResult> cancelUserFollow(@Query("os") String os,
                                              @Query("cid") String cid,
                                              @Query("appuserid") String appuserid,
                                              @Query("frienduid") String frienduid);

    /**
     * TODO 关注/取关游戏
     *
     * @param cid
     * @param appuserid
     * @param os
     * @param gameid
     * @return
     */
    @GET("index/Forum/gameFollowChange")
    io.reactivex.Observable<BaseResult> gameFollowChange(@Query("cid") String cid,
                                              @Query("appuserid") String appuserid,
                                              @Query("os") String os,
                                              @Query("gameid") String gameid);

    /**
     * TODO 发布游戏类型(设置默认游戏)
     *
     * @param cid
     * @param appuserid
     * @param os
     * @param gametype
     * @return
     */
    @GET("index/Forum/userSelGameType")
    io.reactivex.Observable<BaseResult> userSelGameType(@Query("cid") String cid,
                                             @Query("appuserid") String appuserid,
                                             @Query("os") String os,
                                             @Query("gametype") String gametype);

    /**
     * TODO 帖子点赞/取消点赞
     *
     * @param cid
     * @param appuserid
     * @param os
     * @param objid
     * @param type
     * @return
     */
    @GET("index/Forum/userThumbs")
    io.reactivex.Observable<BaseResult> userThumbs(@Query("cid") String cid,
                                        @Query("appuserid") String appuserid,
                                        @Query("os") String os,
                                        @Query("objid") String objid,
                                        @Query("type") String type);

    /**
     * TODO 帖子回复点赞
     *
     * @param cid
     * @param appuserid
     * @param os
     * @param objid
     * @param commentid
     * @return
     */
    @GET("index/Forum/userThumbs")
    io.reactivex.Observable<BaseResult> userThumbs(@Query("cid") String cid,
                                        @Query("appuserid") String appuserid,
                                        @Query("os") String os,
                                        @Query("objid") String objid,
                                        @Query("commentid") String commentid,
                                        @Query("type") String type);

    /**
     * TODO 关注关注的游戏(发帖时)
     *
     * @param os
     * @param cid
     * @param appuserid
     * @param gamearr
     * @return
     */
    @FormUrlEncoded
    @POST("Index/forum/allGameFollowAdd")
    io.reactivex.Observable<BaseResult> uploadGames(@Field("os") String os,
                                         @Field("cid") String cid,
                                         @Field("appuserid") String appuserid,
                                         @Field("gamearr") String gamearr,
                                         @Field("pfgamearr") String pfgamearr,
                                         @Field("imei") String imei);

    /**
     * TODO 用户举报vip错误上传
     *
     * @param os
     * @param cid
     * @param appuserid
     * @param gameid
     * @param content
     * @param params
     * @param number
     * @param subcid
     * @param versionCode
     * @return
     */
    @Multipart
    @POST("index/user/vipErrorCorrectionAdd")
    io.reactivex.Observable<BaseResult> vipErrorCorrectionAdd(@Part("os") String os,
                                                   @Part("cid") String cid,
                                                   @Part("appuserid") String appuserid,
                                                   @Part("gameid") String gameid,
                                                   @Part("content") String content,
                                                   @PartMap Map<String, RequestBody> params,
                                                   @Part("number") String number,
                                                   @Part("subcid") String subcid,
                                                   @Part("versionCode") String versionCode,
                                                   @Part("phone") String phone);

    /**
     * TODO 发布活动
     *
     * @param os
     * @param cid
     * @param appuserid
     * @param gamename
     * @param number
     * @param gameid
     * @param content
     * @param params
     * @return
     */
    @Multipart
    @POST("index/Forum/appUserPub")
    io.reactivex.Observable<BaseResult> uploadFriends(@Part("os") String os,
                                           @Part("appuserid") String appuserid,
                                           @Part("cid") String cid,
                                           @Part("gamename") String gamename,
                                           @Part("number") String number,
                                           @Part("gameid") String gameid,
                                           @Part("content") String content,
                                           @PartMap Map<String, RequestBody> params,
                                           @Part("arttype") String arttype,
                                           @Part("money") String money,
                                           @Part("versionCode") String versionCode,
                                           @Part("sign") String sign,
                                           @Part("timestamp") String timestamp);


    /**
     * TODO 接受回复
     *
     * @param os
     * @param cid
     * @param appuserid
     * @param forumid
     * @param replyid
     * @param acceptuserid
     * @return
     */
    @GET("index/Forum/isAccept")
    io.reactivex.Observable<BaseResult> isAccept(@Query("os") String os,
                                      @Query("cid") String cid,
                                      @Query("appuserid") String appuserid,
                                      @Query("forumid") String forumid,
                                      @Query("replyid") String replyid,
                                      @Query("acceptuserid") String acceptuserid);

    /**
     * TODO 关闭提问
     *
     * @param os
     * @param cid
     * @param appuserid
     * @param forumid
     * @return
     */
    @GET("Index/Forum/closeQuiz")
    io.reactivex.Observable<BaseResult> closeQuiz(@Query("os") String os,
                                       @Query("cid") String cid,
                                       @Query("appuserid") String appuserid,
                                       @Query("forumid") String forumid);


    /**
     * TODO 记录小红点
     *
     * @param cid
     * @param os
     * @param appuserid
     * @return
     */
    @GET("index/forum/changeForumReadRecord")
    io.reactivex.Observable<BaseResult> changeForumReadRecord(@Query("cid") String cid,
                                                   @Query("os") String os,
                                                   @Query("appuserid") String appuserid,
                                                   @Query("versionCode") String versionCode);

    /**
     * TODO 获取论坛list
     *
     * @param cid
     * @param appuserid
     * @param page
     * @param os
     * @return
     */
    @FormUrlEncoded
    @POST("index/forum/getForumList")
    io.reactivex.Observable<FriendsResult> getForumList(@Field("cid") String cid,
                                             @Field("appuserid") String appuserid,
                                             @Field("page") String page,
                                             @Field("os") String os,
                                             @Field("keyword") String keyword,
                                             @Field("article_type") String article_type,
                                             @Field("gamearr") String gamearr);

    /**
     * TODO 获取我的论坛list
     *
     * @param os
     * @param cid
     * @param appuserid
     * @param page
     * @return
     */
    @GET("Index/forum/myForumList")
    io.reactivex.Observable<MyFriendContentResult> myForumList(@Query("os") String os,
                                                    @Query("cid") String cid,
                                                    @Query("appuserid") String appuserid,
                                                    @Query("page") String page,
                                                    @Query("type") String type);

    /**
     * TODO 申请福利
     */
    @POST("https://api.service.example/api/activity/applyWelfare")
    io.reactivex.Observable<BaseResult2> applyWelfare(@Body RequestBody body);

    @POST("https://api.service.example/api/activity/choiceAward")
    io.reactivex.Observable<BaseResult2> choiceAward(@Body RequestBody body);

    /**
     * TODO 佣金提现
     *
     * @param phone
     * @param appuserid
     * @param money
     * @param alipayname
     * @param nickName
     * @param paypwd
     * @return
     */
    @FormUrlEncoded
    @POST("index/Index/appwithdrawalsNew")
    io.reactivex.Observable<BaseResult> appwithdrawals(@Field("cid") String cid,
                                             @Field("phone") String phone,
                                             @Field("appuserid") String appuserid,
                                             @Field("money") String money,
                                             @Field("alipayname") String alipayname,
                                             @Field("nickname") String nickName,
                                             @Field("paypwd") String paypwd,
                                             @Field("os") String os);


    /**
     * TODO 佣金提现 记录
     *
     * @param appuserid
     * @param pageNo
     * @return
     */
    @GET("index/Index/appwithdrawalslist")
    io.reactivex.Observable<WithdrawalsListResult> appwithdrawalslist(@Query("appuserid") String appuserid,
                                                           @Query("page") String pageNo,
                                                           @Query("phone") String phone,
                                                           @Query("cid") String cid,
                                                           @Query("os") String os);

    //TODO 佣金提现费率
    @GET("index/Index/appwithdrawalsRate")
    io.reactivex.Observable<ChargeRateResult> getChargeRate(@Query("os") String os,
                                                 @Query("cid") String cid,
                                                 @Query("phone") String phone,
                                                 @Query("appuserid") String appuserid);

    /**
     * TODO 用户token
     *
     * @param pushToken
     * @return
     */
    @GET("https://api.service.example/api/user/savepushtoken")
    io.reactivex.Observable<BaseResult2> savepushtoken(@Query("pushToken") String pushToken,
                                             @Query("userId") int userId,
                                             @Query("appUserId") String appUserId,
                                             @Query("os") String os);

    /**
     * TODO 关注列表
     *
     * @param os
     * @param cid
     * @param appuserid
     * @return
     */
    @GET("index/Forum/getUserFollowList")
    io.reactivex.Observable<FollowListResult> getUserFollowList(@Query("os") String os,
                                                     @Query("cid") String cid,
                                                     @Query("appuserid") String appuserid,
                                                     @Query("page") String page);

    /**
     * TODO 粉丝列表
     *
     * @param os
     * @param cid
     * @param appuserid
     * @return
     */
    @GET("index/Forum/getMyFansList")
    io.reactivex.Observable<FansListResult> getMyFansList(@Query("os") String os,
                                               @Query("cid") String cid,
                                               @Query("appuserid") String appuserid,
                                               @Query("page") String page);

    /**
     * TODO 获取关注游戏列表
     *
     * @param os
     * @param cid
     * @param appuserid
     * @param page
     * @return
     */
    @GET("Index/forum/gameFollowLIst")
    io.reactivex.Observable<FollowGameListResult> myGameFollowList(@Query("os") String os,
                                                        @Query("cid") String cid,
                                                        @Query("appuserid") String appuserid,
                                                        @Query("page") String page);

    /**
     * TODO 获取游戏类型
     *
     * @param os
     * @param cid
     * @param appuserid
     * @return
     */
    @GET("index/Forum/getGameType")
    io.reactivex.Observable<GameTypeResult> getGameType(@Query("os") String os,
                                             @Query("appuserid") String appuserid,
                                             @Query("cid") String cid);

    /**
     * TODO 获取论坛detail
     *
     * @param os
     * @param cid
     * @param appuserid
     * @param forumid
     * @param frienduid
     * @return
     */
    @GET("index/Forum/getForumDetail")
    io.reactivex.Observable<ForumDetailResult> getForumDetail(@Query("os") String os,
                                                   @Query("cid") String cid,
                                                   @Query("appuserid") String appuserid,
                                                   @Query("forumid") String forumid,
                                                   @Query("frienduid") String frienduid,
                                                   @Query("arttype") String artType);


    /**
     * TODO 获取回复的详细列表
     *
     * @param os
     * @param cid
     * @param appuserid
     * @param forumid
     * @param type
     * @return
     */
    @GET("index/Forum/getReplyList")
    io.reactivex.Observable<FriendsReplyListResult> getReplyList(@Query("os") String os,
                                                      @Query("cid") String cid,
                                                      @Query("appuserid") String appuserid,
                                                      @Query("forumid") String forumid,
                                                      @Query("type") String type,
                                                      @Query("page") String page,
                                                      @Query("pagesize") String pagesize,
                                                      @Query("arttype") String artType);

    /**
     * TODO 获取默认的游戏
     *
     * @param os
     */
    @GET("index/Forum/getTopOneGame")
    io.reactivex.Observable<FriendDefaultGameResult> getDefaultGame(@Query("os") String os,
                                                         @Query("appuserid") String appuserid,
                                                         @Query("cid") String cid);

    /**
     * TODO 获取论坛详情中的游戏搜索
     *
     * @param os
     * @param cid
     * @param gamename
     * @param page
     * @return
     */
    @GET("index/forum/searchClassGameList")
    io.reactivex.Observable<FriendSearchGameResult> getSearchGame(@Query("os") String os,
                                                       @Query("cid") String cid,
                                                       @Query("gamename") String gamename,
                                                       @Query("page") String page);

    /**
     * TODO 获取论坛涨红点的状态
     *
     * @param cid
     * @param os
     * @param appuserid
     * @return
     */
    @GET("index/forum/getForumReadRecord")
    io.reactivex.Observable<BaseResult> getForumReadRecord(@Query("cid") String cid,
                                                @Query("os") String os,
                                                @Query("appuserid") String appuserid,
                                                @Query("versionCode") String versionCode);

    /**
     * 上传数据
     *
     * @param os
     * @param appuserid
     * @param gamename
     * @param number
     * @param gameid
     * @param content
     * @param params
     */
    @Multipart
    @POST("index/user/commentImgAdd")
    io.reactivex.Observable<BaseResult> commitCommentWithImg(@Query("appuserid") String appuserid,
                                                  @Query("gameid") String gameid,
                                                  @Query("userid") String userid,
                                                  @Query("gamename") String gamename,
                                                  @Query("score") String score,
                                                  @Part("content") String content,
                                                  @Query("type") String type,
                                                  @Query("parentid") String parentid,
                                                  @Query("rebate") String rebate,
                                                  @Query("gameaccount") String gameaccount,
                                                  @Query("status") String status,
                                                  @Query("platformid") String platformid,
                                                  @PartMap Map<String, RequestBody> params,
                                                  @Query("number") String number,
                                                  @Query("os") String os);

    /**
     * TODO 获取游戏礼包信息
     *
     * @param body
     * @return
     */
    @POST("https://api.service.example/api/gamedetail/getGift")
    io.reactivex.Observable<BaseMesgResult> getGameGift(@Body RequestBody body);

    /**
     * TODO 游戏礼包领取列表
     *
     * @param body
     * @return
     */
    @POST("https://api.service.example/api/gamedetail/giftList")
    io.reactivex.Observable<GiftResult> gameGiftList(@Body RequestBody body);

    /**
     * TODO 上传error信息
     *
     * @param cid
     * @param os
     * @param appuserid
     * @param versionCode
     * @return
     */
    @GET("index/location/updateErrorAdd")
    io.reactivex.Observable<BaseResult> postErrorMessage(@Query("cid") String cid,
                                              @Query("os") String os,
                                              @Query("appuserid") String appuserid,
                                              @Query("versionCode") String versionCode,
                                              @Query("imei") String imei,
                                              @Query("packagename") String packagename,
                                              @Query("phone") String phone);
    /**
     * TODO 我的游戏礼包列表
     *
     * @param appUserId
     * @param pageNo
     * @param userId
     * @return
     */
    @GET("https://api.service.example/api/usercentral/getgiftlist")
    io.reactivex.Observable<MyGiftResult> myGameGift(@Query("appUserId") String appUserId,
                                                    @Query("pageNo") String pageNo,
                                                    @Query("userId") String userId,
                                                    @Query("os") String os,
                                                    @Query("pageSize") int pageSize);
    /**
     * TODO 活动申请
     *
     * @return
     */
    @GET("https://api.service.example/api/activity/validate")
    io.reactivex.Observable<ChargeAccountResult> validate(@Query("account") String account,
                                                     @Query("userId") int userid,
                                                     @Query("appUserId") String appUserId,
                                                     @Query("os") String os);
    /**
     * TODO 校验数量发放礼包福利来源
     *
     * @return
     */
    @GET("https://api.service.example/api/activity/validateAmount")
    io.reactivex.Observable<WelfareValidateAmountResult> validateAmount(@Query("welfareId") int welfareId,
                                                             @Query("classifygameId") int classifygameId,
                                                             @Query("activityStopTime") String activityStopTime,
                                                             @Query("account") String account,
                                                             @Query("joinTime") String joinTime,
                                                             @Query("activityType") int activityType,
                                                             @Query("userId") int userid,
                                                             @Query("appUserId") String appUserId,
                                                             @Query("os") String os);

    /**
     * 申请福利的详细
     *
     * @param classifygameId
     * @param userId
     * @param os
     */
    @GET("https://api.service.example/api/activity/welfare")
    io.reactivex.Observable<GameWelfareResult> welfare(@Query("classifygameId") String classifygameId,
                                               @Query("userId") String userId,
                                               @Query("os") String os);

    /**
     * 福利申请的详细
     *
     * @param applyResultId
     * @param classifygameId
     * @param userId
     * @param appUserId
     * @param os
     */
    @GET("https://api.service.example/api/activity/welfareApplyDetail")
    io.reactivex.Observable<WelfareApplyDetailResult> welfareApplyDetail(@Query("applyResultId") int applyResultId,
                                                                @Query("classifygameId") int classifygameId,
                                                                @Query("userId") int userId,
                                                                @Query("appUserId") String appUserId,
                                                                @Query("os") String os);
    /**
     * 申请福利的详细
     *
     * @param classifygameId
     * @param welfareId
     * @param userId
     * @param appUserId
     * @param os
     */
    @GET("https://api.service.example/api/activity/checkWelfareMsg")
    io.reactivex.Observable<WelfareDetailResult> checkWelfareMsg(@Query("classifygameId") int classifygameId,
                                                        @Query("welfareId") int welfareId,
                                                        @Query("userId") int userId,
                                                        @Query("appUserId") String appUserId,
                                                        @Query("os") String os);


    /**
     * TODO 获取游戏信息相关
     *
     * @param cid
     * @param gameId
     * @return
     */
    @GET("index/index/getgameinfox")
    io.reactivex.Observable<GameDetailResult> getGameDetail(@Query("cid") String cid,
                                                 @Query("gameid") String gameId,
                                                 @Query("platformid") String platformId,
                                                 @Query("os") String os,
                                                 @Query("appuserid") String appUserId);

    /**
     * TODO 获取玩家常玩的游戏
     *
     * @param appuserid
     * @param gamearr
     * @param cid
     * @return
     */
    @GET("index/index/latelyPayGame")
    io.reactivex.Observable<RecentPayGame> getRecentPayGames(@Query("appuserid") String appuserid,
                                                  @Query("cid") String cid,
                                                  @Query("os") String os,
                                                  @Query("gamearr") String gamearr,
                                                  @Query("imei") String imei);

    /**
     * TODO 佣金信息
     *
     * @param os
     */
    @GET("Index/user/commisionInfo")
    io.reactivex.Observable<ShareProfitResult> getCommisionInfo(@Query("cid") String cid,
                                                     @Query("os") String os);

    /**
     * TODO 获取申请记录列表
     *
     * @param os
     * @param appuserid
     * @param status
     * @return
     */
    @GET("https://api.service.example/api/activity/userApplyList")
    io.reactivex.Observable<RebateRecordResult> userApplyList(@Query("appUserId") String appuserid,
                                                   @Query("status") String status,
                                                   @Query("pageNo") int pageNo,
                                                   @Query("userId") String userId,
                                                   @Query("os") String os);

    /**
     * TODO 获取可领取列表
     *
     * @param os
     * @param appuserid
     * @param page
     * @return
     */
    @GET("index/user/gameActivityApplyList")
    io.reactivex.Observable<RebateListResult> getRebateList(@Query("cid") String cid,
                                                 @Query("os") String os,
                                                 @Query("appuserid") String appuserid,
                                                 @Query("page") String page);


    /**
     * TODO 查询余额
     *
     * @param appuserid
     * @return
     */
    @GET("index/user/getAppBalance")
    io.reactivex.Observable<BaseResult> getAppBalance(@Query("appuserid") String appuserid,
                                           @Query("cid") String cid,
                                           @Query("os") String os);

    /**
     * TODO 设置支付密码
     *
     * @param appuserid
     * @param paypwd
     * @return
     */
    @FormUrlEncoded
    @POST("index/user/setUserPaypwd")
    io.reactivex.Observable<BaseResult> setUserPaypwd(@Field("appuserid") String appuserid,
                                           @Field("paypwd") String paypwd,
                                           @Field("cid") String cid,
                                           @Field("os") String os);

    /**
     * TODO 查询游戏vip评论列表
     *
     * @param cid
     * @param gameid
     * @param page
     * @return
     */
    @GET("Index/index/getGameVipList")
    io.reactivex.Observable<VipResult> getVip(@Query("os") String os,
                                   @Query("cid") String cid,
                                   @Query("gameid") String gameid,
                                   @Query("page") String page,
                                   @Query("pid") String pid);


    /**
     * 登录相关
     *
     * @param phone
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST("index/user/appUserRegister")
    io.reactivex.Observable<LoginResult> register(@Field("phone") String phone,
                                       @Field("cid") String cid,
                                       @Field("password") String pwd,
                                       @Field("code") String code,
                                       @Field("subcid") String subcid,
                                       @Field("os") String os,
                                       @Field("sign") String sign,
                                       @Field("imei") String imei);

    /**
     * TODO 用户登录
     *
     * @param account
     * @param pwd
     * @param cid
     * @param os
     * @return
     */
    @FormUrlEncoded
    @POST("index/user/userLogin")
    io.reactivex.Observable<LoginResult> userLogin(@Field("account") String account,
                                        @Field("password") String pwd,
                                        @Field("cid") String cid,
                                        @Field("os") String os,
                                        @Field("imei") String imei);

    /**
     * TODO 获取验证码
     *
     * @param phone
     * @param cid
     * @param os
     * @return
     */
    @GET("index/user/getMessage")
    io.reactivex.Observable<BaseResult> getVerifyCode(@Query("phone") String phone,
                                           @Query("type") String type,
                                           @Query("cid") String cid,
                                           @Query("os") String os);

    /**
     * TODO 重设密码
     *
     * @param cid
     * @param phone
     * @param pwd
     * @param code
     * @param os
     * @return
     */
    @FormUrlEncoded
    @POST("index/user/resetUserPassword")
    io.reactivex.Observable<BaseResult> resetPassword(@Field("cid") String cid,
                                           @Field("phone") String phone,
                                           @Field("password") String pwd,
                                           @Field("code") String code,
                                           @Field("os") String os);

    /**
     * TODO 单机游戏礼包领取
     *
     * @return
     */
    @GET("index/game/checkGameGift")
    io.reactivex.Observable<CheckGmaeGiftResult> checkGameGift(@Query("appuserid") String appuserId,
                                                    @Query("pid") String pid,
                                                    @Query("pfgameid") String pfgameid,
                                                    @Query("versionCode") String versionCode,
                                                    @Query("cid") String cid,
                                                    @Query("os") String os);

    /**
     * TODO 查询新公告
     *
     * @param cid
     * @param os
     * @return
     */
    @GET("index/user/getNewestNotice")
    io.reactivex.Observable<NewNotice> getNewestNotice(@Query("cid") String cid,
                                            @Query("os") String os);

    /**
     * TODO 下载安装后推送系统消息
     *
     * @param appUserId
     * @param pid
     * @param packageId
     * @return
     */
    @GET("index/game/gameDownloadPushMessage")
    io.reactivex.Observable<NoticeResult> gameDownloadPushMessage(@Query("appuserid") String appUserId,
                                                       @Query("pid") String pid,
                                                       @Query("pfgameid") String packageId,
                                                       @Query("versionCode") String versionCode,
                                                       @Query("cid") String cid,
                                                       @Query("os") String os);

    /**
     * TODO 获取等级任务列表
     *
     * @param cid
     * @param os
     * @return
     */
    @GET("Index/integralmall/planList")
    io.reactivex.Observable<GradeTaskEntity> getGradeList(@Query("cid") String cid,
                                               @Query("os") String os,
                                               @Query("appuserid") String appuserId,
                                               @Query("phone") String phone,
                                               @Query("versionCode") String versionCode);


    /**
     * TODO 获取首页中banner信息
     *
     * @param cid
     * @param os
     * @return
     */
    @GET("index/index/homeadvertise")
    io.reactivex.Observable<HomeHeaderResult> homepageBannerImg(@Query("os") String os,
                                                     @Query("cid") String cid);

    /**
     * TODO 获取首页中的list信息
     *
     * @param cid
     * @param os
     * @param page
     * @return
     */
    @GET("Index/index/gethomegame")
    io.reactivex.Observable<RecommentResult> getHomeData(@Query("cid") String cid,
                                                @Query("page") String page,
                                                @Query("os") String os,
                                                @Query("type") String type);

    /**
     * TODO 查询游戏历史攻略
     *
     * @param cid
     * @param os
     * @param gameId
     * @param page
     * @return
     */
    @GET("index/Index/gameStrategyList")
    io.reactivex.Observable<GameStrategyResult> gameStrategyList(@Query("cid") String cid,
                                                      @Query("os") String os,
                                                      @Query("gameid") String gameId,
                                                      @Query("page") String page);

    /**
     * TODO 获取游戏评论
     *
     * @param gameid
     * @return
     */
    @GET("index/user/getGameComment")
    io.reactivex.Observable<GameCommentResult> getCommentInfo(
            @Query("gameid") String gameid,
            @Query("appuserid") String appuserid,
            @Query("cid") String cid,
            @Query("os") String os);

    /**
     * TODO 发表评论
     *
     * @param os
     * @param appuserid
     * @param gameid
     * @param gamename
     * @param score
     * @param content
     * @param type
     * @param parentid
     * @param rebate
     * @param gameaccount
     * @param status
     * @param platformid
     * @return
     */
    @FormUrlEncoded
    @POST("index/user/commentAdd")
    io.reactivex.Observable<BaseResult> commitComment(@Field("appuserid") String appuserid,
                                           @Field("gameid") String gameid,
                                           @Field("userid") String userid,
                                           @Field("gamename") String gamename,
                                           @Field("score") String score,
                                           @Field("content") String content,
                                           @Field("type") String type,
                                           @Field("parentid") String parentid,
                                           @Field("rebate") String rebate,
                                           @Field("gameaccount") String gameaccount,
                                           @Field("status") String status,
                                           @Field("platformid") String platformid,
                                           @Field("os") String os);


    /**
     * TODO 查询游戏历史评论
     *
     * @param cid
     * @param page
     * @return
     */
    @GET("index/index/hotcomment")
    io.reactivex.Observable<HotCommentResult> getHotComment(@Query("page") String page,
                                                 @Query("cid") String cid,
                                                 @Query("os") String os);

    /**
     * TODO 获取所有游戏评价
     *
     * @param cid
     * @param gameid
     * @param appuserid
     * @param page
     * @return
     */
    @GET("index/user/getAllGameComment")
    io.reactivex.Observable<AllGameCommentResult> getAllGameComment(@Query("gameid") String gameid,
                                                         @Query("appuserid") String appuserid,
                                                         @Query("page") String page,
                                                         @Query("type") String type,
                                                         @Query("cid") String cid,
                                                         @Query("os") String os,
                                                         @Query("forumid") String forumid);

    /**
     * TODO 游戏自定义部分
     *
     * @param cid
     * @param pid
     * @param gameid
     * @param os
     * @param appuserid
     * @param versionCode
     * @return
     */
    @GET("index/index/getClassGameid")
    io.reactivex.Observable<BaseResult> getClassGameid(@Query("cid") String cid,
                                            @Query("pid") String pid,
                                            @Query("gameid") String gameid,
                                            @Query("os") String os,
                                            @Query("appuserid") String appuserid,
                                            @Query("versionCode") String versionCode);

    /**
     * TODO 获取商品的服务器信息
     *
     * @param gid
     * @return
     */
    @GET("index/user/getGoodsServer")
    io.reactivex.Observable<GoodsServerResult> getGoodsServer(@Query("gid") String gid,
                                                   @Query("os") String os);


    /**
     * TODO 获取商品库存
     *
     * @param gid
     * @return
     */
    @GET("index/user/goodsStock")
    io.reactivex.Observable<BaseResult> getGoodsStock(@Query("gid") String gid,
                                           @Query("os") String os);

    /**
     * TODO 重复充值
     *
     * @param cid
     * @return
     */
    @GET("index/recharge/dupRecharge")
    io.reactivex.Observable<BaseResult> dupRecharge(@Query("cid") String cid,
                                         @Query("os") String os,
                                         @Query("pid") String pid,
                                         @Query("orderid") String orderid);

    /**
     * TODO 获取商品的具体信息
     *
     * @param gid
     * @return
     */
    @GET("index/user/goodsInfo")
    io.reactivex.Observable<ProductNameResult> getGoodsInfo(@Query("gid") String gid,
                                                 @Query("os") String os);

    /**
     * TODO 查询游戏开服列表
     *
     * @param gameid
     * @param cid
     * @return
     */
    @GET("index/index/openServerList")
    io.reactivex.Observable<OpenServerResult> getOpenServerList(@Query("gameid") String gameid,
                                                     @Query("cid") String cid,
                                                     @Query("os") String os);

    /**
     * TODO 查询游戏玩家账号
     *
     * @param appuserid
     * @param gaid
     * @param packageid
     * @return
     */
    @GET("index/user/getGameAccount")
    io.reactivex.Observable<GameAccountResult> getGameAccount(@Query("appuserid") String appuserid,
                                                   @Query("gaid") String gaid,
                                                   @Query("pfgameid") String packageid,
                                                   @Query("cid") String cid,
                                                   @Query("os") String os,
                                                   @Query("sign") String sign,
                                                   @Query("timestamp") String timestamp,
                                                   @Query("phone") String phone);

    /**
     * TODO 查询渠道服相关内容
     *
     * @param cid
     * @param os
     * @return
     */
    @GET("index/index/categoryList")
    io.reactivex.Observable<CategoryResult> getCategoryList(@Query("cid") String cid,
                                                 @Query("os") String os);

    /**
     * TODO 获取分包下载地址
     *
     * @param cid
     * @param gameid
     * @param platformid
     * @param os
     * @return
     */
    @GET("index/index/getgamedownloadinfox")
    io.reactivex.Observable<DownloadInfoResult> getDownloadInfo(@Query("cid") String cid,
                                                     @Query("gameid") String gameid,
                                                     @Query("platformid") String platformid,
                                                     @Query("os") String os);

    /**
     * TODO 获取折扣
     *
     * @param gameid
     * @param cid
     * @param os
     * @return
     */
    @GET("index/index/checkgamediscountx")
    io.reactivex.Observable<DiscountResult> getDiscountInfo(@Query("gameid") String gameid,
                                                 @Query("pid") String pid,
                                                 @Query("cid") String cid,
                                                 @Query("os") String os);

    /**
     * TODO 查询游戏搜索记录
     *
     * @param cid
     * @return
     */
    @GET("index/Game/gameSearchRecordList")
    io.reactivex.Observable<SearchGameRecordResult> gameSearchRecordList(@Query("cid") String cid,
                                                              @Query("os") String os,
                                                              @Query("appuserid") String appuserId,
                                                              @Query("versionCode") String versionCode,
                                                              @Query("phone") String phone);

    /**
     * TODO 查询首页游戏搜索记录
     *
     * @param cid
     * @return
     */
    @GET("index/Game/homeGameSearchRecordList")
    io.reactivex.Observable<SearchHotRecordResult> homeGameSearchRecordList(@Query("cid") String cid,
                                                                 @Query("os") String os,
                                                                 @Query("appuserid") String appuserId,
                                                                 @Query("versionCode") String versionCode,
                                                                 @Query("phone") String phone);

    /**
     * TODO 查询游戏平台
     *
     * @param cid
     * @return
     */
    @GET("Index/index/getplatform")
    io.reactivex.Observable<PlatformResult> getPlatform(@Query("cid") String cid,
                                             @Query("os") String os);

    /**
     * TODO 查询游戏信息
     *
     * @param cid
     * @param gamename
     * @return
     */
    @GET("index/index/checkgamename23")
    io.reactivex.Observable<SearchGameResult> getGameInfoByNameTwo(@Query("cid") String cid,
                                                        @Query("gamename") String gamename,
                                                        @Query("os") String os,
                                                        @Query("appuserid") String appUserId,
                                                        @Query("page") String page);

    @GET("index/index/checkhotcomment23")
    io.reactivex.Observable<SearchHotCommentResult> searchHotComment(@Query("cid") String cid,
                                                          @Query("gamename") String gamename,
                                                          @Query("os") String os,
                                                          @Query("page") String page,
                                                          @Query("appuserid") String appUserId);

    /**
     * TODO 查询商品充值信息
     *
     * @param cid
     * @return
     */
    @GET("Index/Index/checkGoodsIslogin")
    io.reactivex.Observable<BaseResult> checkGoodsIslogin(@Query("cid") String cid,
                                               @Query("os") String os,
                                               @Query("versionCode") String versionCode,
                                               @Query("goodsid") String goodsid);

    /**
     * TODO 查询游戏名下拉列表
     *
     * @param cid
     * @return
     */
    @GET("index/index/gamenameDropListtwo")
    io.reactivex.Observable<ChargeSearchGmaeResult> getGameNameDropList(@Query("cid") String cid,
                                                             @Query("gamename") String gamename,
                                                             @Query("os") String os,
                                                             @Query("page") String page);

    /**
     * TODO 查询玩家账号
     *
     * @param os
     * @param pid
     * @param gameid
     * @param appuserid
     * @return
     */
    @GET("index/user/checkGetAcccount")
    io.reactivex.Observable<GetPayAccountResult> getPayAccount(
            @Query("cid") String cid,
            @Query("os") String os,
            @Query("gameid") String gameid,
            @Query("pid") String pid,
            @Query("appuserid") String appuserid);

    /**
     * TODO 查询支付状态
     *
     * @param cid
     * @param os
     * @param gameId
     * @param pid
     * @return
     */
    @GET("index/index/checkGamePayType")
    io.reactivex.Observable<BaseResult> checkGamePayType(@Query("cid") String cid,
                                              @Query("os") String os,
                                              @Query("gameid") String gameId,
                                              @Query("pid") String pid);


    /**
     * TODO 查询游戏下应用列表
     *
     * @param cid
     * @return
     */
    @GET("Index/user/getBtGamePlatform")
    io.reactivex.Observable<RebatePlatformResult> getBtGamePlatform(@Query("cid") String cid,
                                                         @Query("os") String os,
                                                         @Query("gameid") String gameid);

    /**
     * TODO 查询游戏平台
     *
     * @param pid
     * @return
     */
    @GET("index/index/getallgame")
    io.reactivex.Observable<PlatformGameResult> getPlatformGame(@Query("pid") String pid,
                                                     @Query("page") String page,
                                                     @Query("cid") String cid,
                                                     @Query("os") String os);

    //TODO 按分类查询游戏
    @GET("index/index/getallgametow")
    io.reactivex.Observable<PlatformGameResult> getAllGameTow(@Query("cid") String cid,
                                                   @Query("type") String type,
                                                   @Query("categoryid") String categoryid,
                                                   @Query("page") String page,
                                                   @Query("os") String os);

    /**
     * TODO 分包下载
     *
     * @param cid
     * @param gameid
     * @param platformid
     * @param gamename
     * @return
     */
    @GET("index/index/subpackage")
    io.reactivex.Observable<SubPackageResult> getSubPackage(@Query("cid") String cid,
                                                 @Query("gameid") String gameid,
                                                 @Query("pid") String platformid,
                                                 @Query("gamename") String gamename,
                                                 @Query("os") String os,
                                                 @Query("imei") String imei);


    /**
     * TODO 取消订单
     *
     * @param cid
     * @param os
     * @param appUserId
     * @param oid
     * @return
     */
    @GET("index/user/chargeCancel")
    io.reactivex.Observable<BaseResult> chargeCancel(
            @Query("appuserid") String appUserId,
            @Query("oid") String oid,
            @Query("cid") String cid,
            @Query("os") String os);

    /**
     * TODO 获取订单历史
     *
     * @param cid
     * @param os
     * @param appUserId
     * @param status
     * @return
     */
    @GET("index/user/chargeList")
    io.reactivex.Observable<OrderHistoryResult> getChargeList(
            @Query("appuserid") String appUserId,
            @Query("status") int status,
            @Query("page") String page,
            @Query("cid") String cid,
            @Query("os") String os);

    //TODO 我的账号列表
    @GET("index/user/myGetAccount")
    io.reactivex.Observable<MyAccountResult> getMyAccount(
            @Query("appuserid") String appUserId,
            @Query("page") String page,
            @Query("cid") String cid,
            @Query("os") String os);

    /**
     * TODO 修改昵称
     *
     * @param appuserid
     * @param nickname
     * @param cid
     * @param os
     * @return
     */
    @FormUrlEncoded
    @POST("index/user/appNicknameEdit")
    io.reactivex.Observable<BaseResult> appNicknameEdit(
            @Field("appuserid") String appuserid,
            @Field("nickname") String nickname,
            @Query("cid") String cid,
            @Query("os") String os);

    /**
     * TODO 修改登录密码
     *
     * @param cid
     * @param os
     * @param appUserId
     * @return
     */
    @FormUrlEncoded
    @POST("index/user/userPasswordEdit")
    io.reactivex.Observable<BaseResult> userPasswordEdit(
            @Field("appuserid") String appUserId,
            @Field("oldPassword") String oldPassword,
            @Field("newPassword") String newPassword,
            @Query("cid") String cid,
            @Query("os") String os);

    /**
     * TODO 修改头像
     *
     * @param cid
     * @param os
     * @param appUserId
     * @return
     */
    @Multipart
    @POST("index/user/appUsericonEdit")
    io.reactivex.Observable<BaseResult> appUsericonEdit(
            @Query("appuserid") String appUserId,
            @Part MultipartBody.Part file,
            @Query("cid") String cid,
            @Query("os") String os);

    //TODO 修改交易密码
    @FormUrlEncoded
    @POST("index/user/userPaypwdEdit")
    io.reactivex.Observable<BaseResult> userPaypwdEdit(
            @Field("appuserid") String appuserid,
            @Field("newpaypwd") String newpaypwd,
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("cid") String cid,
            @Field("os") String os);

    /**
     * TODO 获取公告列表
     *
     * @param cid
     * @param os
     * @param appUserId
     * @param page
     * @return
     */
    @GET("index/user/userMessage")
    io.reactivex.Observable<MessageCenterResult> getMessageList(
            @Query("cid") String cid,
            @Query("os") String os,
            @Query("appuserid") String appUserId,
            @Query("page") String page);


    /**
     * TODO 查询充值游戏账号
     *
     * @param cid
     * @param os
     * @param appuserid
     * @return
     */
    @GET("index/user/getPayGameaccount")
    io.reactivex.Observable<PayAccountResult> getPayGameaccount(
            @Query("cid") String cid,
            @Query("os") String os,
            @Query("appuserid") String appuserid,
            @Query("pid") String pid,
            @Query("pfgameid") String pfgameid);


    /**
     * TODO 公告标记已读
     *
     * @param cid
     * @param os
     * @param appUserId
     * @return
     */
    @GET("index/user/changeMessageStatus")
    io.reactivex.Observable<BaseResult> changeMessageStatus(
            @Query("cid") String cid,
            @Query("os") String os,
            @Query("appuserid") String appUserId);

    /**
     * TODO 获取消息状态
     *
     * @param cid
     * @param os
     * @param appUserId
     * @return
     */
    @GET("index/user/getMessageStatus")
    io.reactivex.Observable<BaseResult> getMessageStatus(
            @Query("cid") String cid,
            @Query("os") String os,
            @Query("appuserid") String appUserId);

    /**
     * TODO 检查是否有审核完成的提醒
     *
     * @param appuserid
     * @return
     */
    @GET("index/user/commentAuditingList")
    io.reactivex.Observable<MessageResult> getCommentMessage(
            @Query("appuserid") String appuserid,
            @Query("userid") String userid,
            @Query("page") String page,
            @Query("os") String os);

    //TODO 获取评论的回复列表
    @GET("index/user/userCommentList")
    io.reactivex.Observable<ReplyCommentResult> getReplyComment(
            @Query("id") String id,
            @Query("parentid") String parentid,
            @Query("appuserid") String appuserid,
            @Query("userid") String userid,
            @Query("page") String page,
            @Query("os") String os);


    /**
     * TODO 点赞请求
     *
     * @param cid
     * @param os
     * @param commentId
     * @param userId
     * @return
     */
    @GET("index/user/commentThumbup")
    io.reactivex.Observable<BaseResult> setUpvote(@Query("appuserid") String userId,
                                       @Query("commentid") String commentId,
                                       @Query("cid") String cid,
                                       @Query("os") String os);


    //TODO 玩币充值(服务器版)
    @GET("index/recharge/rechargeshouyou")
    io.reactivex.Observable<BaseResult> getGoodsPtbOrder(@Query("cid") String cid,
                                              @Query("pid") String pid,
                                              @Query("os") String os,
                                              @Query("appuserid") String appuserid,
                                              @Query("account") String playaccount,
                                              @Query("amount") String amount,
                                              @Query("pfgameid") String gameid,
                                              @Query("channel") String channel,
                                              @Query("channelName") String channelName,
                                              @Query("pfgamename") String gamename,
                                              @Query("password") String password,
                                              @Query("paypassword") String paypassword,
                                              @Query("server") String server,
                                              @Query("rolename") String rolename,
                                              @Query("userremark") String userremark,
                                              @Query("inputaccount") String inputaccount,
                                              @Query("qq") String qq,
                                              @Query("goodsnumber") String goodsnumber,
                                              @Query("goodsid") String goodsid);

    //TODO wexin充值(服务器版)
    @GET("index/recharge/wechat")
    io.reactivex.Observable<BaseResult> getGoodsWechatOrderWap(@Query("cid") String cid,
                                                    @Query("pid") String pid,
                                                    @Query("os") String os,
                                                    @Query("appuserid") String appuserid,
                                                    @Query("account") String playaccount,
                                                    @Query("amount") String amount,
                                                    @Query("pfgameid") String gameid,
                                                    @Query("channel") String channel,
                                                    @Query("channelName") String channelName,
                                                    @Query("pfgamename") String gamename,
                                                    @Query("password") String password,
                                                    @Query("server") String server,
                                                    @Query("rolename") String rolename,
                                                    @Query("userremark") String userremark,
                                                    @Query("inputaccount") String inputaccount,
                                                    @Query("qq") String qq,
                                                    @Query("goodsnumber") String goodsnumber,
                                                    @Query("goodsid") String goodsid,
                                                    @Query("wap") String wap);


    //TODO wexin充值(服务器版)
    @GET("index/recharge/wechat")
    io.reactivex.Observable<WechatResult> getGoodsWechatOrder(@Query("cid") String cid,
                                                   @Query("pid") String pid,
                                                   @Query("os") String os,
                                                   @Query("appuserid") String appuserid,
                                                   @Query("account") String playaccount,
                                                   @Query("amount") String amount,
                                                   @Query("pfgameid") String gameid,
                                                   @Query("channel") String channel,
                                                   @Query("channelName") String channelName,
                                                   @Query("pfgamename") String gamename,
                                                   @Query("password") String password,
                                                   @Query("server") String server,
                                                   @Query("rolename") String rolename,
                                                   @Query("userremark") String userremark,
                                                   @Query("inputaccount") String inputaccount,
                                                   @Query("qq") String qq,
                                                   @Query("goodsnumber") String goodsnumber,
                                                   @Query("goodsid") String goodsid);

    //TODO 支付类型
    @GET("index/recharge/getPayChannel")
    io.reactivex.Observable<PayTypeResult> initPayType(@Query("cid") String cid,
                                            @Query("os") String os,
                                            @Query("versionCode") String versionCode);

    //TODO 支付宝充值(服务器版)
    @GET("index/recharge/rechargeali")
    io.reactivex.Observable<BaseResult> getGoodsZfbOrder(@Query("cid") String cid,
                                              @Query("pid") String pid,
                                              @Query("os") String os,
                                              @Query("appuserid") String appuserid,
                                              @Query("account") String playaccount,
                                              @Query("amount") String amount,
                                              @Query("pfgameid") String gameid,
                                              @Query("channel") String channel,
                                              @Query("channelName") String channelName,
                                              @Query("pfgamename") String gamename,
                                              @Query("password") String password,
                                              @Query("server") String server,
                                              @Query("rolename") String rolename,
                                              @Query("userremark") String userremark,
                                              @Query("inputaccount") String inputaccount,
                                              @Query("qq") String qq,
                                              @Query("goodsnumber") String goodsnumber,
                                              @Query("goodsid") String goodsid);


    //TODO 玩币充值
    @GET("index/recharge/rechargeshouyou")
    io.reactivex.Observable<BaseResult> getPtbOrder(@Query("cid") String cid,
                                         @Query("pid") String pid,
                                         @Query("os") String os,
                                         @Query("appuserid") String appuserid,
                                         @Query("account") String playaccount,
                                         @Query("amount") String amount,
                                         @Query("pfgameid") String gameid,
                                         @Query("channel") String channel,
                                         @Query("channelName") String channelName,
                                         @Query("pfgamename") String gamename,
                                         @Query("password") String password,
                                         @Query("paypassword") String paypassword,
                                         @Query("server") String server,
                                         @Query("rolename") String rolename,
                                         @Query("userremark") String userremark,
                                         @Query("inputaccount") String inputaccount,
                                         @Query("qq") String qq);

    //TODO 支付宝充值
    @GET("index/recharge/rechargeali")
    io.reactivex.Observable<BaseResult> getZfbOrder(@Query("cid") String cid,
                                         @Query("pid") String pid,
                                         @Query("os") String os,
                                         @Query("appuserid") String appuserid,
                                         @Query("account") String playaccount,
                                         @Query("amount") String amount,
                                         @Query("pfgameid") String gameid,
                                         @Query("channel") String channel,
                                         @Query("channelName") String channelName,
                                         @Query("pfgamename") String gamename,
                                         @Query("password") String password,
                                         @Query("server") String server,
                                         @Query("rolename") String rolename,
                                         @Query("userremark") String userremark,
                                         @Query("inputaccount") String inputaccount,
                                         @Query("qq") String qq);

    //TODO wexin充值(服务器版)
    @GET("index/recharge/wechat")
    io.reactivex.Observable<BaseResult> getWechatWap(@Query("cid") String cid,
                                          @Query("pid") String pid,
                                          @Query("os") String os,
                                          @Query("appuserid") String appuserid,
                                          @Query("account") String playaccount,
                                          @Query("amount") String amount,
                                          @Query("pfgameid") String gameid,
                                          @Query("channel") String channel,
                                          @Query("channelName") String channelName,
                                          @Query("pfgamename") String gamename,
                                          @Query("password") String password,
                                          @Query("server") String server,
                                          @Query("rolename") String rolename,
                                          @Query("userremark") String userremark,
                                          @Query("inputaccount") String inputaccount,
                                          @Query("qq") String qq,
                                          @Query("wap") String wap);


    //TODO wexin充值(服务器版)
    @GET("index/recharge/wechat")
    io.reactivex.Observable<WechatResult> getWechatOrder(@Query("cid") String cid,
                                              @Query("pid") String pid,
                                              @Query("os") String os,
                                              @Query("appuserid") String appuserid,
                                              @Query("account") String playaccount,
                                              @Query("amount") String amount,
                                              @Query("pfgameid") String gameid,
                                              @Query("channel") String channel,
                                              @Query("channelName") String channelName,
                                              @Query("pfgamename") String gamename,
                                              @Query("password") String password,
                                              @Query("server") String server,
                                              @Query("rolename") String rolename,
                                              @Query("userremark") String userremark,
                                              @Query("inputaccount") String inputaccount,
                                              @Query("qq") String qq);

    //TODO 账户充值
    @GET("index/recharge/recharge")
    io.reactivex.Observable<BaseResult> recharge(@Query("pid") String pid,
                                      @Query("cid") String cid,
                                      @Query("os") String os,
                                      @Query("appuserid") String appuserid,
                                      @Query("amount") String amount,
                                      @Query("timestamp") String timestamp,
                                      @Query("sign") String sign);

    //TODO 微信账户充值
    @GET("index/recharge/rechargeWechat")
    io.reactivex.Observable<WechatResult> rechargeWechat(@Query("pid") String pid,
                                              @Query("cid") String cid,
                                              @Query("os") String os,
                                              @Query("appuserid") String appuserid,
                                              @Query("amount") String amount,
                                              @Query("timestamp") String timestamp,
                                              @Query("sign") String sign);

    //TODO 微信账户充值(wap)
    @GET("index/recharge/rechargeWechat")
    io.reactivex.Observable<BaseResult> rechargeWechatWap(@Query("pid") String pid,
                                               @Query("cid") String cid,
                                               @Query("os") String os,
                                               @Query("appuserid") String appuserid,
                                               @Query("amount") String amount,
                                               @Query("wap") String wap,
                                               @Query("timestamp") String timestamp,
                                               @Query("sign") String sign);

    /**
     * A plain GET that sends only cid and os and returns the generic BaseResult wrapper. Any value
     * the server reports therefore has to be read out of that shared result type rather than from
     * a dedicated entity. Like every Observable here, it issues the request once per subscription,
     * so a screen that subscribes twice makes two calls.
     */
    @GET("index/index/getMinimumLading")
    io.reactivex.Observable<BaseResult> getMinimumLading(@Query("cid") String cid,
                                               @Query("os") String os);

    //TODO 获取积分
    @GET("index/integralmall/getAppuserScore")
    io.reactivex.Observable<BaseResult> getAppuserScore(@Query("cid") String cid,
                                              @Query("os") String os,
                                              @Query("appuserid") String appuserid,
                                              @Query("versionCode") String versionCode,
                                              @Query("phone") String phone);


    //TODO 获取服务器（转账）
    @GET("index/user/goodsSeverList")
    io.reactivex.Observable<GoodsDetailResult> goodsSeverList(@Query("gid") String gid,
                                                    @Query("server") String server,
                                                    @Query("page") String page,
                                                    @Query("os") String os);


    /**
     * TODO 获取分包下载地址
     *
     * @param cid
     * @param gameid
     * @param platformid
     * @param os
     * @return
     */
    @GET("index/index/getGameDownload")
    io.reactivex.Observable<SubPackageResult> getSubPackageUrl(@Query("cid") String cid,
                                                    @Query("gameid") String gameid,
                                                    @Query("pid") String platformid,
                                                    @Query("os") String os);

    //TODO 分享积分
    @GET("index/integralmall/shareScoreAdd")
    io.reactivex.Observable<BaseResult> shareScoreAdd(@Query("cid") String cid,
                                            @Query("os") String os,
                                            @Query("appuserid") String appuserid,
                                            @Query("versionCode") String versionCode,
                                            @Query("phone") String phone,
                                            @Query("type") String type,
                                            @Query("timestamp") String timestamp,
                                            @Query("sign") String sign);

    //TODO 获取充值账号（服务器版）
    @GET("index/recharge/checkUser")
    io.reactivex.Observable<ChargeAccountResult> getUserAccount(@Query("cid") String cid,
                                                      @Query("os") String os,
                                                      @Query("playAccount") String playAccount,
                                                      @Query("pid") String pid,
                                                      @Query("gameid") String gameid);


    //TODO 获取账号折扣
    @GET("index/recharge/playAccountdiscount")
    io.reactivex.Observable<AccountDiscountResult> getDiscount(@Query("cid") String cid,
                                                     @Query("gameid") String gameid,
                                                     @Query("pid") String pid,
                                                     @Query("playaccount") String playAccount,
                                                     @Query("channel") String channel,
                                                     @Query("os") String os);

    //TODO 下载记录
    @FormUrlEncoded
    @POST("index/index/addGameDownloadRecord")
    io.reactivex.Observable<BaseResult> postDownloadRecord(@Field("cid") String cid,
                                                 @Field("os") String os,
                                                 @Field("gameid") String gameid,
                                                 @Field("pid") String pid,
                                                 @Field("appuserid") String appuserid,
                                                 @Field("gamename") String gamename,
                                                 @Field("channel") String channel);

    //TODO 新人转盘分享的link
    @GET("Index/user/shareStart")
    io.reactivex.Observable<BaseResult> getShareLink(@Query("cid") String cid,
                                          @Query("os") String os,
                                          @Query("appuserid") String appuserid,
                                          @Query("sharetype") String sharetype,
                                          @Query("packageid") String packageid);

    //TODO 分享的的结果(当前佣金)
    @GET("index/recharge/getTotalCommision")
    io.reactivex.Observable<ShareEarningsResult> getTotalCommision(@Query("cid") String cid,
                                                         @Query("os") String os,
                                                         @Query("appuserid") String appuserid);

    //TODO 分享的的结果(累计的)
    @GET("index/recharge/getRegistTotal")
    io.reactivex.Observable<ShareEarningsResult> getRegistTotal(@Query("cid") String cid,
                                                      @Query("os") String os,
                                                      @Query("appuserid") String appuserid);

    //TODO 分享的的列表
    @GET("index/recharge/getCommisionList")
    io.reactivex.Observable<ShareEarningsListResult> getCommisionList(@Query("cid") String cid,
                                                            @Query("os") String os,
                                                            @Query("appuserid") String appuserid,
                                                            @Query("page") String page);

    //TODO 共享用户信息
    @GET("index/recharge/getRegistList")
    io.reactivex.Observable<ShareUserListResult> getRegistList(@Query("cid") String cid,
                                                     @Query("os") String os,
                                                     @Query("appuserid") String appuserid,
                                                     @Query("page") String page);

    //TODO 客服信息
    @GET("index/index/getAppInfo")
    io.reactivex.Observable<UserServiceResult> getUserService(@Query("cid") String cid,
                                                   @Query("os") String os,
                                                   @Query("packageid") String packageid);

    @FormUrlEncoded
    @POST("index/location/uploadLocation")
    io.reactivex.Observable<BaseResult> uploadLocation(@Field("cid") String cid,
                                             @Field("os") String os,
                                             @Field("appuserid") String appuserId,
                                             @Field("imei") String imei,
                                             @Field("extra") String extra);

    //TODO 添加h5游戏记录
    @GET("Index/index/h5LoginAccountAdd")
    io.reactivex.Observable<BaseResult> uploadH5GameAccount(@Query("cid") String cid,
                                                 @Query("os") String os,
                                                 @Query("appuserid") String appuserId,
                                                 @Query("versionCode") String versionCode,
                                                 @Query("phone") String phone,
                                                 @Query("platformid") String platformid,
                                                 @Query("gameid") String gameid,
                                                 @Query("account") String account);
    //TODO 获取版本信息
    @GET("index/index/init")
    io.reactivex.Observable<VersionResult> getVersionInfo(@Query("cid") String cid,
                                                 @Query("os") String os,
                                                 @Query("versionCode") String versionCode,
                                                 @Query("subcid") String subcid,
                                                 @Query("appuserid") String appuserid,
                                                 @Query("packageid") String packageid,
                                                 @Query("guestid") String guestid);

    //TODO 获取用户额外的奖励次数
    @GET("index/user/showRedPacket")
    io.reactivex.Observable<UserAwardResult> showRedPacket(@Query("cid") String cid,
                                                  @Query("os") String os,
                                                  @Query("appuserid") String appuserid);

    /**
     * Returns GameDenominationResult, which comes from the model package itself and not from
     * model.entity like the other result types in this interface. Moving or renaming that class
     * means updating this import separately. The request keys the lookup by pfgameid and pid
     * together with cid, os and versionCode, all sent as query parameters on a relative path.
     */
    @GET("Index/Index/getGameDenomination")
    io.reactivex.Observable<GameDenominationResult> getGameDenomination(@Query("cid") String cid,
                                                     @Query("os") String os,
                                                     @Query("pfgameid") String pfgameid,
                                                     @Query("pid") String pid,
                                                     @Query("versionCode") String versionCode);

    /**
     * Fetches one page of home-page data for a given key. The key and page strings go into the
     * query unchanged, so any numbering convention for page, such as whether the first page is 0
     * or 1, lives with the caller and the server, not here. Query parameter order in the URL
     * follows the declared order: os, key, cid, page.
     */
    @GET("index/index/homepageListPage")
    io.reactivex.Observable<HomeDataResult> homepageList(@Query("os") String os,
                                              @Query("key") String key,
                                              @Query("cid") String cid,
                                              @Query("page") String page);

    /**
     * Calls a companion endpoint to homepageList with the same kind of inputs (cid, os, key, page)
     * but a different parameter order, and it returns MoreGameResult instead of HomeDataResult.
     * Callers switching between the two must reorder their arguments, because Retrofit binds them
     * by position. A null key or page drops that parameter from the query.
     */
    @GET("index/index/homepageMoreGameListx")
    io.reactivex.Observable<MoreGameResult> homepageMoreGameList(@Query("cid") String cid,
                                                      @Query("os") String os,
                                                      @Query("key") String key,
                                                      @Query("page") String page);

    /**
     * Sends cid, os and appuserid as query parameters and returns GetVipResult. getAppVipInfo,
     * declared next, takes the same three arguments in the same order but calls a different path
     * and returns MyGradeResult. Swapping one method for the other compiles silently but changes
     * both the endpoint and the parsed type.
     */
    @GET("index/user/getAppVip")
    io.reactivex.Observable<GetVipResult> getAppVip(@Query("cid") String cid,
                                         @Query("os") String os,
                                         @Query("appuserid") String appuserid);

    /**
     * Uses the same query parameters as getAppVip (cid, os, appuserid) against a separate path,
     * and parses the response as MyGradeResult. Because the two signatures match, the return type
     * is the only compile-time guard against calling the wrong one.
     */
    @GET("index/user/appVipInfo")
    io.reactivex.Observable<MyGradeResult> getAppVipInfo(@Query("cid") String cid,
                                              @Query("os") String os,
                                              @Query("appuserid") String appuserid);

    /**
     * Returns the generic BaseResult, so the yes-or-no outcome its name suggests has to be read
     * from that shared wrapper's fields by the caller. It sends cid, os, appuserid, phone and
     * versionCode as query values. Passing null for phone or appuserid removes those keys from the
     * URL, which the server may handle differently from an empty string.
     */
    @GET("index/index/isCustomSubApp")
    io.reactivex.Observable<BaseResult> isCustomSubApp(@Query("cid") String cid,
                                            @Query("os") String os,
                                            @Query("appuserid") String appuserid,
                                            @Query("phone") String phone,
                                            @Query("versionCode") String versionCode);

    /**
     * The path segment is written as index/Location, with a capital L. Retrofit sends the path
     * exactly as written, and URL paths can be case-sensitive on the server, so the spelling must
     * be kept when editing. The response is parsed as LimitPackageResult from the five query
     * parameters cid, os, appuserid, versionCode and phone.
     */
    @GET("index/Location/getLimitPackage")
    io.reactivex.Observable<LimitPackageResult> getLimitPackage(@Query("cid") String cid,
                                                       @Query("os") String os,
                                                       @Query("appuserid") String appuserid,
                                                       @Query("versionCode") String versionCode,
                                                       @Query("phone") String phone);

    /**
     * Unlike the other methods in this interface, it takes no arguments, so the GET carries no
     * query string at all. Whatever scoping the other calls get from cid or os is not applied here
     * by this method. The result is parsed as AllPlatFormResult. The path starts with Index,
     * capitalised, and Retrofit keeps that case when it resolves the path against the base URL.
     */
    @GET("Index/appTools/getPlatformAllInfo")
    io.reactivex.Observable<AllPlatFormResult> getPlatformAllInfo();

}
