/*
 * Drives the home screen. Each public method builds its request arguments from
 * AppEnvironment.getAppId(), a literal "1" and, where needed, the user id and phone from
 * GuardianApplication. It then subscribes on the io scheduler and hands results to the
 * HomeContract view on the main thread. Code 0 marks success; other codes are shown as messages or
 * ignored, depending on the method. Transport errors are printed, and some methods also show a
 * network-error message. requestPayTypes writes into static Constant fields instead of the view,
 * and requestRecentGamesForPay goes through RequestCenter callbacks to choose which pay screen to
 * open.
 */
package com.dalsalor.guardian.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Constant;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.app.utils.RecyclerViewUtils;
import com.dalsalor.guardian.mvp.contract.HomeContract;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.LimitPackageResult;
import com.dalsalor.guardian.mvp.model.entity.NewNotice;
import com.dalsalor.guardian.mvp.model.entity.PayRecentResult;
import com.dalsalor.guardian.mvp.model.entity.PayTypeResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.model.entity.VersionResult;
import com.dalsalor.guardian.mvp.ui.activity.LoginActivity;
import com.dalsalor.pay.PayActivity;
import com.dalsalor.pay.check.CheckGameActivity;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.imageloader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<HomeContract.Model, HomeContract.View> {

    /**
     * Gives requestShareLink the foreground Activity used to build the login Intent; nulled in
     * onDestroy.
     */
    private AppManager appManager;
    /**
     * Starts the login Intent from an Application context. That is why requestShareLink adds
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when launching outside an Activity.
     */
    private Application application;
    private ImageLoader imageLoader;

    /**
     * The framework objects live only until onDestroy nulls them. Methods that use them must not
     * run after the presenter is destroyed.
     */
    public HomePresenter(HomeContract.Model model, HomeContract.View rootView
            , Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * Sends the app id and the caller's version code. Code 0 with a non-null payload asks the view
     * to show the version. Any other code shows the server's msg, and a transport error is only
     * printed.
     */
    public void checkVersion(int versioncode) {
        addDispose(mModel.requestVersion(AppEnvironment.getAppId() + "", "1", versioncode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VersionResult>() {
                               @Override
                               public void accept(VersionResult result) throws Exception {
                                   if (result.getCode() == 0) {
                                       // With code 0 but null data the view is left untouched, so
                                       // nothing is shown.
                                       if (result.getData() != null) {
                                           mRootView.showVersion(result);
                                       }
                                   } else {
                                       mRootView.showText(result.getMsg());
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        }));
    }

    /**
     * Any non-zero code is treated as showNoNotice and the server's msg is dropped. With code 0
     * the data goes to showNotice even if it is null.
     */
    public void requestNotice() {
        addDispose(mModel.requestNotice(AppEnvironment.getAppId() + "", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewNotice>() {
                               @Override
                               public void accept(NewNotice result) throws Exception {
                                   if (result.getCode() == 0) {
                                       mRootView.showNotice(result.getData());
                                   } else {
                                       mRootView.showNoNotice();
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        }));
    }

    /**
     * Fetches the WeChat and Alipay pay types for this app and channel and stores them in the
     * static Constant.WECHAT_TYPE and Constant.ALIPAY_TYPE. Code reading those fields sees their
     * earlier values until a successful response arrives. The view is not involved, and errors are
     * only printed.
     */
    public void requestPayTypes() {
        mModel.requestPayTypes(AppEnvironment.getAppId() + "", "1", RecyclerViewUtils.getChannel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PayTypeResult>() {
                               @Override
                               public void accept(PayTypeResult result) throws Exception {
                                   if (result.getCode() == 0) {
                                       if (result.getData() != null) {
                                           // Both fields are overwritten from the same payload. A
                                           // non-zero code or null data leaves both unchanged.
                                           Constant.WECHAT_TYPE = result.getData().getWechat();
                                           Constant.ALIPAY_TYPE = result.getData().getAlipay();
                                       }
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
    }

    /**
     * Logged-out users are sent to the login screen and no request is made. Logged-in users
     * request the share link with their id.
     */
    public void requestShareLink() {
        if (!GuardianApplication.isLoggedIn()) {
            // The current Activity is only the component context of the Intent; the launch itself
            // goes through the Application.
            Intent intent = new Intent(appManager.getCurrentActivity(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } else {
            String userId = GuardianApplication.getUserData().getId();

            addDispose(mModel.requestShareLink(AppEnvironment.getAppId() + "", "1", userId, "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResult>() {
                                   @Override
                                   public void accept(BaseResult result) throws Exception {
                                       if (result.getCode() == 0) {
                                           if (result.getData() != null) {
                                               // The whole result object, not just its data, is
                                               // handed to the view.
                                               mRootView.showShareLink(result);
                                           }
                                       } else {
                                           // A non-zero code shows the fixed text "正在获取分享链接"
                                           // rather than the server's msg.
                                           mRootView.showMessage("正在获取分享链接");
                                       }
                                   }
                               }

                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    // The error may arrive after the view is detached, so it is
                                    // checked for null before the network-error text is shown.
                                    if (mRootView != null){
                                        mRootView.showMessage("网络异常");
                                    }
                                }
                            }));
        }
    }

    /**
     * Keyed only by the app id, so it needs no logged-in user. Code 0 sends the data to
     * showUserService; other codes show the server's msg.
     */
    public void requestUserService() {
        addDispose(mModel.requestUserService(AppEnvironment.getAppId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserServiceResult>() {
                               @Override
                               public void accept(UserServiceResult result) throws Exception {
                                   if (result.getCode() == 0) {
                                       mRootView.showUserService(result.getData());
                                   } else {
                                       mRootView.showText(result.getMsg());
                                   }

                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        }));
    }

    /**
     * Unlike reportEvent, this reads the user id without an isLoggedIn check, so user data must be
     * present when it is called.
     */
    public void checkVerified() {
        String userid = GuardianApplication.getUserData().getId();
        mModel.requestVerified(AppEnvironment.getAppId() + "", "1", userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                               @Override
                               public void accept(BaseResult result) throws Exception {
                                   if (result.getCode() == 0) {
                                       // Code 0 maps to verified and every other code maps to
                                       // unverified. A transport error leaves the view's verified
                                       // state as it was.
                                       mRootView.setVerified(true);
                                   } else {
                                       mRootView.setVerified(false);
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
    }

    /**
     * Also works when logged out: userId stays the empty string, so an anonymous event is still
     * sent. The response msg is only logged; a failure shows a network-error message if the view
     * is still attached.
     */
    public void reportEvent(String eventid, String remark) {
        String userId = "";
        if (GuardianApplication.isLoggedIn()) {
            userId = GuardianApplication.getUserData().getId();
        }

        mModel.requestReport(AppEnvironment.getAppId() + "", "1", userId, eventid, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                               @Override
                               public void accept(BaseResult result) throws Exception {
                                   LogUtils.d("", "result==" + result.getMsg());
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (mRootView != null){
                                    mRootView.showMessage("网络异常");
                                }
                            }
                        });
    }

    /**
     * Does nothing for logged-out users. For logged-in users, code 0 data goes to showBanner and
     * other codes are ignored.
     */
    public void requestHomeBanner(){
        if (GuardianApplication.isLoggedIn()){
            mModel.requestBanner()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResult>() {
                                   @Override
                                   public void accept(BaseResult result) throws Exception {
                                       if (result.getCode() == 0) {
                                           if (mRootView != null){
                                               mRootView.showBanner(result.getData());
                                           }
                                       }
                                   }
                               }

                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            });
        }
    }

    /**
     * Sent only when logged in. The response is ignored and errors are only printed, so the view
     * never hears about this call.
     */
    public void sendHeartbeat(){
        if (GuardianApplication.isLoggedIn()){
            mModel.requestHeartbeat()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResult>() {
                                   @Override
                                   public void accept(BaseResult result) throws Exception {
                                   }
                               }

                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            });
        }
    }

    /**
     * Queries only for logged-in users, passing the game id with that user's id and phone. Only
     * code 0 data reaches showCoupon.
     */
    public void requestCoupon(String gameId){
        if (GuardianApplication.isLoggedIn()){
            String userid = GuardianApplication.getUserData().getId();
            String phone = GuardianApplication.getUserData().getPhone();
            mModel.requestCoupon(gameId, userid, phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResult>() {
                                   @Override
                                   public void accept(BaseResult result) throws Exception {
                                       if (result.getCode() == 0) {
                                           mRootView.showCoupon(result.getData());
                                       }

                                   }
                               }

                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            });
        }
    }

    /**
     * Unlike requestCoupon, this also runs when logged out and then sends empty user id and phone.
     * For example, a guest asking for game "12" sends ("", "", "12") as the last three arguments.
     */
    public void requestLimitPackages(String gameId){
        String userid = "";
        String phone = "";
        if (GuardianApplication.isLoggedIn()){
            userid = GuardianApplication.getUserData().getId();
            phone = GuardianApplication.getUserData().getPhone();
        }
        addDispose(mModel.requestLimitPackages(AppEnvironment.getAppId() + "", "1", userid, phone, gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LimitPackageResult>() {
                               @Override
                               public void accept(LimitPackageResult result) throws Exception {
                                   if (result.getCode() == 0) {
                                       mRootView.showLimitPackages(result.getData());
                                   }

                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        }));
    }

    /**
     * Calls super first, then drops the framework references. requestShareLink needs appManager
     * and application, so it must not be called afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    // Opens the check page for the most recent game when its type is 2, otherwise the plain pay page
    public void requestRecentGamesForPay() {
        // The channel is always "1" here. The IMEI stays empty unless phone-state permission has
        // been granted.
        String channelId = "1";
        String imei = "";
        // Reading the IMEI needs READ_PHONE_STATE. Without the grant the request still goes out
        // with an empty IMEI.
        if (ContextCompat.checkSelfPermission(AppParamsUtils.getApplication(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
            imei = AppParamsUtils.getIMEI();
        }
        // PayRecentResult.class is passed last so that onSuccess can cast the response object to
        // that type.
        RequestCenter.getRecentGamesForPay(channelId, "1", imei, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                PayRecentResult result = (PayRecentResult) responseObj;
                // The callback can run after the view is detached; in that case no screen is
                // opened.
                if (mRootView != null){
                    // The check page needs code 0, a non-empty list and a first record of type 2.
                    // Anything else falls back to the plain pay page. Only element 0 is examined,
                    // so a list of [type 1, type 2] still opens PayActivity.
                    if (result.getCode() == 0 && result.getData() != null && result.getData().size() > 0 && result.getData().get(0).getType() == 2){
                        Intent intent = new Intent();
                        // The same three extras are set in every branch, including onFailure, so
                        // either pay screen receives identical origin values.
                        intent.putExtra("dot_from_tag", "1");
                        intent.putExtra("chargeFrom", 1);
                        intent.putExtra("isFromCheckPage", false);
                        // mRootView is cast to Activity to serve as the Intent's context, so the
                        // view implementation must be an Activity.
                        intent.setClass((Activity) mRootView, CheckGameActivity.class);
                        intent.putExtra("gameIcon",result.getData().get(0).getGameicon());
                        intent.putExtra("gameName",result.getData().get(0).getPfgamename());
                        // Numeric fields such as the platform, game and goods ids are turned into
                        // strings with + "" before being put as extras.
                        intent.putExtra("platformId",result.getData().get(0).getPlatformid()+"");
                        intent.putExtra("gameId",result.getData().get(0).getGameid()+"");
                        intent.putExtra("gameAccound",result.getData().get(0).getAccount());
                        intent.putExtra("input_account",result.getData().get(0).getInput_account());
                        intent.putExtra("channel",result.getData().get(0).getChannel());
                        intent.putExtra("channelname",result.getData().get(0).getChannelname());
                        intent.putExtra("goodsid",result.getData().get(0).getGoodsid()+"");
                        intent.putExtra("qq",result.getData().get(0).getQq());
                        intent.putExtra("rolename",result.getData().get(0).getRolename());
                        intent.putExtra("user_remark",result.getData().get(0).getUser_remark());
                        intent.putExtra("server",result.getData().get(0).getServer());
                        intent.putExtra("platformName",result.getData().get(0).getPlatformname());
                        intent.putExtra("platformicon",result.getData().get(0).getPlatformicon());
                        // Launching is delegated to the view rather than done by the presenter.
                        mRootView.startPayActivity(intent);
                    }else {
                        if (mRootView != null){
                            Intent intent = new Intent();
                            intent.setClass((Activity) mRootView, PayActivity.class);
                            intent.putExtra("dot_from_tag", "1");
                            intent.putExtra("chargeFrom", 1);
                            intent.putExtra("isFromCheckPage", false);
                            mRootView.startPayActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (mRootView != null){
                    Intent intent = new Intent();
                    intent.setClass((Activity) mRootView, PayActivity.class);
                    intent.putExtra("dot_from_tag", "1");
                    intent.putExtra("chargeFrom", 1);
                    intent.putExtra("isFromCheckPage", false);
                    mRootView.startPayActivity(intent);
                }
            }
        }, PayRecentResult.class);
    }
}
