package com.elsanix.expand.imagepick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Entry point of the image preview: {@link #init} names the loader that makes and fills the preview
 * pages, {@link #preview()} builds the start of {@link PhotoPreviewUI}.
 */
public class PhotoPicker {
    private static PhotoPicker instance;
    private final ImageLoader imageLoader;

    /** Makes and fills one preview page. */
    public interface ImageLoader {
        ImageView onCreatePreviewItemView(Context context);

        void loadPreviewItemView(ImageView view, String path, int width, int height);
    }

    private PhotoPicker(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** Sets the loader; the second argument is not used. */
    public static void init(ImageLoader imageLoader, Object unused) {
        instance = new PhotoPicker(imageLoader);
    }

    /** Null until {@link #init} ran. */
    public static PhotoPicker getInstance() {
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static PreviewBuilder preview() {
        return new PreviewBuilder();
    }

    public static class PreviewBuilder {
        private final Intent intent = new Intent();

        /** The images to page through (a null list shows none). */
        public PreviewBuilder paths(ArrayList<String> paths) {
            intent.putStringArrayListExtra(PhotoPreviewUI.EXTRA_PATHS, paths);
            return this;
        }

        /** The image shown first. */
        public PreviewBuilder currentItem(int currentItem) {
            intent.putExtra(PhotoPreviewUI.EXTRA_CURRENT, currentItem);
            return this;
        }

        public void start(Activity activity) {
            activity.startActivity(intent.setClass(activity, PhotoPreviewUI.class));
        }
    }
}
