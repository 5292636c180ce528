/*
 * Main screen. onCreate publishes the activity in MainApplication.mainActivity and puts
 * LuckyDrawFragment in the content area. openWebPage adds one web fragment above it, and
 * closeWebPage removes that fragment. navigate always hides the lottery dialog first, then turns a
 * route string into a web page or the sign-in flow. While a page is open, the back key goes to it.
 */
package com.alvinex.kuaisheg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alvinex.kuaisheg.entity.UserEntity;
import com.alvinex.kuaisheg.ui.lucky.LuckyDrawFragment;
import com.alvinex.kuaisheg.ui.lucky.LuckyDrawViewModel;
import com.alvinex.kuaisheg.ui.web.HeadWebFragment;
import com.signin.SignIn;

public class MainActivity extends FragmentActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LuckyDrawFragment luckyDrawFragment;
    private HeadWebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that dialogs and helpers reaching the activity through this static field
        // see the current one.
        MainApplication.mainActivity = this;
        luckyDrawFragment = new LuckyDrawFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, luckyDrawFragment).commit();
    }

    public void post(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void openWebPage(String url) {
        // Removing the previous page first keeps at most one web fragment, both in the content
        // area and in webFragment.
        closeWebPage();
        webFragment = HeadWebFragment.create(url);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, webFragment).commit();
    }

    /** 关闭网页 */
    public void closeWebPage() {
        if (webFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(webFragment).commit();
            webFragment = null;
        }
    }

    public void navigate(String route, String params) {
        luckyDrawFragment.hideLotteryDialog();
        if ("PublicWebViewSelf".equals(route)) {
            // params is JSON whose "url" string is opened; routes other than these two only hide
            // the dialog.
            openWebPage(JSON.parseObject(params).getString("url"));
        } else if ("Auth".equals(route)) {
            SignIn.show(this, token -> {
                // The token is stored before the reload, so the repository's run call, which reads
                // the token at call time, goes out as the signed-in user.
                UserEntity.login(token);
                LuckyDrawViewModel.getInstance().loadData();
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webFragment != null) {
            // A false result means the page did not use the key, for example because it has no
            // history left, so the page is closed; either way the key counts as handled.
            if (!webFragment.onKeyDown(keyCode, event)) {
                closeWebPage();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
