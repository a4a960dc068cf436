/* Stand-in for the Huawei HMF tasks library (com.huawei.hmf.tasks): the producer side of Task, used by the
   other HMS stand-ins to complete their tasks. */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Makes a Task and completes it once, with a result or an exception. */
public class TaskCompletionSource<TResult> {

    private final TaskImpl task = new TaskImpl();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        task.complete(null, e);
    }

    private final class TaskImpl extends Task<TResult> {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
        private final List<OnFailureListener> failureListeners = new ArrayList<>();
        private boolean complete;
        private TResult result;
        private Exception exception;

        @Override
        public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
            if (complete) {
                dispatchSuccess(listener);
            } else {
                successListeners.add(listener);
            }
            return this;
        }

        @Override
        public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
            if (complete) {
                dispatchFailure(listener);
            } else {
                failureListeners.add(listener);
            }
            return this;
        }

        synchronized void complete(TResult result, Exception exception) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            for (OnSuccessListener<TResult> listener : successListeners) {
                dispatchSuccess(listener);
            }
            for (OnFailureListener listener : failureListeners) {
                dispatchFailure(listener);
            }
            successListeners.clear();
            failureListeners.clear();
        }

        private void dispatchSuccess(final OnSuccessListener<TResult> listener) {
            if (exception == null) {
                final TResult value = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(value);
                    }
                });
            }
        }

        private void dispatchFailure(final OnFailureListener listener) {
            if (exception != null) {
                final Exception e = exception;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(e);
                    }
                });
            }
        }
    }
}
