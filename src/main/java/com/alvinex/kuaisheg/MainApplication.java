/*
 * Publishes itself in the static instance field before anything else, because CmsConfigEntity.load
 * builds a repository that reaches preferences and resources through it. The config then arrives
 * asynchronously.
 */
package com.alvinex.kuaisheg;

import android.app.Application;

import com.alvinex.kuaisheg.ad.AdInit;
import com.alvinex.kuaisheg.entity.cms.CmsConfigEntity;

public class MainApplication extends Application {
    public static MainApplication instance;
    public static MainActivity mainActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AdInit.getInstance().init(this);
        CmsConfigEntity.load();
    }
}
