/*
 * Binds location search results into a list, one row per site, using the poi_search_item layout.
 * BaseListAdapter asks loadView for a holder, and the holder's prepareData fills the name,
 * formatted address and a checkbox from the bound bean. A tap on the checkbox is passed to the
 * adapter's item click listener with the row position. The checkbox text colour follows its
 * checked state.
 */
package com.elsanix.helper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.helper.R;
import com.elsanix.helper.bean.LocationPoiBean;

public class HMPoiListAdapter<T extends LocationPoiBean.SitesBean> extends BaseListAdapter<T> {
    @Override
    protected BaseViewHolder<T> loadView(Context context, T t, int viewType) {

        return new ViewHolder(context, getViewId(t, viewType));
    }

    @Override
    protected int getViewId(T t, int viewType) {
        return R.layout.poi_search_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        @ViewInject(R.id.check_address)
        private CheckBox check_address;
        @ViewInject(R.id.tv_poiAddress)
        TextView tv_poiAddress;
        @ViewInject(R.id.tv_poiName)
        TextView tv_poiName;

        public ViewHolder(Context context, int viewId) {
            super(context, viewId);
        }

        @Override
        protected void prepareData() {

            tv_poiName.setText(bean.getName());
            check_address.setChecked(bean.isCheck());
            check_address.setOnCheckedChangeListener(null);
            tv_poiAddress.setText(bean.getFormatAddress());
            Log.e("lym","位置信息"+bean.getFormatAddress());
            check_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view and parent arguments are null, and the position fills both the
                    // position and id arguments, so listeners can rely only on the position.
                    onItemClickListener.onItemClick(null, null, position, position);
                }
            });
            // This listener is attached after setChecked, so the bean's initial state does not
            // recolour the text here; only later toggles on this row do.
            check_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        check_address.setTextColor(Color.parseColor("#01C672"));
                    } else {
                        check_address.setTextColor(Color.parseColor("#6B6B6B"));
                    }
                }
            });

        }
    }

}
