package com.elsanix.helper.adapter;

import com.elsanix.helper.bean.CategoryBean;

/**
 * The purposes of a visit (left list of the purpose screen); the picked one is checked.
 */
public class FatherAdapter<T extends CategoryBean> extends CheckListAdapter<T> {

    @Override
    protected String label(T bean) {
        return bean.getCategoryName();
    }

    @Override
    protected boolean checked(T bean, int position) {
        return position == getPosition();
    }
}
