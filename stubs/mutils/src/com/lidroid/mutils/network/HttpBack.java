/* Stand-in for the MUtils library (com.lidroid.mutils): only the members this app calls. */
package com.lidroid.mutils.network;

import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.mutils.MUtils;

import java.util.List;

/**
 * Receives the result of one request on the main thread. Callers override what they need; only the
 * three-argument onFailure does something here: it shows the message. After onSuccess or onFailure,
 * onHttpOver is called last.
 *
 * @param <T> the type the answer's data is read as; for HttpBack&lt;String&gt; the whole body
 */
public abstract class HttpBack<T> {

    /** The answer's data when it is a single value. */
    public void onSuccess(T t) {
    }

    /** The answer's data when it is an array. */
    public void onSuccess(List<T> list) {
    }

    /**
     * @param httpEnum why it failed
     * @param code     the server's errorCode, or the HTTP status, or "-1" when there was no answer
     * @param msg      a readable message
     */
    public void onFailure(HttpEnum httpEnum, String code, String msg) {
        if (!TextUtils.isEmpty(msg) && MUtils.getMUtils().getContext() != null) {
            Toast.makeText(MUtils.getMUtils().getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called right after the three-argument form, with the detail behind the message (the body
     * received, or the exception).
     */
    public void onFailure(HttpEnum httpEnum, String code, String msg, String detail) {
    }

    /** Called last, whatever the result. */
    public void onHttpOver() {
    }
}
