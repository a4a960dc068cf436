/* Stand-in for the Huawei HMF tasks library (com.huawei.hmf.tasks): only the members this app calls. */
package com.huawei.hmf.tasks;

/** Called with the exception of a task that failed. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
