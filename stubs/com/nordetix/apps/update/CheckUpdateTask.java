/*
 * Replacement for the maker's update library: asks the update server for the newest
 * version of this app and, when it is newer than the one installed, offers it in a
 * dialog whose button finds the app in the market.
 */
package com.nordetix.apps.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.nordetix.moreapp.util.RCAppUtils;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.constant.Constant;
import com.nordetix.tattoo.util.ServerHost;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class CheckUpdateTask extends AsyncTask<Void, Void, ApplicationUpdate> {

	/**
	 * GET UPDATE_URL?package=&lt;package name&gt; answers the newest version of that app:
	 * {"versionCode": int, "versionName": string, "description": string}.
	 */
	public static final String UPDATE_URL = Constant.RC_URL + "/update.do";

	private final Context mContext;

	public CheckUpdateTask(Context context, UpdateCheckMode mode) {
		mContext = context;
	}

	@Override
	protected ApplicationUpdate doInBackground(Void... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(ServerHost.url(UPDATE_URL) + "?package="
					+ URLEncoder.encode(mContext.getPackageName(), "UTF-8")).openConnection();
			try {
				JSONObject json = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8")
						.useDelimiter("\\A").next());
				return new ApplicationUpdate(json.getInt("versionCode"),
						json.getString("versionName"), json.getString("description"));
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ApplicationUpdate update) {
		try {
			if (update == null || update.getVersionCode() <= mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0).versionCode
					|| ((Activity) mContext).isFinishing()) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		new AlertDialog.Builder(mContext)
				.setTitle(R.string.rc_update)
				.setMessage(update.getVersionName() + "\n" + update.getDescription())
				.setPositiveButton(R.string.rc_ungrade_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							RCAppUtils.searchAppInGooglePlay(mContext, mContext.getPackageName());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				})
				.setNegativeButton(R.string.rc_custom_negitive, null)
				.show();
	}
}
