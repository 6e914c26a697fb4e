// Stand-in for the Fast Android Networking library, which no registry serves: written for this project.
// It hands each request on to OkHttp.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    /** The client every request goes through; a run here may give one that points at this machine. */
    public static OkHttpClient client = new OkHttpClient();

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
