package com.elsanix.helper.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.helper.R;
import com.elsanix.helper.bean.AgreementBean;

/**
 * Protocol list (lv_agreement). Each row shows one protocol's content as HTML.
 */
public class AgreementAdapter<T extends AgreementBean> extends BaseListAdapter<T> {
    @Override
    protected BaseViewHolder<T> loadView(Context context, T t, int viewType) {
        return new ViewHolder(context, getViewId(t, viewType));
    }

    @Override
    protected int getViewId(T t, int viewType) {
        return R.layout.item_agreement;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_agreement_item)
        private TextView tv_agreement_item;

        public ViewHolder(Context context, int viewId) {
            super(context, viewId);
        }

        @Override
        protected void prepareData() {
            tv_agreement_item.setText(Html.fromHtml(bean.getContent()));
        }
    }
}
