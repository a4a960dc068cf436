/*
 * Lists private-message entries one page at a time and deletes an entry, reporting results through
 * PrivateMsgFace. getPrivateMsg reads the page number and size from the view. Page "1" replaces
 * the view's list and any other page is appended. deleteMsg sends toUserId and, on success, passes
 * back the same position it was given through deleteSuccess.
 */
package com.elsanix.helper.ui.message;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.BaseBean;
import com.elsanix.helper.bean.PrivateMessageBean;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.List;

/**
 *私信
 */

public class PrivateMsgP extends PresenterBase {
    private PrivateMsgFace face;
    private PrivateMsgP presenter;

    public PrivateMsgP(PrivateMsgFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }

    public void getPrivateMsg(){
        showProgressDialog();
        NetworkUtils.getNetworkUtils().getPrivateMsg(face.getPageNo(), face.getPageSize(), new HttpBack<PrivateMessageBean>() {
            @Override
            public void onSuccess(List<PrivateMessageBean> list) {
                super.onSuccess(list);
                dismissProgressDialog();

                // getPageNo is read again when the response arrives, not kept from request time.
                // If the view changes its page number while the request is still open, the result
                // is routed by the new value, so the view must hold the page number steady until
                // the response arrives.
                if ("1".equals(face.getPageNo())){
                    face.setResult(list);
                }else {
                    face.addResult(list);
                }
            }

            @Override
            public void onFailure(HttpEnum he, String code, String errorMsg) {
                super.onFailure(he, code, errorMsg);
                // There is no failure callback to the view here; a failed page only dismisses the
                // dialog.
                dismissProgressDialog();
            }
        });
    }

    /**
     * position is final so the callback can capture it. It is never sent to the server, only given
     * back through deleteSuccess; for example, deleting the entry at 3 reports deleteSuccess(3).
     */
    public void deleteMsg(String toUserId, final int position){
        showProgressDialog();
        NetworkUtils.getNetworkUtils().deleteDetail(toUserId, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                face.deleteSuccess(position);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String errorMsg) {
                super.onFailure(he, code, errorMsg);
                dismissProgressDialog();
            }
        });
    }

    public interface PrivateMsgFace{
        String getPageNo();
        String getPageSize();
        void setResult(List<PrivateMessageBean> list);
        void addResult(List<PrivateMessageBean> list);
        void deleteSuccess(int position);
    }
}
