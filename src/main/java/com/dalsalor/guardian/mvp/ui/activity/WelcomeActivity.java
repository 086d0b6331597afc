/*
 * Shows a swipeable guide of three full-screen images and lets the user leave for MainActivity
 * from a start control that appears only on the last page. initData builds one ImageView per image
 * resource, hands them to GuidePagerAdapter, and registers the activity as the page listener so
 * onPageSelected can toggle the start control. On every pause the activity writes the "first_open"
 * preference as true and finishes itself, so leaving the screen by any route ends it.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerWelcomeComponent;
import com.dalsalor.guardian.di.module.WelcomeModule;
import com.dalsalor.guardian.mvp.contract.WelcomeContract;
import com.dalsalor.guardian.mvp.presenter.WelcomePresenter;
import com.dalsalor.guardian.mvp.ui.adapter.GuidePagerAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends com.jess.arms.base.BaseActivity<WelcomePresenter>
        implements ViewPager.OnPageChangeListener, WelcomeContract.View {

    @BindView(R.id.guide_ll_point)
    LinearLayout layout;

    @BindView(R.id.guide_vp)
    ViewPager viewPager;

    @BindView(R.id.guide_ib_start)
    TextView start_tv;


    /**
     * Array order is page order, and its length decides which page counts as last in
     * onPageSelected.
     */
    private int[] guideImages;
    private List<View> guideViews;

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the Dagger component with a WelcomeModule bound to this view and injects the
        // presenter into this activity.
        DaggerWelcomeComponent
                .builder()
                .appComponent(appComponent)
                .welcomeModule(new WelcomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.compat(this);
        initGuideViews();
    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        Toasty.info(getApplicationContext(), message).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    private void initGuideViews ()
    {
        // Three resources give three pages; adding or removing one here changes the page count and
        // the last-page index together.
        guideImages = new int[]{
                R.mipmap.guid_view1,
                R.mipmap.guid_view2,
                R.mipmap.guid_view3
        };

        guideViews = new ArrayList<>();
        // One params object is shared by every page because it only asks each image to fill the
        // pager.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int guideimage : guideImages)
        {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(guideimage);
            guideViews.add(imageView);
        }

        GuidePagerAdapter newPagerAdapter = new GuidePagerAdapter(guideViews);

        viewPager.setAdapter(newPagerAdapter);

        // Without this registration onPageSelected never runs and the start control keeps its
        // layout visibility.
        viewPager.setOnPageChangeListener(this);
    }

    @OnClick({R.id.guide_ib_start})
    public void onClick() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing after starting MainActivity removes the guide from the back stack.
        finish();
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {

    }

    /**
     * arg0 is the newly selected page index; with three images, index 2 shows the start control
     * and indices 0 and 1 hide it.
     */
    @Override
    public void onPageSelected(int arg0)
    {
        // The start button is only shown on the last guide page
        if(arg0 == guideImages.length - 1){
            start_tv.setVisibility(View.VISIBLE);
        }else {
            start_tv.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // This also runs when the start tap opens MainActivity, so the preference is written on
        // that path too.
        SpUtils.putBoolean(this,"first_open",true);
        finish();
    }
}
