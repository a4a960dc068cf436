package com.elsanix.helper.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.helper.R;

/**
 * The lists of the purpose screen: a check-box row per item; a tap goes to the item click listener.
 * position is the row the screen last picked.
 */
public abstract class CheckListAdapter<T> extends BaseListAdapter<T> {
    private int position = 0;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    protected abstract String label(T bean);

    protected abstract boolean checked(T bean, int position);

    @Override
    protected BaseViewHolder<T> loadView(Context context, T t, int viewType) {
        return new ViewHolder(context, getViewId(t, viewType));
    }

    @Override
    protected int getViewId(T t, int viewType) {
        return R.layout.item_purpose;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.cb_purpose)
        private CheckBox cb_purpose;

        public ViewHolder(Context context, int viewId) {
            super(context, viewId);
        }

        @Override
        protected void prepareData() {
            cb_purpose.setText(label(bean));
            cb_purpose.setChecked(checked(bean, position));
            view.setOnClickListener(v -> onItemClickListener.onItemClick(null, v, position, position));
        }
    }
}
