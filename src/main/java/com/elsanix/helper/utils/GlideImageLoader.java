/*
 * Gives PhotoPicker a bare ImageView for each preview page and fills it with Glide.
 */
package com.elsanix.helper.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elsanix.expand.imagepick.PhotoPicker;

/** PhotoPicker's image loader: plain ImageViews filled through Glide. */
public class GlideImageLoader implements PhotoPicker.ImageLoader {
    @Override
    public ImageView onCreatePreviewItemView(Context context) {
        return new ImageView(context);
    }

    @Override
    public void loadPreviewItemView(ImageView view, String path, int width, int height) {
        // override decodes at the requested width and height, and fitCenter keeps the whole
        // picture inside the view.
        Glide.with(view.getContext()).load(path).override(width, height).fitCenter().into(view);
    }
}
