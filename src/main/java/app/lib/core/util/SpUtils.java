/*
 * Returns the private "app" preferences file through MainApplication.instance, so it fails if
 * called before the application's onCreate sets that field.
 */
package app.lib.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvinex.kuaisheg.MainApplication;

public class SpUtils {
    public static SharedPreferences getPreferences() {
        return MainApplication.instance.getSharedPreferences("app", Context.MODE_PRIVATE);
    }
}
