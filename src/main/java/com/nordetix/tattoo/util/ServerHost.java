package com.nordetix.tattoo.util;

/**
 * The one place that reads the server setting. The app's URLs name hosts (api.example,
 * upload.example, fonts.example, app.example); the system property tattoo.server, e.g.
 * http://127.0.0.1:8080, points them all at that server, the replacement in stubs/. Unset, a
 * URL stays as the code names it.
 */
public class ServerHost {

    public static final String SETTING = "tattoo.server";

    public static String url(String url) {
        String server = System.getProperty(SETTING);
        return server == null ? url : url.replaceFirst("^https?://(api|upload|fonts|app)\\.example", server);
    }
}
