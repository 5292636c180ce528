/*
 * Dialog with one button that plays the reward video whose id comes from AdConfig. The callback
 * given to AdVideo.play sets COERCE_LOTTERY_VIDEO_IS_PLAY, closes the dialog and reloads the
 * lucky-draw data through the shared LuckyDrawViewModel.
 */
package app.lib.core.ui.widget.lottery;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import com.alvinex.kuaisheg.ui.lucky.LuckyDrawViewModel;
import com.kwad.sdk.AdVideo;

import app.lib.core.ad.config.AdConfig;
import app.lib.core.util.SpUtils;

/** 强制抽奖视频：看完后记下并刷新抽奖页 */
public class LotteryDialog extends Dialog {
    public LotteryDialog(Activity activity) {
        super(activity);
        Button button = new Button(activity);
        button.setText("看视频抽奖");
        button.setOnClickListener(v -> AdVideo.play(activity, AdConfig.getInstance().getRewardVideoId(), () -> {
            SpUtils.getPreferences().edit().putBoolean("COERCE_LOTTERY_VIDEO_IS_PLAY", true).apply();
            dismiss();
            LuckyDrawViewModel.getInstance().loadData();
        }));
        setContentView(button);
    }
}
