/*
 * Loads one conversation's messages and sends new ones, with the view supplying every input
 * through PrivateChatFace. getPrivateDetail fetches a page for getSenderId and always hands it to
 * setResult, whatever the page number. savePrivate sends the current helper id, the sender id, the
 * message type, the content and the image, and calls sendSuccess once the request succeeds. Each
 * request shows the progress dialog before it is sent and dismisses it in its callbacks.
 */
package com.elsanix.helper.ui.message;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.MyApplication;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.PrivateMessageBean;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.List;

/**
 *私人聊天
 */

public class PrivateChatP extends PresenterBase {
    private PrivateChatFace face;
    private PrivateChatP presenter;

    public PrivateChatP(PrivateChatFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }

    public void getPrivateDetail(){
        showProgressDialog();
        NetworkUtils.getNetworkUtils().getPrivateDetail(face.getSenderId(), face.getPageNo(), face.getPageSize(),
                new HttpBack<PrivateMessageBean>() {
            @Override
            public void onSuccess(List<PrivateMessageBean> list) {
                super.onSuccess(list);
                // Unlike the page "1" check in MessageP and PrivateMsgP, every page here replaces
                // the view's list through setResult.
                face.setResult(list);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String errorMsg) {
                super.onFailure(he, code, errorMsg);
                dismissProgressDialog();
                // onLoadOver has no default in this interface, so every PrivateChatFace
                // implementation must provide it.
                face.onLoadOver();
            }
        });
    }


    public void savePrivate(){
        // Content is required only when the message type is "1". Another type, such as "2", with
        // empty content passes this check and is sent.
        if ("1".equals(face.getMsgType())&&TextUtils.isEmpty(face.getContent())){
            makeText("请输入发送内容");
            return;
        }
        showProgressDialog();
        // The helper id is read from MyApplication.instance's user bean at send time, so that bean
        // and its helper must be set before savePrivate is called.
        NetworkUtils.getNetworkUtils().savePrivate(MyApplication.instance.getUserBean().getHelper().getHelperId(), face.getSenderId(), face.getMsgType(),
                face.getContent(), face.getImage(), "2", new HttpBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                face.sendSuccess();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String errorMsg) {
                super.onFailure(he, code, errorMsg);
                // On failure the view gets no call; only the dialog closes.
                dismissProgressDialog();
            }
        });
    }

    public interface PrivateChatFace{
        String getMsgType();
        String getSenderId();
        String getPageNo();
        String getPageSize();
        String getContent();
        String getImage();
        void setResult(List<PrivateMessageBean> list);
        void sendSuccess();
        /** The page asked for by getPrivateDetail did not arrive. */
        void onLoadOver();
    }
}
