/*
 * Loads three kinds of task data for a view that implements PlatformTaskFace: a searchable paged
 * list of task details, a paged list of task materials filtered by a tag id, and a single task by
 * id. Each request reads its parameters from the face at call time. It shows the progress dialog
 * first and hides it in both the success and failure callbacks. The view tracks paging for the two
 * lists separately through its own page-number getters. A page number of "1" replaces that list
 * and any other page appends to it.
 */
package com.elsanix.helper.ui.mine.task;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.TaskPlateBean;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.List;

public class PlatformTaskP extends PresenterBase {
    private PlatformTaskFace face;

    public PlatformTaskP(PlatformTaskFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }

    /**
     * 获取任务详情列表
     */
    public void getTaskDetailsList() {
        showProgressDialog();
        NetworkUtils.getNetworkUtils().getTaskDetailList(face.getPageNo(), face.getPageSize(), face.searchContent(), new HttpBack<TaskPlateBean>() {
            @Override
            public void onSuccess(List<TaskPlateBean> result) {
                super.onSuccess(result);
                // Page "1" replaces the list, so a refresh starts clean, and any other page, e.g.
                // "3", is appended to what the view already shows. getPageNo() is read again here
                // after the response arrives, so it must not change while the request is in
                // flight, and it must not be null.
                if (face.getPageNo().equals("1")) {
                    face.setList(result);
                } else {
                    face.addList(result);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String desc) {
                super.onFailure(he, code, desc);
                dismissProgressDialog();
            }
        });

    }

    //获取任务资料列表
    public void getTaskMaterials() {
        showProgressDialog();
        NetworkUtils.getNetworkUtils().getTaskMaterial(face.getMaterialsPageNo(), face.getMaterialsPageSize(), face.getTagId(), new HttpBack<TaskPlateBean>() {
            @Override
            public void onSuccess(List<TaskPlateBean> result) {
                super.onSuccess(result);
                // Uses the materials page number, not the details one, so the two lists page
                // independently.
                if (face.getMaterialsPageNo().equals("1")) {
                    face.setMaterialsList(result);
                } else {
                    face.addMaterialsList(result);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String desc) {
                super.onFailure(he, code, desc);
                dismissProgressDialog();
            }
        });
    }

    //获取任务详情
    public void getTaskDetails(String id) {
        showProgressDialog();
        NetworkUtils.getNetworkUtils().getTaskDetail(id, new HttpBack<TaskPlateBean>() {
            @Override
            public void onSuccess(TaskPlateBean result) {
                super.onSuccess(result);
                // Passes the single task straight to the view; it is not merged into either list.
                face.taskDetail(result);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String desc) {
                super.onFailure(he, code, desc);
                dismissProgressDialog();

            }
        });
    }


    public interface PlatformTaskFace {
        String getPageNo();

        String getPageSize();

        void setList(List<TaskPlateBean> result);

        void addList(List<TaskPlateBean> result);

        String searchContent();

        String getMaterialsPageNo();

        String getMaterialsPageSize();

        String getTagId();

        void setMaterialsList(List<TaskPlateBean> result);

        void addMaterialsList(List<TaskPlateBean> result);

        void taskDetail(TaskPlateBean result);

    }
}
