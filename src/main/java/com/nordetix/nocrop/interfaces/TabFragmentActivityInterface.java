package com.nordetix.nocrop.interfaces;

import android.support.v4.app.Fragment;

/**
 * The activity side of a tab pager: makes the fragment of each page.
 */
public interface TabFragmentActivityInterface {

    Fragment newInstanceFragment(int position);
}
