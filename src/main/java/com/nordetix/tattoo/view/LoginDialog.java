/*
 * Shows a wrap-content dialog with two login buttons and forwards each click to one listener,
 * passing the dialog itself so the handler can dismiss it. The content view is inflated and wired
 * at construction. onCreate installs that view, sizes the window, sets its animation and lets a
 * touch outside cancel the dialog.
 */
package com.nordetix.tattoo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.nordetix.tattoo.R;

public class LoginDialog extends Dialog implements View.OnClickListener {
    public static final int THEME_DIALOG_CUSTOM = R.style.Theme_Dialog_Custom;
    private View mView;

    private Context mContext;


    /**
     * Both constructors inflate the layout. onCreate depends on the mView they set.
     */
    public LoginDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LoginDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    @Override
    public void show() {

        super.show();

    }

    private LoginClickLinstener mQQClickListener;

    public void setLoginClickListener(LoginClickLinstener listener) {
        mQQClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(mView);

        // Copying the current window attributes first means only the width and height change, and
        // the theme's other window settings are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        setCanceledOnTouchOutside(true);
    }

    private void init() {

        mView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_dialog, null);
        mView.findViewById(R.id.qq_login).setOnClickListener(this);
        mView.findViewById(R.id.weibo_login).setOnClickListener(this);
    }

    /**
     * setLoginClickListener must be called before the user can click, because both buttons call
     * the listener directly with this dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.weibo_login:
            mQQClickListener.onWeiboLogin(this);
            break;
        case R.id.qq_login:
            mQQClickListener.onQQLogin(this);
            break;
        }
    }

    public static interface LoginClickLinstener {

        void onQQLogin(LoginDialog dialog);

        void onWeiboLogin(LoginDialog dialog);
    }
}
