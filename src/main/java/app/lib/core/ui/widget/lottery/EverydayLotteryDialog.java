/*
 * Text dialog limited to once a day by a preference. show stores today's date under
 * EVERYDAY_LOTTERY_DATE and hasShown compares that stored value with today, so callers need to
 * check hasShown before showing one.
 */
package app.lib.core.ui.widget.lottery;

import android.app.Activity;
import android.app.Dialog;
import android.text.format.DateFormat;
import android.widget.TextView;

import app.lib.core.util.SpUtils;

/** 每日抽奖提示，一天只弹一次 */
public class EverydayLotteryDialog extends Dialog {
    public EverydayLotteryDialog(Activity activity) {
        super(activity);
        TextView text = new TextView(activity);
        text.setText("今日抽奖已开始，记得来开奖");
        setContentView(text);
    }

    public static boolean hasShown() {
        return today().equals(SpUtils.getPreferences().getString("EVERYDAY_LOTTERY_DATE", ""));
    }

    @Override
    public void show() {
        super.show();
        SpUtils.getPreferences().edit().putString("EVERYDAY_LOTTERY_DATE", today()).apply();
    }

    private static String today() {
        // Returns a local-time yyyyMMdd string, so the day changes at local midnight and
        // yesterday's stored date stops matching.
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
    }
}
