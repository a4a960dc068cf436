package com.elsanix.helper.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.helper.R;
import com.elsanix.helper.bean.CategotySecondeBean;

/**
 * The sub-purposes of the picked purpose (right list of the purpose screen), checked by the bean's flag.
 */
public class ChildAdapter<T extends CategotySecondeBean> extends BaseListAdapter<T> {
    private int position = 0;

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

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
            cb_purpose.setText(bean.getCategoryName());
            cb_purpose.setChecked(bean.isCheck());
            view.setOnClickListener(v -> onItemClickListener.onItemClick(null, v, position, position));
        }
    }
}
