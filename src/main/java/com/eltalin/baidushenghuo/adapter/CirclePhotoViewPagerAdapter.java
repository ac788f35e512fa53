/*
 * Supplies a ViewPager with one image page per URL and loads each picture with Glide. Tapping any
 * page dismisses the popup window that holds the pager. Pages are built when the pager asks for
 * them and removed when it lets them go, and each page view is also the key the pager uses to
 * track it.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** The photos of the full-screen viewer, one per page; tapping a photo closes the viewer. */
public class CirclePhotoViewPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<String> urls;
    private final PopupWindow popupWindow;

    public CirclePhotoViewPagerAdapter(Activity activity, ArrayList<String> urls, PopupWindow popupWindow) {
        this.activity = activity;
        this.urls = urls;
        this.popupWindow = popupWindow;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key is its own ImageView, because instantiateItem returns the view it added.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new ImageView is made for every page and not reused, so destroyItem only has to take
        // it out of the container.
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide.with(activity) ties the load to the activity's lifecycle, so loads still running
        // stop when the activity is destroyed.
        Glide.with(activity).load(urls.get(position)).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole popup, and with it the pager, from any page.
                popupWindow.dismiss();
            }
        });
        // Added at full size, so FIT_CENTER scales the picture to fit inside the pager.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the ImageView returned by instantiateItem for this position.
        container.removeView((View) object);
    }
}
