package com.elsanix.expand.xrecyclerview.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elsanix.expand.xrecyclerview.bean.BaseFootBean;
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean;

/**
 * One row of a {@link BaseRecyclerAdapter}. Before each {@link #prepareData()} the adapter sets
 * {@link #bean} and {@link #position} to the row shown.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    /** The row's root view. */
    protected View view;
    /** The item shown. */
    protected T bean;
    /** The item's position in the list. */
    protected int position;

    public BaseViewHolder(View itemView) {
        super(itemView);
        view = itemView;
    }

    public View getView() {
        return view;
    }

    /** Binds {@link #bean} to the views. */
    protected abstract void prepareData();

    protected abstract void initHead(BaseHeadBean head);

    protected abstract void initFoot(BaseFootBean foot);

    protected abstract void reflectionView(View view);
}
