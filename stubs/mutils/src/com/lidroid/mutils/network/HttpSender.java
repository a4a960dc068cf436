/* Stand-in for the MUtils library (com.lidroid.mutils): only the members this app calls. */
package com.lidroid.mutils.network;

import com.lidroid.mutils.MUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a request with OkHttp and hands the answer to a {@link Callback} on the main thread.
 */
public class HttpSender {
    private static OkHttpClient client;

    /**
     * Receives the answer on the main thread.
     */
    public interface Callback {
        /** The server answered: its HTTP status and body text. */
        void onResponse(int status, String body);

        /** No answer could be had. */
        void onError(IOException e);
    }

    private HttpSender() {
    }

    /**
     * GET with no file: the parameters go in the query string. Otherwise a POST: multipart form
     * data when a file is among the parameters, else a url-encoded form. Parameters keep their
     * order and repeated keys; a null value is sent empty.
     */
    public static void send(String url, ReqParams params, NetMethod method, final Callback callback) {
        Request.Builder builder = new Request.Builder();
        if (method == NetMethod.GET && !params.hasFile()) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (ReqParams.Entry entry : params.entries) {
                urlBuilder.addQueryParameter(entry.key, text(entry.value));
            }
            builder.url(urlBuilder.build()).get();
        } else if (params.hasFile()) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (ReqParams.Entry entry : params.entries) {
                if (entry.value instanceof File) {
                    File file = (File) entry.value;
                    body.addFormDataPart(entry.key, file.getName(),
                            RequestBody.create(MediaType.parse(contentType(file)), file));
                } else {
                    body.addFormDataPart(entry.key, text(entry.value));
                }
            }
            builder.url(url).post(body.build());
        } else {
            FormBody.Builder body = new FormBody.Builder();
            for (ReqParams.Entry entry : params.entries) {
                body.add(entry.key, text(entry.value));
            }
            builder.url(url).post(body.build());
        }
        getClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MUtils.getMUtils().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int status = response.code();
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                MUtils.getMUtils().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(status, body);
                    }
                });
            }
        });
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static String contentType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type == null ? "application/octet-stream" : type;
    }
}
