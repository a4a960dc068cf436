/*
 * Loads a paged list of lucre records and a time-filtered paged list of lucre details, and passes
 * each result to the view through LucreFaceP. Each request reads its paging values from the face,
 * shows the progress dialog, and sends its results to the face's set or add methods. Page "1"
 * replaces the list and any other page appends to it. On failure, the face's onLoadOver is called
 * after the dialog is dismissed.
 */
package com.elsanix.helper.ui.mine.profitrecord;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.LucreRecordBean;
import com.elsanix.helper.bean.SignInListBean;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.List;

public class LucreP extends PresenterBase {

    /**
     * Set once in the constructor and read again inside the async callbacks, so getPageNo is
     * checked when the response arrives, not when the request was sent.
     */
    private LucreFaceP face;

    public LucreP(LucreFaceP face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }


    /**
     * Requests one page using the face's current page number and size. For example, page "1" fills
     * the list from scratch and page "2" adds its rows below the first page.
     */
    public void getLucreRecord() {
        showProgressDialog();
        NetworkUtils.getNetworkUtils().getLucreList(face.getPageNo(), face.getPageSize(), new HttpBack<LucreRecordBean.DataBean>() {
            @Override
            public void onSuccess(List<LucreRecordBean.DataBean> list) {
                super.onSuccess(list);

                // This is a string comparison, so only the exact text "1" takes the replace
                // branch; "01" or " 1" would append.
                if (face.getPageNo().equals("1")) {
                    face.setList(list);
                } else {
                    face.addList(list);
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String msg) {
                super.onFailure(he, code, msg);
                // The dialog is dismissed first, then the view is told that loading stopped, so it
                // can end a refresh or load-more state.
                dismissProgressDialog();
                face.onLoadOver();

            }

            @Override
            public void onHttpOver() {
                super.onHttpOver();
                // This dismisses the dialog too, so it is closed whichever of the library's
                // callbacks runs.
                dismissProgressDialog();

            }
        });
    }


    /**
     * Follows the same flow as getLucreRecord but also sends face.getTime() as a filter, and
     * routes rows to the detail setters instead of the record list.
     */
    public void getLucreDetails() {
        showProgressDialog();
        NetworkUtils.getNetworkUtils().getLucreDetails(face.getPageNo(), face.getPageSize(), face.getTime(), new HttpBack<SignInListBean>() {
            @Override
            public void onSuccess(List<SignInListBean> list) {
                super.onSuccess(list);

                if (face.getPageNo().equals("1")) {
                    face.setDetailList(list);
                } else {
                    face.addDetailList(list);

                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String msg) {
                super.onFailure(he, code, msg);
                dismissProgressDialog();
                face.onLoadOver();

            }

            @Override
            public void onHttpOver() {
                super.onHttpOver();
                dismissProgressDialog();

            }
        });


    }


    /**
     * Paging values are strings. getPageNo must not return null, because both success handlers
     * call equals on it. onLoadOver is called when a request fails.
     */
    public interface LucreFaceP {
        String getPageNo();

        String getPageSize();

        String getTime();

        void setList(List<LucreRecordBean.DataBean> list);

        void addList(List<LucreRecordBean.DataBean> list);

        void setDetailList(List<SignInListBean> list);

        void addDetailList(List<SignInListBean> list);

        void onLoadOver();
    }
}
