package com.nordetix.tattoo.util;

import android.content.Context;

import com.nordetix.Constants;

/**
 * Tells the server that the user likes a picture (type 0) or takes the like back (type 1). The
 * screens count the like themselves, so the reply is not read.
 */
public class UserLikeTask {

    public static void sendLike(Context context, int imgId, int uid, String token, int ownerUid,
                                int type) {
        RequestUtils.getInstance().post(Constants.EXPLORE_LIKE, RequestUtils.params("imgId", imgId,
                "uid", uid, "token", token, "owner", ownerUid, "type", type), null, 0);
    }
}
