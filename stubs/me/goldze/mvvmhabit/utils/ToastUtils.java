// Stand-in for mvvmhabit's ToastUtils (not served): c() shows a short toast.
package me.goldze.mvvmhabit.utils;

import android.app.ActivityThread;
import android.widget.Toast;

public class ToastUtils {
    public static void c(String message) {
        Toast.makeText(ActivityThread.currentApplication(), message, Toast.LENGTH_SHORT).show();
    }
}
