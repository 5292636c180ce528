/*
 * Singleton that keeps the ad platform string read from resources. getPlatform returns null until
 * init has run, which MainApplication.onCreate does.
 */
package com.alvinex.kuaisheg.ad;

import android.content.Context;

import com.alvinex.kuaisheg.R;

public class AdInit {
    private static final AdInit instance = new AdInit();
    private String platform;

    public static AdInit getInstance() {
        return instance;
    }

    public void init(Context context) {
        platform = context.getString(R.string.ad_platform);
    }

    public String getPlatform() {
        return platform;
    }
}
