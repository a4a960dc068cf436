/*
 * Loads paged paperwork entries into the view behind PaperWorkFace, replacing the list on page "1"
 * and appending on later pages. A failure is reported to the view through onLoadOver. The progress
 * dialog is closed both on success and in onHttpOver.
 */
package com.elsanix.helper.ui.mine.tips;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.PaperWorkBean;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.List;

public class PaperWorkDetailsP extends PresenterBase {
    private PaperWorkFace face;

    public PaperWorkDetailsP(PaperWorkFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }

    public void getPaperWorkList() {
        showProgressDialog();
        NetworkUtils.getNetworkUtils().getPaperWorkDetails(face.getPageNo(), face.getPageSize(), new HttpBack<PaperWorkBean.DataBean>() {
            @Override
            public void onSuccess(List<PaperWorkBean.DataBean> result) {
                super.onSuccess(result);
                // Comparing from the literal keeps a null page number from throwing; a null page
                // is handled as a later page and appended.
                if ("1".equals(face.getPageNo())) {
                    face.setList(result);
                } else {
                    face.addList(result);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String desc) {
                super.onFailure(he, code, desc);
                // Only the failure path calls onLoadOver; success reports through setList or
                // addList instead.
                face.onLoadOver();
            }

            @Override
            public void onHttpOver() {
                super.onHttpOver();
                dismissProgressDialog();
            }
        });
    }

    public interface PaperWorkFace {
        String getPageNo();

        String getPageSize();

        void setList(List<PaperWorkBean.DataBean> result);

        void addList(List<PaperWorkBean.DataBean> result);

        void onLoadOver();
    }
}
