package com.elsanix.expand.xrecyclerview.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each row a {@link BaseViewHolder} that the subclass
 * makes in {@link #loadView}. A tap on a row goes to the {@link OnItemClickListener}, if one is set.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    /** The RecyclerView the rows are made for (set before each loadView). */
    protected ViewGroup parent;
    private List<T> list;
    private Activity activity;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected abstract BaseViewHolder<T> loadView(Context context, int viewType);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        return loadView(parent.getContext(), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder<T> holder, int position) {
        holder.bean = list.get(position);
        holder.position = position;
        holder.prepareData();
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, holder.position));
        }
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
