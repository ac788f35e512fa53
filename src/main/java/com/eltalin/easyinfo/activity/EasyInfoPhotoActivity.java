/*
 * Shows a list of image urls from the intent full screen in a ViewPager, built in code on a black
 * FrameLayout with a position label at the bottom. onCreate reads the extras, builds the views and
 * installs PhotoAdapter. It also adds a page listener that keeps the label in step, then opens the
 * requested page. Each page is an ImageView loaded by Glide, and tapping a picture finishes the
 * activity.
 */
package com.eltalin.easyinfo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Full-screen pictures (PHOTODATAS, image urls) to swipe through, opened at PHOTODCURRENTITEM,
 * with "n/total" below; a tap closes it.
 */
public class EasyInfoPhotoActivity extends AppCompatActivity {
    public static final String PHOTODATAS = "photo_datas";
    public static final String PHOTODCURRENTITEM = "photo_current_item";

    private ArrayList<String> photos;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null. Replacing it with an empty list keeps getCount, the label
        // and the range check working.
        photos = getIntent().getStringArrayListExtra(PHOTODATAS);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        int current = getIntent().getIntExtra(PHOTODCURRENTITEM, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvIndex = new TextView(this);
        tvIndex.setTextColor(Color.WHITE);
        // Units are sp, the TextView default.
        tvIndex.setTextSize(16);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24dp in pixels.
        indexParams.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(tvIndex, indexParams);
        setContentView(root);

        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // An out-of-range start falls back to the first page; for example, 7 with five photos
        // opens page 0.
        if (current < 0 || current >= photos.size()) {
            current = 0;
        }
        pager.setCurrentItem(current);
        // Called directly because setCurrentItem(0) on a fresh pager is no page change, so
        // onPageSelected does not fire. It also sets the label for an empty list.
        showIndex(current);
    }

    private void showIndex(int position) {
        // Positions are zero-based, so page 2 of 5 shows 3/5; with no photos the label is blank.
        tvIndex.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(EasyInfoPhotoActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide ties the load to this activity, so it follows the activity's lifecycle.
            Glide.with(EasyInfoPhotoActivity.this).load(photos.get(position)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The view itself is the page key, which isViewFromObject matches by identity and
            // destroyItem removes.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
