package com.alvinex.kuaisheg;

import android.app.Application;

import com.alvinex.kuaisheg.ad.AdInit;
import com.alvinex.kuaisheg.entity.cms.CmsConfigEntity;

public class MainApplication extends Application {
    public static MainApplication instance;
    public static MainActivity mainActivity;
    // 关闭网页的入口（HeadWebFragment 调用 v.f()）
    public static MainActivity v;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AdInit.getInstance().init(this);
        CmsConfigEntity.load();
    }
}
