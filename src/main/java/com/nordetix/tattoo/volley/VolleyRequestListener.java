package com.nordetix.tattoo.volley;

import com.android.volley.VolleyError;

/**
 * Receives the reply of a request that RequestUtils sent, with the flag the caller gave it:
 * onSuccess the body of a 2xx reply, onFail the body of an error reply, onError a request that
 * got no reply.
 */
public interface VolleyRequestListener {

    void onSuccess(String response, int httpFlag);

    void onFail(String response, int httpFlag);

    void onError(VolleyError error, int httpFlag);
}
