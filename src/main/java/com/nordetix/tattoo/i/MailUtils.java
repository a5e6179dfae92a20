package com.nordetix.tattoo.i;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MailUtils {

    /**
     * Opens a mail app, chosen by the user, with a new mail to the address.
     */
    public static void sendMail(Context context, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        context.startActivity(Intent.createChooser(intent, null));
    }
}
