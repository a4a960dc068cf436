/*
 * Pages through image paths in a ViewPager, inflating one picker_item_pager view per page and
 * loading its path with Glide. The default image shows while a page loads and when loading fails.
 * The inflated view itself is the page key: isViewFromObject compares it by identity and
 * destroyItem removes it from the container.
 */
package com.elsanix.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.elsanix.helper.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * The empty starting list is replaced by the constructor's argument, which is held by
     * reference.
     */
    private List<String> paths = new ArrayList<>();


    public PhotoPagerAdapter(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.picker_item_pager, container, false);

        ImageView imageView = itemView.findViewById(R.id.image_pick);
        String path = paths.get(position);

        Glide.with(context)
                .load(path)
                .error(R.drawable.image_default)
                .placeholder(R.drawable.image_default)
                .into(imageView);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
