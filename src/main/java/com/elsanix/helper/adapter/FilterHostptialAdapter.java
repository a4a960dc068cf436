package com.elsanix.helper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.helper.R;
import com.elsanix.helper.bean.FilterHostptialBean;

/**
 * Hospital check list (the address book's hospital filter, the sign-in hospital pick): each row shows
 * hospitalName checked by the bean's check flag; a tap goes to the item click listener.
 */
public class FilterHostptialAdapter<T extends FilterHostptialBean> extends BaseListAdapter<T> {
    private int position;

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
        return R.layout.item_filter_hosptial;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.cb_filter_hosptial)
        private CheckBox cb_filter_hosptial;

        public ViewHolder(Context context, int viewId) {
            super(context, viewId);
        }

        @Override
        protected void prepareData() {
            cb_filter_hosptial.setText(bean.getHospitalName());
            cb_filter_hosptial.setChecked(bean.isCheck());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(null, v, position, position);
                }
            });
        }
    }
}
