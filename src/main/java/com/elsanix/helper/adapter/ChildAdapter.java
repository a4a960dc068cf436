package com.elsanix.helper.adapter;

import com.elsanix.helper.bean.CategotySecondeBean;

/**
 * The sub-purposes of the picked purpose (right list of the purpose screen), checked by the bean's flag.
 */
public class ChildAdapter<T extends CategotySecondeBean> extends CheckListAdapter<T> {

    @Override
    protected String label(T bean) {
        return bean.getCategoryName();
    }

    @Override
    protected boolean checked(T bean, int position) {
        return bean.isCheck();
    }
}
