/*
 * Pages through a list of image addresses full screen. The adapter makes a fresh ImageView per
 * page, loads it with the default game icon as placeholder and error image, and removes it on
 * destroy; the page listener and the final lines keep the "n/total" label in step with the shown
 * page.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.guardian.R;

import java.util.ArrayList;

/** The screenshots ("imageuri") large, one a page, from the one tapped ("code"), with "n/total"; a tap closes. */
public class ViewBigImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_big_image);
        final ArrayList<String> images = getIntent().getStringArrayListExtra("imageuri");
        final TextView index = findViewById(R.id.tv_image_index);
        ViewPager pager = findViewById(R.id.vp_big_image);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the ImageViews themselves, so the key returned by instantiateItem is
                // compared by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ViewBigImageActivity.this);
                ImageLoader.load(ViewBigImageActivity.this, R.mipmap.icon_game_default, R.mipmap.icon_game_default, images.get(position), image);
                image.setOnClickListener(v -> finish());
                // Added at full size on both axes, so each image fills the pager.
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions count from 0 and the label from 1: page 2 of 5 shows "3/5".
                index.setText((position + 1) + "/" + images.size());
            }
        });
        // A missing "code" opens the first page. The label is set here directly because
        // setCurrentItem(0) on a fresh pager does not change the page, so onPageSelected would not
        // run for it.
        int code = getIntent().getIntExtra("code", 0);
        pager.setCurrentItem(code);
        index.setText((code + 1) + "/" + images.size());
    }
}
