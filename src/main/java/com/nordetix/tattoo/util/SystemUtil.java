package com.nordetix.tattoo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.constant.Constant;

public class SystemUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The theme's action bar height in pixels, 0 when the theme sets none.
     */
    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * The rate prompt: "rate now" opens the market page and "never" end the prompt (remind_rank
     * off); "later" only closes it, so it comes again at the next start.
     */
    public static AlertDialog.Builder getRateBuilder(final Context context) {
        DialogInterface.OnClickListener stop = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrefsUtil.setBoolean(context, Constant.PREFS_FILE, Constant.REMIND_RANK, false);
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    IntentUtil.showMyAppInMarket(context);
                }
            }
        };
        return new AlertDialog.Builder(context).setMessage(R.string.rc_me_rate_msg)
                .setPositiveButton(R.string.rc_me_rate_now, stop)
                .setNeutralButton(R.string.rc_me_rate_later, null)
                .setNegativeButton(R.string.rc_me_rate_never, stop);
    }
}
