/*
 * Shows the start screen with four buttons: more apps, rate us, mail us and share. One click
 * handler, this fragment, dispatches on the view id. The first two open this app's own store page,
 * the third hands off to MailUtils, and the last opens the system share sheet with a text string.
 */
package com.nordetix.tattoo.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.i.MailUtils;

public class TattooMainStartFragment extends Fragment implements View.OnClickListener{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View layout = inflater.inflate(R.layout.start_tattoo_layout,container, false);
        bindClickListeners(layout);
        return layout;
    }

    /**
     * All four buttons share this fragment as their listener, so onClick must handle each id.
     */
    private void bindClickListeners(final View layout) {
        layout.findViewById(R.id.start_more_apps).setOnClickListener(this);
        layout.findViewById(R.id.start_rate_us).setOnClickListener(this);
        layout.findViewById(R.id.start_mail_us).setOnClickListener(this);
        layout.findViewById(R.id.start_share_us).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both store buttons pass this app's own package name, so they open the same listing.
            case R.id.start_more_apps:
                openAppStore(getActivity(),getActivity().getPackageName());
                break;
            case R.id.start_rate_us:
                openAppStore(getActivity(),getActivity().getPackageName());
                break;
            case R.id.start_mail_us:
                MailUtils.sendMail(getActivity(), "help@support.example");
                break;
            case R.id.start_share_us:
                String shareContent = this.getResources().getString(R.string.shareIt);
                // ACTION_SEND with a text/plain type lets the user pick any app that accepts
                // shared text.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                this.startActivity(shareIntent);
                break;
        }

    }

    /**
     * Tries the market: URI first. If starting it throws, for example when no app handles that
     * scheme, it falls back to the Play Store web page for the same package. The fallback call
     * itself is not wrapped in a try.
     */
    public static void openAppStore(Context context, String packageName) {
        Uri marketUri = Uri.parse("market://details?id=" + packageName);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
