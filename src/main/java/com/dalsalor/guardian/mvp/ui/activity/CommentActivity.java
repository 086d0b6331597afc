/*
 * Screen for writing a game review. It reads the game name, game id, status and platform id from
 * the launching Intent. The user picks a rating, one of three comment types, an optional account,
 * text and up to nine images, then submits through the presenter. PictureSelector handles image
 * picking, and its result comes back in onActivityResult, replacing the selectedMedia list that
 * the adapter shows. The submit path branches on status: "1" sends mode "1" with an empty
 * platform, while any other status needs platformId and sends "2". On success the screen sets
 * RESULT_OK, posts gamePlatformId on EventBus under "update_comment" and finishes.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.utils.FileUtils;
import com.dalsalor.common.utils.KeyboardUtils;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerCommentComponent2;
import com.dalsalor.guardian.di.module.CommentModule2;
import com.dalsalor.guardian.app.utils.FullyGridLayoutManager;
import com.dalsalor.guardian.mvp.contract.CommentContract;
import com.dalsalor.guardian.mvp.presenter.CommentPresenter2;
import com.dalsalor.guardian.mvp.ui.adapter.SelectedPicAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.DebugUtil;
import com.luck.picture.lib.tools.PictureFileUtils;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CommentActivity extends BaseActivity<CommentPresenter2> implements CommentContract.CommentView{

    @BindView(R.id.top_back_btn)
    ImageView mBack;
    @BindView(R.id.top_title_tv)
    TextView mTitle;
    @BindView(R.id.tv_right_title)
    TextView mTvCommit;
    @BindView(R.id.ratingbar)
    RatingBar mRatingBar;
    @BindView(R.id.tv_my_star)
    TextView mTvMyStar;
    @BindView(R.id.tv_type_1)
    TextView mType1;
    @BindView(R.id.tv_type_2)
    TextView mType2;
    @BindView(R.id.tv_type_3)
    TextView mType3;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.et_comment_account)
    EditText mEtAccount;
    @BindView(R.id.tv_regulation)
    TextView mRegulation;

    /**
     * Score on a 0 to 10 scale, twice the RatingBar's star value; it is 8 until the rating
     * listener first fires.
     */
    private float score = 8;
    /**
     * Values 1, 2 or 3, matching tv_type_1 to tv_type_3; it is set only by selectType.
     */
    private int commentType = 1;

    private String gameName;
    private String gameId;
    /**
     * Chooses the submit branch; null when the Intent lacks the extra, which the commit code
     * treats like any status other than "1".
     */
    private String status;
    private String platformId;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    private SelectedPicAdapter adapter;
    /**
     * Shared with the adapter through setList; onActivityResult replaces the whole list object and
     * hands the new one to the adapter.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommentComponent2
                .builder()
                .appComponent(appComponent)
                .commentModule2(new CommentModule2(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // getStringExtra returns null for any missing extra; gameName and gameId are passed to the
        // presenter as they are.
        gameName = getIntent().getStringExtra("gameName");
        gameId = getIntent().getStringExtra("gameId");
        status = getIntent().getStringExtra("status");
        platformId = getIntent().getStringExtra("platformId");

        mTitle.setText(R.string.comment);
        StatusBarCompat.compat(this);
        mTvCommit.setVisibility(View.VISIBLE);
        ScreenTools.hideIputKeyboard(this);
        // Highlights the first type and sets commentType to 1, so a type is always selected from
        // the start.
        selectType(0);
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The bar reports stars, and doubling gives the score; for example 3.5 stars gives
                // 7.0, shown as "我的评分:7.0分" because the float is concatenated directly.
                mTvMyStar.setText("我的评分:" + v * 2 + "分");
                score = v * 2;
            }
        });

        // Three columns, matching imageSpanCount(3) in the picker setup.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

                adapter = new SelectedPicAdapter(this, picClickListener);

        adapter.setList(selectedMedia);
        // The adapter's cap of 9 matches maxSelectNum(9) in the picker.
        adapter.setSelectMax(9);

        mRecyclerView.setAdapter(adapter);

        // 获取存储权限后清理图片缓存目录
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean value) {
                        // Each permission result is passed to the handler below; errors and
                        // completion are ignored.
                        handlePermissionResult(value);
                    }

                    public void handlePermissionResult(Boolean granted) {
                        // On a grant the picture cache directory is emptied; a denial only shows a
                        // toast.
                        if (granted) {
                            //已经同意
                            PictureFileUtils.deleteCacheDirFile(CommentActivity.this);
                        } else {
                            //拒绝了
                            Toast.makeText(CommentActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Clears all three selections, then highlights one. Index 0 to 2 maps to commentType 1 to 3;
     * any other index leaves nothing highlighted and keeps the previous commentType.
     */
    public void selectType(int type) {
        mType1.setSelected(false);
        mType2.setSelected(false);
        mType3.setSelected(false);

        switch (type) {
            case 0:
                mType1.setSelected(true);
                commentType = 1;
                break;
            case 1:
                commentType = 2;
                mType2.setSelected(true);
                break;
            case 2:
                commentType = 3;
                mType3.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @OnClick({R.id.top_back_btn, R.id.tv_right_title, R.id.tv_type_1, R.id.tv_type_2, R.id.tv_type_3,R.id.tv_regulation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_regulation:
                // Opens WebActivity with the review rules page passed under the "url" extra.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "https://app.gamereviews.example/public/reviewRules.html");
                startActivity(intent);
                break;
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.tv_type_1:
                selectType(0);
                break;
            case R.id.tv_type_2:
                selectType(1);
                break;
            case R.id.tv_type_3:
                selectType(2);
                break;
            case R.id.tv_right_title:
                String account;
                // The account is always sent as text and becomes an empty string when the field is
                // blank.
                if (TextUtils.isEmpty(mEtAccount.getText().toString())){
                    account = "";
                }else {
                    account = mEtAccount.getText().toString();
                }

                // Collects the compressed path of each selected image in selection order; when
                // nothing was picked an empty list is sent.
                List<String> url = new ArrayList<>();
                for (int i = 0; i < selectedMedia.size(); i++) {
                    LocalMedia localMedia = selectedMedia.get(i);
                    url.add(localMedia.getCompressPath());
                }
                // Status "1" sends mode "1" and an empty platform id. The score is sent as its
                // float text, so the default 8 goes as "8.0" and the type as "1" to "3".
                if (!TextUtils.isEmpty(status) && status.equals("1")){
                    mPresenter.commitComment(
                            gameName,
                            gameId,
                            "" + score,
                            mEtComment.getText().toString(),
                            "" + commentType,
                           "",
                            "",
                            account,
                            "1",
                            "",
                            url);
                }else {

                    // Any other status, including a null one, needs a platform id; without it an
                    // error toast is shown and nothing is sent.
                    if (TextUtils.isEmpty(platformId)){
                        showError("游戏平台不能为空");
                        return;
                    }
                    mPresenter.commitComment(
                            gameName,
                            gameId,
                            "" + score,
                            mEtComment.getText().toString(),
                            "" + commentType,
                            "",
                            "",
                            account,
                            "2",
                            platformId,
                            url);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String message) {
        Toasty.error(getApplicationContext(),message).show();
    }

    @Override
    public void setCommitEnabled(boolean enabled) {
        // Lets the presenter turn the title-bar commit action on or off.
        mTvCommit.setEnabled(enabled);
    }

    @Override
    public void onCommentSuccess(String message, String gamePlatformId) {
        Preconditions.checkNotNull(message);
        Toasty.success(getApplicationContext(),message).show();
        // Clears the text and hides the keyboard before the screen closes.
        mEtComment.setText("");

        KeyboardUtils.hideSoftInput(this);

        // RESULT_OK reaches a caller that started this screen for a result; the EventBus post
        // under the tag "update_comment" carries the platform id to any subscriber of that tag.
        setResult(RESULT_OK);
        EventBus.getDefault().post(gamePlatformId, "update_comment");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled picker leaves the current selection
        // as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectedMedia);
                    adapter.notifyDataSetChanged();
                    DebugUtil.i(TAG,
                            "onActivityResult:" + selectedMedia.size());

                    // Logs each picked file's compressed path and its size.
                    for (LocalMedia media : selectedMedia) {
                        Log.e("xxx", media.getCompressPath() + " " + FileUtils.getFileSize(media.getCompressPath()));
                    }

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Opens the gallery for images only, with multi-select of 1 to 9, a camera button, compression
     * on and cropping off. It passes the current selectedMedia so earlier picks stay ticked, and
     * the result returns to onActivityResult under CHOOSE_REQUEST.
     */
    private SelectedPicAdapter.OnAddPicClickListener picClickListener = new SelectedPicAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 相册
            PictureSelector.create(CommentActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(9)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(3)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(false)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .compressMode(2)// 压缩模式
                    .glideOverride(160, 160)// int glide 加载宽高
                    .withAspectRatio(0, 0)// int 裁剪比例
                    .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                    .isGif(true)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(false)
                    .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                    .openClickSound(false)
                    .selectionMedia(selectedMedia)// 是否传入已选图片 List<LocalMedia> list
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

        }
    };
}
