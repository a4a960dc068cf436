/* Stand-in for the MUtils library (com.lidroid.mutils): only the members this app calls. */
package com.lidroid.mutils.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are {@link BaseViewHolder}s: subclasses name each row's layout
 * ({@link #getViewId}) and make its holder ({@link #loadView}). A recycled row is reused when its
 * layout matches.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> list;
    private Activity activity;
    /** Set through {@link #setOnItemClickListener}; the rows call it themselves. */
    protected AdapterView.OnItemClickListener onItemClickListener;

    protected abstract BaseViewHolder<T> loadView(Context context, T t, int viewType);

    protected abstract int getViewId(T t, int viewType);

    /** The list shown (the one passed to setList, extended by addList); may be null. */
    public List<T> getList() {
        return list;
    }

    /** Shows this list (kept, not copied). */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** Appends to the list shown. */
    public void addList(List<T> list) {
        if (list != null) {
            if (this.list == null) {
                this.list = new ArrayList<>();
            }
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        T bean = getItem(position);
        BaseViewHolder<T> holder = null;
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder) {
            holder = (BaseViewHolder<T>) convertView.getTag();
            if (holder.layoutId != getViewId(bean, position)) {
                holder = null;
            }
        }
        if (holder == null) {
            holder = loadView(parent.getContext(), bean, position);
            holder.createView(parent);
        }
        holder.bean = bean;
        holder.position = position;
        holder.prepareData();
        return holder.view;
    }
}
