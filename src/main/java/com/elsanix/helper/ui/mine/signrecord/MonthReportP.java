/*
 * Backs a monthly report screen. It loads a summary for the face's time value, loads paged detail
 * rows filtered by time and category pid, and updates or deletes one sign record. Each call shows
 * the progress dialog first and dismisses it in every callback. Results return only through
 * ReportFace. A failure only dismisses the dialog and does not notify the face.
 */
package com.elsanix.helper.ui.mine.signrecord;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.MonthReportBean;
import com.elsanix.helper.bean.SignInListBean;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.List;

public class MonthReportP extends PresenterBase {

    /**
     * Set once in the constructor. The callbacks read it again when a response arrives.
     */
    private ReportFace face;

    public MonthReportP(ReportFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }


    /**
     * Requests one summary bean for face.getTime() with no paging and hands the whole bean to
     * setAllList.
     */
    public void getMonthReportList() {
        showProgressDialog();
        NetworkUtils.getNetworkUtils().getReport(face.getTime(), new HttpBack<MonthReportBean>() {
            @Override
            public void onSuccess(MonthReportBean bean) {
                super.onSuccess(bean);
                face.setAllList(bean);

                dismissProgressDialog();


            }

            @Override
            public void onFailure(HttpEnum he, String code, String msg) {
                super.onFailure(he, code, msg);
                dismissProgressDialog();

            }

            @Override
            public void onHttpOver() {
                super.onHttpOver();
                dismissProgressDialog();

            }
        });


    }


    /**
     * Sends page number, page size, time and category pid. Page "1" replaces the shown rows and
     * any other page appends, for example page "3" adds its rows after pages 1 and 2.
     */
    public void getReportDetail() {
        showProgressDialog();
        NetworkUtils.getNetworkUtils().getRepordDetail(face.getPageNo(), face.getPageSize(), face.getTime(),
                face.getCategoryPid(), new HttpBack<SignInListBean>() {
                    @Override
                    public void onSuccess(List<SignInListBean> list) {
                        super.onSuccess(list);
                        // getPageNo is read again here at response time and must not be null,
                        // since equals is called on it.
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
                        dismissProgressDialog();

                    }

                    @Override
                    public void onHttpOver() {
                        super.onHttpOver();
                        dismissProgressDialog();

                    }
                });

    }

    /**
     * Passes null as the file list and an empty attachment string, so only the signId, remarks and
     * isDel values come from the caller.
     */
    public void getUpdateSignRecord(String signId, String remarks, String isDel) {
        showProgressDialog();

        NetworkUtils.getNetworkUtils().getUpdateSign(signId, remarks, null, "", isDel, new HttpBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Comparing from the literal means a null isDel gives false instead of throwing.
                // Any value other than "1" only dismisses the dialog on success.
                if ("1".equals(isDel)) {
                    makeText("删除成功");
                    face.deleteSuccessful();
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String msg) {
                super.onFailure(he, code, msg);
                dismissProgressDialog();

            }

            @Override
            public void onHttpOver() {
                super.onHttpOver();
                dismissProgressDialog();

            }
        });

    }


    /**
     * Paging values are strings and getPageNo must be non-null. deleteSuccessful is called only
     * after a successful request with isDel equal to "1".
     */
    public interface ReportFace {
        String getPageNo();

        String getPageSize();

        String getCategoryPid();

        String getTime();

        void setAllList(MonthReportBean bean);

        void setList(List<SignInListBean> list);

        void addList(List<SignInListBean> list);

        void deleteSuccessful();
    }
}
