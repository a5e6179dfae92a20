package com.nordetix.tattoo.bean;

import java.io.Serializable;

/**
 * One slot of the home screen's function grid: a bundled icon (localResId) or an app's icon
 * (iconUrl), its name, and the package of the app it opens, if any.
 */
public class PannelData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appName;
    private int localResId;
    private String packageName;
    private String iconUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getLocalResId() {
        return localResId;
    }

    public void setLocalResId(int localResId) {
        this.localResId = localResId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
