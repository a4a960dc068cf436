/* Stand-in for the Huawei HMF tasks library (com.huawei.hmf.tasks): only the members this app calls. */
package com.huawei.hmf.tasks;

/** Called with the result of a task that completed successfully. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
