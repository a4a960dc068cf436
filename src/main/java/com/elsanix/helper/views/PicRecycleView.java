/*
 * Keeps one list of photo paths that both the grid adapter and the getters read. initUrlList or a
 * gallery result fills the list. Each bind of a photo cell loads it through Glide and wires its
 * delete icon. The adapter appends an add cell while the view is editable and holds fewer than
 * nine photos. The host activity has to forward its activity results to setResultPic, since
 * openGallery starts PictureSelector for a result on that activity.
 */
package com.elsanix.helper.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elsanix.helper.R;
import com.elsanix.helper.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of photos: picture URLs ("https:") and local files. While editable, a last cell opens the gallery
 * (PictureSelector, for a result the host hands on through setResultPic), and each photo has a delete icon.
 */
public class PicRecycleView extends RecyclerView {
    /**
     * Cap on photos in the grid; it bounds the gallery selection and hides the add cell once
     * reached.
     */
    private static final int MAX = 9;
    /**
     * Web URLs and local file paths share this list, told apart only by the "https:" prefix.
     */
    private final List<String> paths = new ArrayList<>();
    private boolean editable = true;
    private boolean deleteVisible = true;

    public PicRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(new PicAdapter());
    }

    /** Shows these pictures; editable adds the cell that picks more. */
    public void initUrlList(ArrayList<String> urls, boolean editable) {
        paths.clear();
        for (String url : urls) {
            // Empty entries are dropped so they never become blank cells.
            if (!TextUtils.isEmpty(url)) {
                paths.add(url);
            }
        }
        this.editable = editable;
        getAdapter().notifyDataSetChanged();
    }

    public void setDelectIconVisibale(boolean visible) {
        deleteVisible = visible;
        getAdapter().notifyDataSetChanged();
    }

    public ArrayList<String> getLocalPicPathList() {
        return pick(false);
    }

    public ArrayList<String> getNetPicUrlList() {
        return pick(true);
    }

    private ArrayList<String> pick(boolean net) {
        ArrayList<String> out = new ArrayList<>();
        for (String path : paths) {
            // Anything not starting with "https:", including an "http:" URL, counts as local.
            if (path.startsWith("https:") == net) {
                out.add(path);
            }
        }
        return out;
    }

    /** Takes the gallery's answer; other results are left to the host. */
    public void setResultPic(int requestCode, int resultCode, Intent data) {
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != Activity.RESULT_OK) {
            return;
        }
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            // Prefers the real path and falls back to the picker's path when the real one is
            // empty.
            paths.add(TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath());
        }
        getAdapter().notifyDataSetChanged();
    }

    private void openGallery() {
        // The view's context must be an Activity, since the cast fails otherwise and the result
        // returns to that activity.
        PictureSelector.create((Activity) getContext())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(MAX - paths.size())
                // With its animations given: javac cannot pick among the one-argument forResult overloads
                // here, one of them takes an ActivityResultLauncher, which activity 1.1.0 does not have.
                .forResult(PictureConfig.CHOOSE_REQUEST, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private class PicAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.iv_item_image_image);
            View delete = holder.itemView.findViewById(R.id.iv_item_image_del);
            // The position just past the last photo is the add cell, which exists only when
            // getItemCount counted it.
            if (position == paths.size()) {
                image.setImageResource(R.mipmap.ui_select_photo);
                image.setOnClickListener(v -> openGallery());
                delete.setVisibility(GONE);
                return;
            }
            String path = paths.get(position);
            Glide.with(image).load(path).placeholder(R.mipmap.mine_defult_icon).centerCrop().into(image);
            image.setOnClickListener(null);
            delete.setVisibility(editable && deleteVisible ? VISIBLE : GONE);
            delete.setOnClickListener(v -> {
                // Removes by value, so with duplicate paths the first equal entry goes, not
                // necessarily this cell's.
                paths.remove(path);
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // E.g. editable with 3 photos gives 4 cells; with 9 photos it gives 9, so the add cell
            // disappears; read-only never adds one.
            return paths.size() + (editable && paths.size() < MAX ? 1 : 0);
        }
    }
}
