/*
 * Drives an exam screen through three requests against the view behind TaskAnswerFace: fetching a
 * page of questions for an id, submitting an answer with its type, score and ids, and fetching the
 * score details by id. Each call shows the progress dialog and hides it on success or failure. The
 * submit call only signals taskCommitSuccess. Loading the score is a separate call,
 * getTaskAnswerSuccess, which the view must make itself.
 */
package com.elsanix.helper.ui.mine.task;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.TaskAnswerBean;
import com.elsanix.helper.bean.TaskScoreBean;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.List;

public class TaskAnswerP extends PresenterBase {
    private TaskAnswerFace face;

    public TaskAnswerP(TaskAnswerFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }

    //获取考试题
    public void getTaskAnswer() {
        showProgressDialog();
        NetworkUtils.getNetworkUtils().getTaskAnswer(face.getPageNo(), face.getPageSize(), face.getId(), new HttpBack<TaskAnswerBean.DataBean>() {
            @Override
            public void onSuccess(List<TaskAnswerBean.DataBean> result) {
                super.onSuccess(result);
                // As with the other paged lists, page "1" replaces the questions and later pages
                // append. getPageNo() must be non-null because equals is called on it.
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


    //提交答案
    public void getTaskAnswerCommit() {
        showProgressDialog();
        // All four values are read from the face at submit time, so the view must have them filled
        // in before calling this. The string result body is not used.
        NetworkUtils.getNetworkUtils().getTaskAnswerCommit(face.getAnswerType(), face.getScore(), face.getAnswerTaskId(), face.getScoreId(), new HttpBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                face.taskCommitSuccess();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String desc) {
                super.onFailure(he, code, desc);
                dismissProgressDialog();
            }
        });
    }

    //提交成功后返回考试成绩详情：
    public void getTaskAnswerSuccess(String id) {
        showProgressDialog();
        NetworkUtils.getNetworkUtils().getTaskAnswerSuccess(id, new HttpBack<TaskScoreBean>() {
            @Override
            public void onSuccess(TaskScoreBean result) {
                super.onSuccess(result);
                // The score bean is handed to the view as is; no paging applies to this single
                // result.
                face.answerSuccess(result);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String desc) {
                super.onFailure(he, code, desc);
                dismissProgressDialog();
            }
        });

    }


    public interface TaskAnswerFace {
        String getPageNo();

        String getPageSize();

        void setList(List<TaskAnswerBean.DataBean> result);

        void addList(List<TaskAnswerBean.DataBean> result);

        String getId();


        String getAnswerType();

        String getScore();

        String getAnswerTaskId();

        String getScoreId();


        void taskCommitSuccess();

        void answerSuccess(TaskScoreBean result);
    }
}
