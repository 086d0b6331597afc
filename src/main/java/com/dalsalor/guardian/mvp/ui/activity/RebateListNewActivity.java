/*
 * Tabbed screen of rebate application records: five fixed tabs, each a RebateRecordFragment built
 * with a status code, shown in a ViewPager linked to a TabLayout. The tab shown first comes from
 * the tabPosition intent extra. The tips row opens RebateListActivity, and back returns to
 * MainActivity the same way that screen does.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerRebateListNewComponent;
import com.dalsalor.guardian.di.module.RebateListNewModule;
import com.dalsalor.guardian.mvp.contract.RebateListNewContract;
import com.dalsalor.guardian.mvp.presenter.RebateListNewPresenter;
import com.dalsalor.guardian.mvp.ui.fragment.DetailCommentFragment;
import com.dalsalor.guardian.mvp.ui.fragment.RebateRecordFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RebateListNewActivity extends BaseActivity<RebateListNewPresenter> implements RebateListNewContract.RebateListNewView {


    @BindView(R.id.top_back_btn)
    ImageView mBack;
    @BindView(R.id.top_title_tv)
    TextView mTitle;
    @BindView(R.id.tab_rebate)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.rl_rebate_tips)
    RelativeLayout mTipsLayout;

    /**
     * Read from the tabPosition extra, default 0; ViewPager clamps a value outside 0 to 4 to the
     * nearest page.
     */
    private int initialTab = 0;
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerRebateListNewComponent.builder()
                .appComponent(appComponent)
                .rebateListNewModule(new RebateListNewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_rebate_list_new;
    }

    private List<String> tabTitles;
    private List<Fragment> fragments;

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.compat(this);
        initialTab = getIntent().getIntExtra("tabPosition",0);
        mTitle.setText("申请记录");
        initTabs();
        DetailCommentFragment.setIndicator(mTabLayout,5,5);
    }

    private void initTabs() {
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("待选择奖品");
        tabTitles.add("待审核");
        tabTitles.add("已发放");
        tabTitles.add("信息错误");

        // Tab index to fragment code: 0→0, 1→7, 2→2, 3→4, 4→5; tabs 0 and 2 pass their own index.
        for (int i = 0; i < tabTitles.size(); i++) {
            RebateRecordFragment fragment;
            if (i == 1) {
                fragment = RebateRecordFragment.newInstance(7);
            } else if (i == 3) {
                fragment = RebateRecordFragment.newInstance(4);
            } else  if (i == 4) {
                fragment = RebateRecordFragment.newInstance(5);
            } else {
                fragment = RebateRecordFragment.newInstance(i);
            }
            fragments.add(fragment);
        }
        // setupWithViewPager below rebuilds the tabs from getPageTitle, which returns these same
        // titles.
        for (int i = 0; i < tabTitles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(i)));
        }

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        };
        mViewPager.setAdapter(adapter);
        // The page is set before setupWithViewPager, which then selects the matching tab.
        mViewPager.setCurrentItem(initialTab);
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit of 4 keeps all five fragments alive, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Keeps the pager in step when a tab is tapped.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Only checks for null; no message is shown.
        com.jess.arms.utils.Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.UiUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @OnClick({R.id.top_back_btn, R.id.rl_rebate_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.rl_rebate_tips:
                launchActivity(new Intent(RebateListNewActivity.this, RebateListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Same exit as RebateListActivity: if MainActivity is not found it is started, then this
     * screen finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (AppParamsUtils.isExistMainActivity(RebateListNewActivity.this, MainActivity.class)) {
            finish();
        } else {
            Intent intent = new Intent(RebateListNewActivity.this, MainActivity.class);
            launchActivity(intent);
            finish();
        }
    }
}
