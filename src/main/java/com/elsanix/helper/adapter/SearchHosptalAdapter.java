/*
 * Lists hospitals grouped by first letter, with each row showing an optional letter header and a
 * checkbox holding the hospital name. The bean decides whether the header is visible and whether
 * the box is checked. A tap on the box is passed to the adapter's item click listener with only
 * the position filled in.
 */
package com.elsanix.helper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.helper.R;
import com.elsanix.helper.bean.HospotalBean;

public class SearchHosptalAdapter<T extends HospotalBean> extends BaseListAdapter<T> {
    @Override
    protected BaseViewHolder<T> loadView(Context context, T t, int viewType) {

        return new ViewHolder(context, getViewId(t, viewType));
    }

    @Override
    protected int getViewId(T t, int viewType) {
        return R.layout.hosiptal_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_address_item_letter)
        private TextView tv_address_item_letter;
        @ViewInject(R.id.tv_address_item_address)
        private CheckBox tv_address_item_address;

        public ViewHolder(Context context, int viewId) {
            super(context, viewId);
        }

        @Override
        protected void prepareData() {
            // GONE rather than INVISIBLE, so rows without a header take no space. String.valueOf
            // turns the first-letter value into text for setText.
            tv_address_item_letter.setVisibility(bean.isLetterShow()?View.VISIBLE:View.GONE);
            tv_address_item_letter.setText(String.valueOf(bean.getFirstLetter()));
            tv_address_item_address.setText(bean.getName());
            tv_address_item_address.setChecked(bean.isCheck());
            tv_address_item_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view and parent are null, and the position fills both the position and
                    // id arguments.
                    onItemClickListener.onItemClick(null, null, position, position);
                }
            });
        }
    }

}
