package com.welveria.garudabrowser.Service;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.welveria.garudabrowser.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.HashSet;
import java.util.Set;

/**
 * Knows the ad hosts listed in res/raw/ad_hosts, one host a line. A host is an ad host when it, or
 * a domain it belongs to, is listed.
 */
public class AdBlocker {
    private static final Set<String> AD_HOSTS = new HashSet<>();

    public static void init(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.ad_hosts)))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                AD_HOSTS.add(line.trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isAd(String url) {
        try {
            String host = UrlUtils.getHost(url);
            while (!AD_HOSTS.contains(host)) {
                int dot = host.indexOf('.');
                if (dot < 0) {
                    return false;
                }
                host = host.substring(dot + 1);
            }
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * What a blocked request gets instead of its answer.
     */
    public static WebResourceResponse createEmptyResource() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
}
