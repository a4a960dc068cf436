package com.elsanix.helper;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the presenters: the screen they serve, its application, toasts and a progress dialog that may be
 * shown while up and dismissed any number of times.
 */
public abstract class PresenterBase {

    protected FragmentActivity activity;
    protected MyApplication application;
    private ProgressDialog progressDialog;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
        this.application = (MyApplication) activity.getApplication();
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    protected void makeText(String content) {
        if (!TextUtils.isEmpty(content)) {
            Toast.makeText(application, content, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showProgressDialog() {
        if (activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("加载中...");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
