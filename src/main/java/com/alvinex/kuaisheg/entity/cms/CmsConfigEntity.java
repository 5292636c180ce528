/*
 * Holds the current config in a static field that starts as a default object. load subscribes to
 * the config call and swaps in the response's result only when success equals "success"; on an
 * error it logs and keeps the old object. Readers of getInstance before the response arrives get
 * the default, and a reference taken earlier keeps pointing at the old object.
 */
package com.alvinex.kuaisheg.entity.cms;

import android.util.Log;

import com.alvinex.kuaisheg.data.LuckyDrawRepository;

import me.goldze.mvvmhabit.utils.RxUtils;

/** CMS 配置，启动时从抽奖服务加载；加载前各开关为 false */
public class CmsConfigEntity {
    private static CmsConfigEntity instance = new CmsConfigEntity();
    public Ctl ctl = new Ctl();

    public static CmsConfigEntity getInstance() {
        return instance;
    }

    public static void load() {
        new LuckyDrawRepository().getCmsConfig().compose(RxUtils.b()).subscribe(result -> {
            if ("success".equals(result.getSuccess())) {
                instance = result.getResult();
            }
        }, e -> Log.e("CmsConfigEntity", "load: ", e));
    }

    public Ctl getCtl() {
        return ctl;
    }

    public static class Ctl {
        public boolean constraintAD;
        public boolean warningAD;

        public boolean isConstraintAD() {
            return constraintAD;
        }

        public boolean isWarningAD() {
            return warningAD;
        }
    }
}
