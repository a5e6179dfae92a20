package com.nordetix.tattoo.util;

import android.content.Context;
import android.os.Handler;

/**
 * The QQ listener as MineEditActivity names it: BaseLoginIUiListener.
 */
public class BaseUerIUiListener extends BaseLoginIUiListener {

    public BaseUerIUiListener(Context context, Handler handler) {
        super(context, handler);
    }
}
