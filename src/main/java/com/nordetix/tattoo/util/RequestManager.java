package com.nordetix.tattoo.util;

import android.content.Context;

import com.nordetix.Constants;
import com.nordetix.tattoo.listener.ResponseListener;

/**
 * The other version's requests, sent as RequestUtils sends its own.
 */
public class RequestManager {

    private static final String LIKE_MESSAGES = Constants.BASE_TATTOO + "tattoo/likeMessages.do";

    private static RequestManager instance;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * A page (0: the first) of the messages "someone liked your picture" of the signed-in user,
     * newest first: {"stat":10000,"list":[{uid, name, pic, imgId, imgUrl, time}, …]}.
     */
    public void requestLikeMessages(Context context, ResponseListener listener, int uid, String token,
                                    int page, int requestCode) {
        RequestUtils.getInstance().post(LIKE_MESSAGES, RequestUtils.params("uid", uid, "token", token,
                "page", page), listener, requestCode);
    }
}
