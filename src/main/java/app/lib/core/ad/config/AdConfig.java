/*
 * Singleton that gives the ad app, splash and reward-video ids from string resources. It reads
 * them through MainApplication.instance on every call, so callers need the application's onCreate
 * to have run first.
 */
package app.lib.core.ad.config;

import com.alvinex.kuaisheg.MainApplication;
import com.alvinex.kuaisheg.R;

public class AdConfig {
    private static final AdConfig instance = new AdConfig();

    public static AdConfig getInstance() {
        return instance;
    }

    public String getAppId() {
        return MainApplication.instance.getString(R.string.ad_app_id);
    }

    public String getSplashId() {
        return MainApplication.instance.getString(R.string.ad_splash_id);
    }

    public String getRewardVideoId() {
        return MainApplication.instance.getString(R.string.ad_reward_video_id);
    }
}
