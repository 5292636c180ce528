/*
 * Robolectric tests that drive the lucky-draw screen through MainActivity. Each test sets up the
 * test server's data, draw time and drawn codes, signs in through UserEntity when needed, and
 * starts the screen. It then checks views, list item counts, toasts, dialogs, loaded web addresses
 * and preference flags. Helpers reach into the layout by id, call the pull-to-refresh listener
 * directly and find showing dialogs by type. idleFor and await let the main looper and the
 * asynchronous loads catch up before each assertion.
 */
package com.alvinex.kuaisheg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alvinex.kuaisheg.entity.UserEntity;
import com.alvinex.kuaisheg.entity.cms.CmsConfigEntity;
import com.alvinex.kuaisheg.ui.lucky.view.DrawLotteryCountDownView;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import app.lib.core.ui.widget.login.LoginVideoDialog;
import app.lib.core.ui.widget.lottery.EverydayLotteryDialog;
import app.lib.core.ui.widget.lottery.LotteryDialog;
import app.lib.core.util.SpUtils;

/** The lucky-draw screen, through MainActivity against the lottery server stand-in. */
public class LuckyDrawTest extends ScreenHarness {
    private void drawn(String code) {
        // Puts the draw time at the first moment of the day and stores the code under today's date
        // in yyyyMMdd form, which is the period key the first test expects in the open-date text.
        server.drawTime = LocalTime.MIN;
        server.drawn.put(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), code);
    }

    private View tab(int index) {
        // Tabs are the tab layout's direct children, in order.
        return ((ViewGroup) view(R.id.tab_layout)).getChildAt(index);
    }

    private View item(int listId, int index) {
        // Only children the RecyclerView has laid out are counted, so an index past them returns
        // null.
        return ((RecyclerView) view(listId)).getChildAt(index);
    }

    private void refresh() throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling it
        // directly runs the same reload as a pull gesture, without simulating touch.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view(R.id.refresh_layout))).onRefresh();
    }

    @Test
    public void loadsTheDrawnPeriodWithTheUsersWins() {
        UserEntity.login("xiaoming");
        // The drawn code is 1234567, so its seventh digit, 7, is what the countdown view's seventh
        // code slot must show.
        drawn("1234567");
        start();
        view(R.id.second_tab_button).performClick();
        idleFor(10);
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "期开奖", text(R.id.open_date_text));
        assertEquals("7", text(R.id.tv_draw_lottery_count_down_view_code_seven));
        assertEquals(2, items(R.id.user_lottery_list));
        // Of the two entries only the second is last, so only its divider is GONE.
        assertEquals(View.GONE, item(R.id.user_lottery_list, 1).findViewById(R.id.divider).getVisibility());
        assertEquals(1, items(R.id.user_win_list));
        assertEquals("金币+70", text(R.id.amount_text));
        // four codes win: two records show until expanded
        assertEquals(2, items(R.id.win_record_list));
        // expand_text toggles: the first tap shows all four records, and the second goes back to
        // two.
        view(R.id.expand_text).performClick();
        assertEquals(4, items(R.id.win_record_list));
        view(R.id.expand_text).performClick();
        assertEquals(2, items(R.id.win_record_list));
    }

    @Test
    public void recordsMarkTheDigitsThatMatchTheDrawnCode() {
        // Signed out, with drawn code 1299967. The first record's code must carry four spans
        // across its seven characters, and no_win_layout must be visible.
        drawn("1299967");
        start();
        view(R.id.second_tab_button).performClick();
        idleFor(10);
        assertEquals(2, items(R.id.win_record_list));
        assertEquals(View.GONE, view(R.id.expand_text).getVisibility());
        View record = item(R.id.win_record_list, 0);
        assertEquals(4, ((Spanned) ((TextView) record.findViewById(R.id.code)).getText()).getSpans(0, 7, Object.class).length);
        assertEquals("金币+40", ((TextView) record.findViewById(R.id.amount)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.no_win_layout).getVisibility());
    }

    @Test
    public void countdownAtZeroRunsTheLottery() throws Exception {
        // LocalTime.MAX puts the draw at the last moment of the day, so the open-date text ends
        // with the countdown title.
        server.drawTime = LocalTime.MAX;
        start();
        assertTrue(text(R.id.open_date_text).endsWith("期开奖倒计时"));
        // The draw moves two seconds ahead. After a refresh, the hour, minute and second fields
        // read 000001 or 000002, depending on timing.
        server.drawTime = LocalTime.now().plusSeconds(2);
        refresh();
        await(() -> (text(R.id.tv_draw_lottery_count_down_view_hour) + text(R.id.tv_draw_lottery_count_down_view_minute)
                + text(R.id.tv_draw_lottery_count_down_view_second)).matches("00000[12]"));
        // Waiting just past the two seconds lets the countdown reach zero, after which the
        // drawn-code row must become visible.
        Thread.sleep(2100);
        idleFor(600);
        await(() -> view(R.id.ll_draw_lottery_count_down_view_lottery_code).getVisibility() == View.VISIBLE);

        int[] stops = {0};
        DrawLotteryCountDownView countDown = view(R.id.lottery_view);
        countDown.setCountDownListener(() -> stops[0]++);
        // Setting a one-second countdown twice must fire the listener only once, so a repeated
        // setCountDown does not leave two countdowns running.
        countDown.setCountDown(1);
        countDown.setCountDown(1);
        Thread.sleep(1100);
        idleFor(1000);
        assertEquals(1, stops[0]);
    }

    @Test
    public void tabsPanelsMarqueeAndRefresh() throws Exception {
        JSONArray broadcasts = server.data.getJSONArray("broadcast");
        // Appending a copy doubles the broadcast entries. The six marquee children expected below
        // mean three originals, and the one more entry appended before the refresh makes seven.
        broadcasts.addAll(new JSONArray(broadcasts));
        start();
        tab(1).performClick();
        // Tapping the second tab must load three products and color that tab's label 0xFFFF3333.
        await(() -> items(R.id.product_list) == 3);
        assertEquals(0xFFFF3333, ((TextView) tab(1).findViewById(R.id.content)).getCurrentTextColor());

        // Each tab button hides the other panel, and the second one also switches the tab image to
        // lucky_tab_second.
        view(R.id.second_tab_button).performClick();
        assertEquals(View.GONE, view(R.id.first_panel).getVisibility());
        assertEquals(R.mipmap.lucky_tab_second, shadowOf(((ImageView) view(R.id.tab_switch_image)).getDrawable()).getCreatedFromResId());
        view(R.id.first_tab_button).performClick();
        assertEquals(View.GONE, view(R.id.second_panel).getVisibility());

        ViewGroup queue = (ViewGroup) ((ViewGroup) view(R.id.marquee_view)).getChildAt(0);
        assertEquals(6, queue.getChildCount());
        // After 200 ms of idling, the marquee's inner row must have scrolled.
        idleFor(200);
        assertTrue(queue.getScrollX() > 0);

        broadcasts.add(broadcasts.get(0));
        refresh();
        await(() -> queue.getChildCount() == 7);
    }

    @Test
    public void failuresToastTheirMessageAndHideTheLoading() throws Exception {
        // An extra category 空 is added. Tapping the fourth tab must toast 没有这个分类 and leave no
        // loading dialog showing.
        server.data.getJSONArray("category").add("空");
        start();
        tab(3).performClick();
        await(() -> "没有这个分类".equals(ShadowToast.getTextOfLatestToast()));
        assertLoadingHidden();
        // With the server stopped, a refresh must toast a connection failure and again leave the
        // loading dialog hidden.
        server.stop();
        refresh();
        await(() -> ShadowToast.getTextOfLatestToast().contains("Failed to connect"));
        assertLoadingHidden();
    }

    private void assertLoadingHidden() {
        // LoadingUtil's dialog is a ProgressDialog, so no showing dialog of that type may remain.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /**
     * Base of every web address these tests expect except the withdraw page, which is checked on
     * its own.
     */
    private static final String SITE = "https://rights.h5.app.example";

    private ShadowWebView page() {
        idleFor(10);
        // Returns null when no web fragment is open; otherwise the shadow of the platform WebView
        // held by the page's web view.
        WebView web = view(R.id.wv_fragment_head_web_layout);
        return web == null ? null : shadowOf((android.webkit.WebView) web.getView());
    }

    private void back() {
        // Calls onKeyDown directly, so MainActivity's back handling runs without a real key
        // dispatch.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void historyAndRulePagesOpenGoBackAndClose() {
        UserEntity.login("xiaoming");
        start();
        view(R.id.history_button).performClick();
        // The expected address carries the signed-in token as _t plus a _v parameter.
        assertEquals(SITE + "/lotton/history?_t=xiaoming&_v=1.1.7", page().getLastLoadedUrl());
        view(R.id.iv_fragment_head_web_layout_close).performClick();
        assertNull(page());

        view(R.id.rule_button_second).performClick();
        ShadowWebView page = page();
        assertEquals(SITE + "/lotton/rule?_t=xiaoming&_v=1.1.7", page.getLastLoadedUrl());
        // Two history entries give the page somewhere to go back to. The first back calls goBack
        // once and keeps the page open, and the second back closes it.
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.pushEntryToHistory(SITE + "/lotton/rule/more");
        back();
        assertEquals(1, page.getGoBackInvocations());
        assertNotNull(page());
        back();
        assertNull(page());
    }

    @Test
    public void recordAndWithdrawAskSignedOutUsersToSignIn() {
        start();
        // Signed out, both record and withdraw ask for sign-in. Entering a token in the sign-in
        // dialog stores it, and the user's two lottery entries then load.
        view(R.id.record_button).performClick();
        view(R.id.withdraw_button).performClick();
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) signIn.findViewById(android.R.id.edit)).setText("xiaoming");
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        assertEquals("xiaoming", UserEntity.info().getToken());
        await(() -> items(R.id.user_lottery_list) == 2);

        // Signed in, record opens its address with the token, while withdraw opens the wallet page
        // with no query.
        view(R.id.record_button).performClick();
        assertEquals(SITE + "/lotto/record?_t=xiaoming&_v=1.1.7", page().getLastLoadedUrl());
        view(R.id.withdraw_button).performClick();
        assertEquals(SITE + "/mine/wallet/withdraw", page().getLastLoadedUrl());
    }

    /**
     * Returns the first showing dialog of the given type, or null; dismissed dialogs are skipped.
     */
    private <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /**
     * These dialogs set a single button as their content view, so the first child of the content
     * frame is that button.
     */
    private static void tapButton(Dialog dialog) {
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    @Test
    public void signedOutUserIsAskedToSignInOnce() {
        start();
        // Showing the sign-in prompt sets LOGIN_VIDEO_IS_PLAY at once. On the next start the flag
        // keeps the prompt away, and a signed-out user gets no daily dialog either.
        LoginVideoDialog login = shown(LoginVideoDialog.class);
        assertTrue(SpUtils.getPreferences().getBoolean("LOGIN_VIDEO_IS_PLAY", false));
        tapButton(login);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        start();
        assertNull(shown(LoginVideoDialog.class));
        assertNull(shown(EverydayLotteryDialog.class));
    }

    @Test
    public void signedInUserWatchesTheForcedVideoThenGetsTheDailyDialogOnce() {
        UserEntity.login("xiaoming");
        start();
        // Tapping the forced-video button must set COERCE_LOTTERY_VIDEO_IS_PLAY and close the
        // dialog. Later starts skip it; the daily dialog appears on the first of them and not
        // again the same day.
        LotteryDialog lottery = shown(LotteryDialog.class);
        tapButton(lottery);
        assertTrue(SpUtils.getPreferences().getBoolean("COERCE_LOTTERY_VIDEO_IS_PLAY", false));
        assertFalse(lottery.isShowing());

        start();
        assertNull(shown(LotteryDialog.class));
        shown(EverydayLotteryDialog.class).dismiss();
        start();
        assertNull(shown(EverydayLotteryDialog.class));
    }

    @Test
    public void constraintAdSkipsTheForcedVideo() {
        // With constraintAD on and the config reloaded, a signed-in start skips the forced video
        // and goes straight to the daily dialog.
        server.data.getJSONObject("ctl").put("constraintAD", true);
        CmsConfigEntity.load();
        await(() -> CmsConfigEntity.getInstance().getCtl().isConstraintAD());
        UserEntity.login("xiaoming");
        start();
        assertNull(shown(LotteryDialog.class));
        assertNotNull(shown(EverydayLotteryDialog.class));
    }

    @Test
    public void logoTapsShowAndCopyTheAdSettings() {
        start();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected text lists the channel, the ad platform and the three AdConfig ids, one per
        // line.
        String settings = "渠道：xiaomi\n广告平台 ：kuaishou\n广告平台 APP ID ：90010001\n开屏广告 ID ：9001000101\n激励视频 ID ：9001000102";
        // Six taps on the logo must toast the settings and copy them. After the clipboard is
        // cleared, five more taps must toast the copy message and copy the same text again.
        for (int i = 0; i < 6; i++) {
            view(R.id.logo_view).performClick();
        }
        assertEquals(settings, ShadowToast.getTextOfLatestToast());
        assertEquals(settings, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clipboard.clearPrimaryClip();
        for (int i = 0; i < 5; i++) {
            view(R.id.logo_view).performClick();
        }
        assertEquals("数据复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(settings, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
