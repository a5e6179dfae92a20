package com.nordetix.tattoo.listener;

import com.nordetix.tattoo.volley.VolleyRequestListener;

/**
 * VolleyRequestListener as the other version's screens name it, with onFailure for onFail.
 */
public interface ResponseListener extends VolleyRequestListener {

    void onFailure(String message, int requestCode);

    @Override
    default void onFail(String response, int httpFlag) {
        onFailure(response, httpFlag);
    }
}
