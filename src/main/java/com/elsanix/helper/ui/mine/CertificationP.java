/*
 * Submits an identity check made of a name, two ID-card image values (frontPic and flankPic) and a
 * card id. getUserAuthentication checks the inputs in a fixed order and stops at the first empty
 * one with a prompt. Only after all checks pass does it show the dialog and send the request. On
 * success it shows a confirmation and finishes the hosting activity.
 */
package com.elsanix.helper.ui.mine;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class CertificationP extends PresenterBase {
    private CertificationFace certificationFace;

    public CertificationP(CertificationFace certificationFace, FragmentActivity activity) {
        this.certificationFace = certificationFace;
        setActivity(activity);
    }

    public void getUserAuthentication(String trueName, String frontPic, String flankPic, String cardId) {

        List<String> listImage = new ArrayList<>();

        // The checks run card id, then frontPic, then flankPic. For example, if both the card id
        // and frontPic are empty, only the card id prompt is shown.
        if (TextUtils.isEmpty(cardId)) {
            makeText("请输入您的身份证号码");
            return;
        }
        if (TextUtils.isEmpty(frontPic)) {
            makeText("请上传身份证人像面");
            return;
        }

        if (TextUtils.isEmpty(flankPic)) {
            makeText("请上传身份证国徽面");
            return;
        }


        showProgressDialog();
        NetworkUtils.getNetworkUtils().userAuthentication(trueName, frontPic, flankPic, cardId,
                new HttpBack<String>() {

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        makeText("提交成功");
                        dismissProgressDialog();
                        // The activity finishes last, after the confirmation and after the dialog
                        // is dismissed.
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(HttpEnum he, String code, String errorMsg) {
                        super.onFailure(he, code, errorMsg);
                        // On failure the screen stays open. onHttpOver below only calls super and
                        // does not dismiss the dialog.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onHttpOver() {
                        super.onHttpOver();
                    }
                });
    }

    public interface CertificationFace {
        TextView getCommint();
    }
}
