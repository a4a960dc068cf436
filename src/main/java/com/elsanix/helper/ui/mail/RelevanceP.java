/*
 * Runs a key search through NetworkUtils.getRelevanceSearch and passes the MailBookBean results to
 * the view through RelevanceFace.setList. getRelevanceSearch checks the key first, then shows the
 * progress dialog, then sends the request. The dialog is dismissed in the success, failure and
 * onHttpOver callbacks.
 */
package com.elsanix.helper.ui.mail;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.MailBookBean;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.List;

/**
 *通讯录
 */

public class RelevanceP extends PresenterBase {
    private RelevanceFace face;

    public RelevanceP(RelevanceFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }

    public void getRelevanceSearch(String searchKey){

        // A null or empty key stops here with a prompt, so no dialog opens and no request is sent.
        if (TextUtils.isEmpty(searchKey)){
            makeText("请输入搜索内容");
            return;
        }

        showProgressDialog();
        NetworkUtils.getNetworkUtils().getRelevanceSearch(searchKey, new HttpBack<MailBookBean>() {
            @Override
            public void onSuccess(List<MailBookBean> list) {
                super.onSuccess(list);
                // Every successful search replaces the view's list through setList; nothing in
                // this class calls addList.
                face.setList(list);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String errorMsg) {
                super.onFailure(he, code, errorMsg);
                dismissProgressDialog();
            }

            @Override
            public void onHttpOver() {
                super.onHttpOver();
                dismissProgressDialog();
            }
        });
    }


    public interface RelevanceFace{
        void setList(List<MailBookBean> list);
        void addList(List<MailBookBean> list);
    }
}
