package com.elsanix.expand.imagepick;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elsanix.expand.imagepick.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/** Pages through the images given by {@link PhotoPicker#preview()}, each made by the PhotoPicker loader. */
public class PhotoPreviewUI extends Activity {
    static final String EXTRA_PATHS = "paths";
    static final String EXTRA_CURRENT = "currentItem";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        final List<String> images = paths == null ? new ArrayList<>() : paths;
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        HackyViewPager pager = new HackyViewPager(this);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoPicker.ImageLoader loader = PhotoPicker.getInstance().getImageLoader();
                ImageView view = loader.onCreatePreviewItemView(container.getContext());
                loader.loadPreviewItemView(view, images.get(position), metrics.widthPixels, metrics.heightPixels);
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_CURRENT, 0));
        setContentView(pager);
    }
}
