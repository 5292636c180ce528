/*
 * Dialog whose only content is a button that sends the "Auth" route to MainActivity.navigate,
 * which hides the lottery dialog and opens sign-in. Showing the dialog sets LOGIN_VIDEO_IS_PLAY in
 * preferences before any tap.
 */
package app.lib.core.ui.widget.login;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import com.alvinex.kuaisheg.MainApplication;

import app.lib.core.util.SpUtils;

/** 未登录时的提示：登录后看视频抽奖（这里不播视频） */
public class LoginVideoDialog extends Dialog {
    public LoginVideoDialog(Activity activity) {
        super(activity);
        Button button = new Button(activity);
        button.setText("登录领取抽奖码");
        button.setOnClickListener(v -> MainApplication.mainActivity.navigate("Auth", ""));
        setContentView(button);
    }

    @Override
    public void show() {
        super.show();
        SpUtils.getPreferences().edit().putBoolean("LOGIN_VIDEO_IS_PLAY", true).apply();
    }
}
