// Stand-in for the Fast Android Networking library, which no registry serves: written for this project.
// It hands each request on to OkHttp.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** A GET request; its listener hears the answer on the main thread. */
public class ANRequest {
    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    public void getAsOkHttpResponseAndString(OkHttpResponseAndStringRequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        AndroidNetworking.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError(e.toString(), e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        main.post(() -> listener.onResponse(response, body));
                    } else {
                        main.post(() -> listener.onError(new ANError("HTTP " + response.code(), null)));
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    public static class GetRequestBuilder {
        private final Request.Builder builder;

        public GetRequestBuilder(String url) {
            builder = new Request.Builder().url(url);
        }

        /** Requests run in the order they are made; the priority is kept for the callers' sake. */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(builder.build());
        }
    }
}
