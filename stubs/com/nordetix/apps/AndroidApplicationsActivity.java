/*
 * Stand-in for the maker's cross-promotion library (not rebuilt): the recommended
 * apps screen, the same list as the "more apps" screen.
 */
package com.nordetix.apps;

import com.nordetix.apps.applist.RCAppListActivity;

public class AndroidApplicationsActivity extends RCAppListActivity {
}
