/*
 * Lists contacts from MailBookBean as checkable names for picking a doctor. Each row's checkbox
 * follows the bean's check flag, turns its text green when checked and black otherwise, and
 * reports taps through the optional OnChildClick callback. A separate selected position can be set
 * from outside, which redraws the whole list.
 */
package com.elsanix.helper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.helper.R;
import com.elsanix.helper.bean.MailBookBean;

public class SelectDoctorAdapter<T extends MailBookBean> extends BaseListAdapter<T> {
    /**
     * Starts at 0 and is changed only through setPosition.
     */
    private int position = 0;

    @Override
    protected BaseViewHolder<T> loadView(Context context, T t, int viewType) {

        return new ViewHolder(context, getViewId(t, viewType));
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        // notifyDataSetChanged rebinds every row so the new position can show on screen.
        notifyDataSetChanged();
    }

    @Override
    protected int getViewId(T t, int viewType) {
        return R.layout.select_doctor_item;
    }

    public interface OnChildClick {
        void onClick(int position, int childPosition);
    }

    public OnChildClick onChildClick;

    public OnChildClick getOnChildClick() {
        return onChildClick;
    }

    public void setOnChildClick(OnChildClick onChildClick) {
        this.onChildClick = onChildClick;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_select_name)
        private CheckBox tv_select_name;

        public ViewHolder(Context context, int viewId) {
            super(context, viewId);
        }

        @Override
        protected void prepareData() {
            tv_select_name.setText(bean.getTrueName());
            // The listener is attached before setChecked, so setting the bean's state below fires
            // it when the state changes. The colour therefore matches the bean on every bind,
            // including recycled rows.
            tv_select_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        tv_select_name.setTextColor(Color.parseColor("#01C672"));
                    } else {
                        tv_select_name.setTextColor(Color.parseColor("#000000"));
                    }
                }
            });
            tv_select_name.setChecked(bean.getIsCheck());
            tv_select_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildClick != null) {
                        // The same position is passed as both arguments, so a caller cannot tell a
                        // child index apart from the row.
                        onChildClick.onClick(position, position);
                    }

                }
            });

        }
    }

}
