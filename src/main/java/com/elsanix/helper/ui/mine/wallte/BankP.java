/*
 * Manages a user's withdrawal account: binding or changing a card or account, reading the balance
 * with the current account, and updating a card by type and id. Results go to the view through
 * BankFace. Failures of the first two calls are passed on as a code and description through
 * face.onFailure. Each request shows the progress dialog before it starts and dismisses it in its
 * success and failure callbacks.
 */
package com.elsanix.helper.ui.mine.wallte;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.BankBean;
import com.elsanix.helper.utils.NetworkUtils;

public class BankP extends PresenterBase {
    /**
     * Set in the constructor after setActivity; every callback that reports to the view goes
     * through it.
     */
    private BankFace face;

    public BankP(BankFace face, FragmentActivity activity) {
        setActivity(activity);
        this.face = face;
    }

    //添加提现账户的银行卡
    public void getUserBindCard(String userId, String bankCard, String aliCard, String userName, String type, String idNumber, String cardType, String cardId, String mobile, String address) {
        showProgressDialog();
        NetworkUtils.getNetworkUtils().getDoctorInsertDc(userId, bankCard, aliCard, userName,type, idNumber, cardType, cardId, mobile, address, new HttpBack<BankBean>() {
            @Override
            public void onSuccess(BankBean result) {
                if ("2".equals(type)){
                    makeText("修改成功");
                }
                face.getStartActivity();

                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String desc) {
               // The code and description go straight to the view, which chooses what to show.
               face.onFailure(code,desc);
                dismissProgressDialog();
            }

            @Override
            public void onHttpOver() {
                super.onHttpOver();
            }
        });
    }


    //获取余额和提现账号
    public void getDoctorUserCard(String cardType) {
        showProgressDialog();

        // userId comes from the face here, while getUserBindCard takes it as an argument.
        NetworkUtils.getNetworkUtils().getDoctorUserCard(face.userId(), cardType, new HttpBack<BankBean>() {
            @Override
            public void onSuccess(BankBean result) {
                // The whole bean, holding the balance and the account, is given to the view.
                face.getMoney(result);

                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String desc) {
                super.onFailure(he, code, desc);
                face.onFailure(code,desc);
                dismissProgressDialog();

            }

            @Override
            public void onHttpOver() {
                super.onHttpOver();
            }
        });


    }



    public void getUpdateCard(String cardType, String cardId) {
        showProgressDialog();

        NetworkUtils.getNetworkUtils().getUpadteCard(cardType, cardId, new HttpBack<String>() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String desc) {
                super.onFailure(he, code, desc);
                dismissProgressDialog();

            }

            @Override
            public void onHttpOver() {
                super.onHttpOver();
            }
        });
    }

    public interface BankFace {
        String userId();
        void getStartActivity();
        void onFailure(String code, String desc);
        void getMoney(BankBean result);

    }

}
