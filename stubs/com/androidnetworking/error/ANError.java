// Stand-in for the Fast Android Networking library, which no registry serves: written for this project.
// It hands each request on to OkHttp.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
