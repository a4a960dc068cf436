package com.elsanix.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.helper.R;
import com.elsanix.helper.bean.CategoryBean;
import com.elsanix.helper.bean.CategotySecondeBean;

import java.util.ArrayList;

/**
 * Two-level check list: each row is a category with its sub-categories as check boxes; a tap on one
 * goes to OnChildClick with the row and the sub-category's positions.
 */
public class CategoryChooseAdapter<T extends CategoryBean> extends BaseListAdapter<T> {
    private OnChildClick onChildClick;

    public void setOnChildClick(OnChildClick onChildClick) {
        this.onChildClick = onChildClick;
    }

    @Override
    public ArrayList<T> getList() {
        return (ArrayList<T>) super.getList();
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T t, int viewType) {
        return new ViewHolder(context, getViewId(t, viewType));
    }

    @Override
    protected int getViewId(T t, int viewType) {
        return R.layout.item_category_choose;
    }

    public interface OnChildClick {
        void onClick(int position, int childPosition);
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_category_name)
        private TextView tv_category_name;
        @ViewInject(R.id.ll_category_children)
        private LinearLayout ll_category_children;

        public ViewHolder(Context context, int viewId) {
            super(context, viewId);
        }

        @Override
        protected void prepareData() {
            tv_category_name.setText(bean.getCategoryName());
            ll_category_children.removeAllViews();
            for (int i = 0; i < bean.getChildren().size(); i++) {
                CategotySecondeBean child = bean.getChildren().get(i);
                CheckBox box = (CheckBox) LayoutInflater.from(view.getContext())
                        .inflate(R.layout.item_category_child, ll_category_children, false);
                box.setText(child.getCategoryName());
                box.setChecked(child.isCheck());
                final int row = position;
                final int childPosition = i;
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChildClick.onClick(row, childPosition);
                    }
                });
                ll_category_children.addView(box);
            }
        }
    }
}
