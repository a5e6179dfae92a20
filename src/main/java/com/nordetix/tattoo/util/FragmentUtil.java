/*
 * Switches the fragment shown in R.id.layout_content. turnToFragment reuses a fragment found by
 * tag or creates one from its class, hides the fragments tagged "hot" and "new", then adds or
 * shows the target. replaceFragment swaps in a fragment the caller supplies. Every transaction
 * commits allowing state loss.
 */
package com.nordetix.tattoo.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nordetix.tattoo.R;

public class FragmentUtil {

    public static final String TAGHOT = "hot";
    public static final String TAGNEW = "new";
    /**
     * Only fragments with these tags are hidden by hideAllFragment.
     */
    private static final String[] tags = new String[]{TAGHOT, TAGNEW};

    public static void turnToFragment(FragmentManager fm, Class<? extends Fragment> cs, String tag, Bundle bundle) {
        Fragment fb = fm.findFragmentByTag(tag);
        if (fb == null) {
            try {
                // The class needs a public no-argument constructor; if creation fails the method
                // returns and nothing changes.
                fb = cs.newInstance();
                fb.setArguments(new Bundle());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (!fb.isAdded()) {
                if (bundle != null && !bundle.isEmpty()) {
                    // The caller's entries are copied into the fresh arguments, so later puts into
                    // the caller's bundle do not reach the fragment.
                    fb.getArguments().putAll(bundle);
                }
                // Hiding runs as its own transaction, committed before the add.
                hideAllFragment(fm);
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.layout_content, fb, tag);
                ft.commitAllowingStateLoss();
            }
        } else {
            hideAllFragment(fm);
            FragmentTransaction beginTransaction = fm.beginTransaction();
            beginTransaction.show(fb);
            beginTransaction.commitAllowingStateLoss();
        }
    }

    private static void hideAllFragment(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tags.length; i++) {
            Fragment fragment = fm.findFragmentByTag(tags[i]);
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager fm, Fragment fb, String tag, Bundle bundle) {
        try {
            if (bundle != null && !bundle.isEmpty()) {
                // A null or empty bundle leaves the fragment's arguments unchanged; the fragment
                // is added without a tag, so turnToFragment cannot find it later.
                fb.setArguments(bundle);
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.layout_content, fb);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
