// Stand-in for the Fast Android Networking library, which no registry serves: written for this project.
// It hands each request on to OkHttp.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

public interface OkHttpResponseAndStringRequestListener {
    void onResponse(Response okHttpResponse, String response);

    void onError(ANError anError);
}
