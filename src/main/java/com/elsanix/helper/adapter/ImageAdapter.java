/*
 * Shows picked media thumbnails in a RecyclerView, loading each LocalMedia path with Glide as a
 * centre-cropped image. Each bound item hides its delete icon and sends taps first to the optional
 * item listener and then to the add-picture callback. The list is held by reference, so the caller
 * changes it and notifies the adapter. getItemCount is its size, and every row uses the item_image
 * layout.
 */
package com.elsanix.helper.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elsanix.helper.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private final List<LocalMedia> list;

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private Context context;

    /**
     * This constructor sets the inflater and the add-picture callback that every thumbnail tap
     * calls.
     */
    public ImageAdapter(Context context,List<LocalMedia> list, onAddPicClickListener onAddPicClickListener) {
        this.context=context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    /**
     * Sets only the list. The inflater is then taken from the list's context; the context and
     * callbacks stay null.
     */
    public ImageAdapter(List<LocalMedia> list) {
        this.list = list;
    }

    private int selectMax = 12;

    /**
     * 点击添加图片跳转
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 设置可以选择的最大数量
     *
     * @param selectMax
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the list-only constructor no inflater exists yet, so one is made once from the
        // parent's context and reused on later calls.
        if (mInflater == null) mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The delete icon is hidden on every bind, so a recycled row never shows it.
        holder.iv_item_image_del.setVisibility(View.GONE);

        // The path may be a content-scheme string or a plain file path; the Glide call below turns
        // the first kind into a Uri.
        String path = list.get(position).getPath();
        if (list == null) {
            holder.iv_item_image_image.setVisibility(View.VISIBLE);
            holder.iv_item_image_image.setImageResource(R.mipmap.ui_select_photo);
        }
        // Tapping any thumbnail tells the item listener its position and opens the add-picture
        // flow, each when it is set.
        holder.iv_item_image_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // getAdapterPosition is read at tap time rather than using the bound position,
                    // so it stays current after items move; it can be RecyclerView.NO_POSITION
                    // while the item is being removed.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            }
        });

        //调用Glide加载图片
        Glide.with(holder.itemView.getContext())
                .load(PictureMimeType.isContent(path) ? Uri.parse(path) : path)
                .centerCrop()
                .placeholder(R.mipmap.mine_defult_icon)//加载时显示占位图
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.iv_item_image_image);

    }

    /**
     * Package-private, so only classes in this package can register the item listener.
     */
    void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Holds the image and delete views, looked up once per inflated item so that binding does not
     * repeat the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_image_image;
        ImageView iv_item_image_del;

        ViewHolder(View view) {
            super(view);
            iv_item_image_image = view.findViewById(com.elsanix.nk.helper.R.id.iv_item_image_image);
            iv_item_image_del = view.findViewById(com.elsanix.nk.helper.R.id.iv_item_image_del);
        }
    }

}
