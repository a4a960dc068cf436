/* Stand-in for the Huawei HMF tasks library (com.huawei.hmf.tasks): only the members this app calls. */
package com.huawei.hmf.tasks;

/**
 * The result of an asynchronous operation. Listeners run on the main thread once the task has
 * completed, also when they are added after completion. Tasks are made by TaskCompletionSource.
 */
public abstract class Task<TResult> {

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
