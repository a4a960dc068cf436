/* Stand-in for the MUtils library (com.lidroid.mutils): only the members this app calls. */
package com.lidroid.mutils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;

/**
 * One row of a {@link BaseListAdapter}. The adapter inflates the layout given to the constructor,
 * fills the subclass's {@code @ViewInject} fields from it, and before each
 * {@link #prepareData()} sets {@link #bean} and {@link #position} to the row shown.
 */
public abstract class BaseViewHolder<T> {
    private final Context context;
    final int layoutId;

    /** The row's root view. */
    protected View view;
    /** The item shown. */
    protected T bean;
    /** The item's position in the list. */
    protected int position;

    public BaseViewHolder(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /** Binds {@link #bean} to the views. */
    protected abstract void prepareData();

    void createView(ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewUtils.inject(this, view);
        view.setTag(this);
    }
}
