package com.nordetix.tattoo.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nordetix.Constants;
import com.nordetix.tattoo.TattooApplication;
import com.nordetix.tattoo.volley.VolleyRequestListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the explore community's requests to the app's server as form posts on the application's
 * Volley queue; each reply comes back to the listener on the main thread with the caller's flag.
 * Replies carry stat: 10000 ok, 10008 the token is no longer the user's (signed in elsewhere).
 */
public class RequestUtils {

    private static RequestUtils instance;

    public static synchronized RequestUtils getInstance() {
        if (instance == null) {
            instance = new RequestUtils();
        }
        return instance;
    }

    /**
     * Signs the QQ user in: info is [nickname, gender, avatar URL, openid, access_token]. The
     * reply is {stat, uid, token}.
     */
    public void setTattooLogin(Context context, VolleyRequestListener listener, List<String> info,
                               String registrationId, int httpFlag, int loginType) {
        post(Constants.TATTOOLOGIN, params("nickname", info.get(0), "gender", info.get(1),
                "usericon", info.get(2), "openid", info.get(3), "access_token", info.get(4),
                "registrationId", registrationId, "type", loginType), listener, httpFlag);
    }

    /** Asks whether the token is still the user's: {stat}, 10008 once a newer login took it. */
    public void setLoginState(Context context, VolleyRequestListener listener, int uid, String token,
                              int httpFlag) {
        post(Constants.TATTOO_USERSTATE, params("uid", uid, "token", token), listener, httpFlag);
    }

    /** A page of the feed after minId (0: the first); type 0 newest first, 1 most liked first. */
    public void setAllUserImgList(Context context, VolleyRequestListener listener, int minId, int uid,
                                  String token, int type, int httpFlag) {
        post(Constants.TATTOOALL_USERIME, params("minId", minId, "uid", uid, "token", token,
                "type", type), listener, httpFlag);
    }

    /** A page of the user's uploads after minId, with the user's counts. */
    public void setUploadImageListTattoo(Context context, VolleyRequestListener listener, int minId,
                                         int uid, int httpFlag) {
        post(Constants.TATTOO_USERUPLOAD, params("minId", minId, "uid", uid), listener, httpFlag);
    }

    public void setDeleteImg(Context context, VolleyRequestListener listener, int uid, String token,
                             int imgId, int httpFlag) {
        post(Constants.TATTOO_DELETEIMG, params("uid", uid, "token", token, "imgId", imgId),
                listener, httpFlag);
    }

    public void setReportImg(Context context, VolleyRequestListener listener, int uid, String token,
                             int imgId, int ownerUid, String imgUrl, int httpFlag) {
        post(Constants.TATTOO_REPORTIMG, params("uid", uid, "token", token, "imgId", imgId,
                "owner", ownerUid, "imgUrl", imgUrl), listener, httpFlag);
    }

    static Map<String, String> params(Object... namesAndValues) {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], String.valueOf(namesAndValues[i + 1]));
        }
        return params;
    }

    /**
     * Posts the params to the URL as the server setting maps it; a null listener sends without
     * reading the reply.
     */
    void post(String url, final Map<String, String> params, final VolleyRequestListener listener,
              final int httpFlag) {
        StringRequest request = new StringRequest(Request.Method.POST, ServerHost.url(url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (listener != null) {
                            listener.onSuccess(response, httpFlag);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null && error.networkResponse != null) {
                            listener.onFail(new String(error.networkResponse.data), httpFlag);
                        } else if (listener != null) {
                            listener.onError(error, httpFlag);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Each post asks anew: no reply is kept or shared between posts to the same URL.
        request.setShouldCache(false);
        TattooApplication.getRequestQueue().add(request);
    }
}
