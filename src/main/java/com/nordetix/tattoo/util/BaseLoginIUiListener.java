/*
 * Handles a Tencent login result by posting the openid and access token to a Handler as a List in
 * message.obj, openid first, with what left at 0. A value that is null, not a JSONObject or
 * missing either key sends nothing, and errors and cancels are ignored.
 */
package com.nordetix.tattoo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaseLoginIUiListener implements IUiListener {
    private Handler mQQHandler;
    private Context mContext;

    public BaseLoginIUiListener(Context context, Handler handler) {
        mContext = context;
        mQQHandler = handler;
    }

    @Override
    public void onComplete(Object value) {
        Log.e("IUiListener", "数据返回成功");
        if (value != null) {
            try {
                JSONObject jo = (JSONObject) value;
                String openID = jo.getString("openid");
                String accessToken = jo.getString("access_token");
                List<String> list = new ArrayList<String>();
                // A new Message is built and sent straight to the Handler, whose own thread
                // receives it.
                Message message = new Message();
                list.add(openID);
                list.add(accessToken);
                message.obj = list;
                mQQHandler.sendMessage(message);
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

}
