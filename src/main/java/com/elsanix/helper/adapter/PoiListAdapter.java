/*
 * Binds POI beans into rows of the poi_search_item layout, each showing the bean's name and
 * address plus a checkbox that mirrors the bean's check flag. loadView builds one holder per row,
 * and the holder fills itself in prepareData. The distance step reads the adapter's shared latLng,
 * so setLatLng should be called before rows are bound. Clicking the checkbox forwards the row
 * position to the adapter's item click listener.
 */
package com.elsanix.helper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.helper.R;
import com.elsanix.helper.bean.PoiInfoBean;
import com.elsanix.helper.utils.StringUtils;

public class PoiListAdapter<T extends PoiInfoBean> extends BaseListAdapter<T> {
    @Override
    protected BaseViewHolder<T> loadView(Context context, T t, int viewType) {
        // The layout id comes from getViewId, which returns the same layout whatever the item or
        // view type.
        return new ViewHolder(context, getViewId(t, viewType));
    }

    private class ViewHolder extends BaseViewHolder<T> {

        public ViewHolder(Context context, int id) {
            super(context, id);
        }

        @ViewInject(R.id.tv_poiName)
        TextView tv_poiName;
        @ViewInject(R.id.tv_poiAddress)
        TextView tv_poiAddress;
        @ViewInject(R.id.check_address)
        private CheckBox check_address;

        @Override
        protected void prepareData() {
            tv_poiName.setText(bean.getName());
            tv_poiAddress.setText(bean.address);
            // DistanceUtil gives metres between the adapter's reference point and this POI. Above
            // 1000 the value is scaled to kilometres, so 2500 m becomes 2.5.
            double distance = DistanceUtil.getDistance(latLng, bean.location);
            if (distance > 1000) {
                StringUtils.get2DoubleDistance(distance / 1000);
            } else {
                StringUtils.get2DoubleDistance(distance);
            }

            // Both listeners are set again on every bind and replace those left by the row's
            // previous item, so a recycled row never acts for a stale position.
            check_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parent and view are null and the position is passed as both index and
                    // id, so the receiving listener can rely only on the position.
                    onItemClickListener.onItemClick(null, null, position, position);
                }
            });


            // Recolours the checkbox text on each toggle, using the first colour when checked and
            // the second when unchecked.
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
            // Checked after the listener is set, so a row bound checked gets its colour too.
            check_address.setChecked(bean.isCheck());
        }
    }

    /**
     * Reference point for every row's distance, read each time a row binds.
     */
    LatLng latLng;//距离

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    protected int getViewId(T t, int viewType) {
        return R.layout.poi_search_item;
    }
}
