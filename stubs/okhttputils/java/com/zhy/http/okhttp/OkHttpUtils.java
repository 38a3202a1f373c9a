/*
 * Stand-in for the okhttputils library, which no registry serves: the form POST that the app
 * calls, over okhttp 3, with each result or error handed to the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private final Request.Builder request = new Request.Builder();
        private final FormBody.Builder form = new FormBody.Builder();

        public PostFormBuilder url(String url) {
            request.url(url);
            return this;
        }

        public PostFormBuilder addHeader(String name, String value) {
            request.addHeader(name, value);
            return this;
        }

        public PostFormBuilder addParams(String name, String value) {
            form.add(name, value);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(CLIENT.newCall(request.post(form.build()).build()));
        }
    }

    public static class RequestCall {
        private final Call call;

        RequestCall(Call call) {
            this.call = call;
        }

        /**
         * The body goes straight to onResponse as text; the library's callback instead goes
         * through its parseNetworkResponse and also gets onBefore and onAfter calls, which never
         * happen here.
         */
        public void execute(final StringCallback callback) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // The id is always 0 here because the builder has no id setter; the
                            // library passes the id set on its builder.
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        final String body = response.body().string();
                        final int code = response.code();
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                if (code / 100 == 2) {
                                    callback.onResponse(body, 0);
                                } else {
                                    callback.onError(call, new IOException("HTTP " + code), 0);
                                }
                            }
                        });
                    } catch (IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
