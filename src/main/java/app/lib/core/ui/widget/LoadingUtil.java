/*
 * Keeps one ProgressDialog for MainApplication.mainActivity. show builds a new dialog when none
 * exists or the old one belongs to another activity, then shows it; dismiss does nothing before
 * the first show.
 */
package app.lib.core.ui.widget;

import android.app.ProgressDialog;

import com.alvinex.kuaisheg.MainApplication;

/** 主界面上的加载框 */
public class LoadingUtil {
    private static ProgressDialog dialog;

    public static void show() {
        if (dialog == null || dialog.getOwnerActivity() != MainApplication.mainActivity) {
            dialog = new ProgressDialog(MainApplication.mainActivity);
            dialog.setOwnerActivity(MainApplication.mainActivity);
            dialog.setMessage("加载中…");
        }
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
