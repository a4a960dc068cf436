/*
 * Validates and submits a sign-in built from the values the view exposes through SignCommitFace,
 * including doctor, hospital, location, category, photos, remarks, time and cost. The three
 * required fields are checked first, and the request is sent only when all of them pass. On
 * success it shows a toast, opens the sign-in record screen and finishes the current activity. On
 * failure, a user-information error clears the session and sends the user to login.
 */
package com.elsanix.helper.ui.sign;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.utils.UIManager;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.UserBean;
import com.elsanix.helper.ui.login.LoginUI;
import com.elsanix.helper.ui.mine.signrecord.SignRecordUI;
import com.elsanix.helper.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

public class SignCommitP extends PresenterBase {
    private SignCommitFace face;

    public SignCommitP(SignCommitFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }

    public void getAddSignCommit() {
        // Checks run in the order doctor, hospital, category. The first empty one shows a toast
        // and returns before any dialog opens or any request is sent.
        if (TextUtils.isEmpty(face.getHelpDoctorId())) {
            makeText("请选择拜访医生");
            return;
        }
        if (TextUtils.isEmpty(face.getHostptilId())) {
            makeText("请选择拜访医院");
            return;
        }
        if (TextUtils.isEmpty(face.getCategoryId())) {
            makeText("请选择拜访目的");
            return;
        }
        // Blank paths are skipped, so a list like ["a.jpg", "", "b.jpg"] uploads two files;
        // getImageUrl() itself must not be null.
        ArrayList<File> list = new ArrayList<>();
        for (String s : face.getImageUrl()) {
            if (!TextUtils.isEmpty(s)) {
                list.add(new File(s));
            }
        }
        showProgressDialog();
        // The values are read from the face again here, after validation, so the same getters feed
        // both the checks and the request.
        NetworkUtils.getNetworkUtils().getAddSign(face.getHelpDoctorId(), face.getHostptilId(), face.getLng(),
                face.getLat(), face.getCategoryPid(), face.getCategoryId(), list, face.getLocationAddress()
                , face.getRemarks(), face.getTime(), face.getCost(), new HttpBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // finish() is called before face.onSuccess(), so the view's callback runs
                        // while the activity is already finishing.
                        dismissProgressDialog();
                        makeText("签到成功");
                        Intent intent = new Intent(getActivity(), SignRecordUI.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                        face.onSuccess();
                    }

                    @Override
                    public void onFailure(HttpEnum he, String code, String desc) {
                        super.onFailure(he, code, desc);
                        dismissProgressDialog();
                        // A description containing "用户信息错误" clears the stored session with
                        // setToken("") and a blank UserBean, then opens login. desc must not be null
                        // here.
                        if (desc.contains("用户信息错误")) {
                            application.setToken("");
                            application.setUserBean(new UserBean());
                            UIManager.getInstance().popActivity(getActivity().getClass());
                            Intent intent = new Intent(getActivity(), LoginUI.class);
                            getActivity().startActivity(intent);
                        }
                    }

                    @Override
                    public void onHttpOver() {
                        super.onHttpOver();
                        dismissProgressDialog();
                    }
                });
    }

    public interface SignCommitFace {

        String getLng();

        String getLat();

        ArrayList<String> getImageUrl();

        void onSuccess();

        String getHelpDoctorId();

        String getHostptilId();

        String getCategoryPid();

        String getCategoryId();

        String getLocationAddress();

        String getRemarks();

        String getTime();

        String getCost();
    }

}
