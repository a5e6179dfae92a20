/*
 * Stand-in for the maker's cross-promotion library (not rebuilt): the "more apps"
 * screen, a list of the names of the apps the local table holds.
 */
package com.nordetix.apps.applist;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.apps.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class RCAppListActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> names = new ArrayList<String>();
		for (AndroidApp app : DatabaseHelper.getDatabase(this).getApps()) {
			names.add(app.getAppName());
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
