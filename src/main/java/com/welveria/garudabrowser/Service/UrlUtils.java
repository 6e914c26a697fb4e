/*
 * Returns the host part of an address, throwing MalformedURLException when java.net.URL cannot
 * parse it.
 */
package com.welveria.garudabrowser.Service;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils {
    public static String getHost(String address) throws MalformedURLException {
        URL url = new URL(address);
        return url.getHost();
    }
}
