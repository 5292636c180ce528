package com.alvinex.kuaisheg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import com.alvinex.kuaisheg.entity.UserEntity;

public class LuckyDrawTest extends ScreenHarness {
    private void drawn(String code) {
        server.drawTime = LocalTime.MIN;
        server.drawn.put(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), code);
    }

    private TextView tab(int index) {
        return ((ViewGroup) ((ViewGroup) view(R.id.tab_layout)).getChildAt(index)).findViewById(R.id.content);
    }

    private String itemText(int listId, int index, int textId) {
        return ((TextView) ((RecyclerView) view(listId)).getChildAt(index).findViewById(textId)).getText().toString();
    }

    @Test
    public void loadsTheDrawnPeriodWithTheUsersWins() {
        UserEntity.login("xiaoming");
        drawn("1234567");
        start();
        view(R.id.second_tab_button).performClick();
        idleFor(10);
        assertEquals("手机", tab(0).getText().toString());
        assertEquals(3, ((ViewGroup) view(R.id.tab_layout)).getChildCount());
        assertEquals(2, items(R.id.product_list));
        assertTrue(text(R.id.open_date_text).endsWith("期开奖"));
        assertEquals(View.VISIBLE, view(R.id.ll_draw_lottery_count_down_view_lottery_code).getVisibility());
        assertEquals("7", text(R.id.tv_draw_lottery_count_down_view_code_seven));
        assertEquals(2, items(R.id.user_lottery_list));
        assertEquals(View.GONE, ((RecyclerView) view(R.id.user_lottery_list)).getChildAt(1).findViewById(R.id.divider).getVisibility());
        assertEquals(1, items(R.id.user_win_list));
        assertEquals("金币+70", text(R.id.amount_text));
        assertEquals(View.VISIBLE, view(R.id.user_win_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.no_win_layout).getVisibility());

        // four codes win; two records show until expanded
        assertEquals(2, items(R.id.win_record_list));
        view(R.id.expand_text).performClick();
        idleFor(10);
        assertEquals(4, items(R.id.win_record_list));
        assertEquals("收起", text(R.id.expand_text));
        view(R.id.expand_text).performClick();
        assertEquals(2, items(R.id.win_record_list));
        assertEquals("展开全部", text(R.id.expand_text));
    }

    @Test
    public void marksDigitsThatMatchTheDrawnCode() {
        drawn("1299967");
        start();
        view(R.id.second_tab_button).performClick();
        idleFor(10);
        assertEquals(2, items(R.id.win_record_list));
        assertEquals(View.GONE, view(R.id.expand_text).getVisibility());
        for (int i = 0; i < items(R.id.win_record_list); i++) {
            Spanned code = (Spanned) ((TextView) ((RecyclerView) view(R.id.win_record_list)).getChildAt(i).findViewById(R.id.code)).getText();
            int same = 0;
            for (int d = 0; d < 7; d++) {
                same += code.charAt(d) == "1299967".charAt(d) ? 1 : 0;
            }
            assertEquals(same, code.getSpans(0, 7, Object.class).length);
            assertEquals("金币+" + same * 10, itemText(R.id.win_record_list, i, R.id.amount));
        }
        assertEquals(View.GONE, view(R.id.user_win_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.no_win_layout).getVisibility());
    }

    @Test
    public void countdownAtZeroRunsTheLottery() throws Exception {
        server.drawTime = LocalTime.MAX;
        start();
        assertTrue(text(R.id.open_date_text).endsWith("期开奖倒计时"));
        assertEquals(View.VISIBLE, view(R.id.ll_draw_lottery_count_down_view_count_down).getVisibility());
        server.drawTime = LocalTime.now().plusSeconds(2);
        refresh();
        await(() -> (text(R.id.tv_draw_lottery_count_down_view_hour) + text(R.id.tv_draw_lottery_count_down_view_minute)
                + text(R.id.tv_draw_lottery_count_down_view_second)).matches("00000[12]"));
        Thread.sleep(2100);
        idleFor(600);
        await(() -> view(R.id.ll_draw_lottery_count_down_view_lottery_code).getVisibility() == View.VISIBLE);
        assertTrue(text(R.id.tv_draw_lottery_count_down_view_code_one).matches("\\d"));
    }

    @Test
    public void tabsPanelsMarqueeAndRefresh() throws Exception {
        JSONArray broadcasts = server.data.getJSONArray("broadcast");
        broadcasts.addAll(new JSONArray(broadcasts));
        start();
        tab(1).performClick();
        ((View) tab(1).getParent()).performClick();
        await(() -> items(R.id.product_list) == 3);
        assertEquals(0xFFFF3333, tab(1).getCurrentTextColor());
        assertEquals(0xFF4D4D4D, tab(0).getCurrentTextColor());
        assertEquals(View.INVISIBLE, ((View) tab(0).getParent()).findViewById(R.id.indicator).getVisibility());

        view(R.id.second_tab_button).performClick();
        assertEquals(View.GONE, view(R.id.first_panel).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.second_panel).getVisibility());
        assertEquals(R.mipmap.lucky_tab_second, shadowOf(((android.widget.ImageView) view(R.id.tab_switch_image)).getDrawable()).getCreatedFromResId());
        view(R.id.first_tab_button).performClick();
        assertEquals(View.VISIBLE, view(R.id.first_panel).getVisibility());
        assertEquals(R.mipmap.lucky_tab_first, shadowOf(((android.widget.ImageView) view(R.id.tab_switch_image)).getDrawable()).getCreatedFromResId());

        ViewGroup queue = (ViewGroup) ((ViewGroup) view(R.id.marquee_view)).getChildAt(0);
        assertEquals(6, queue.getChildCount());
        idleFor(200);
        assertTrue(queue.getScrollX() > 0);

        server.data.getJSONArray("category").add("新品");
        refresh();
        await(() -> ((ViewGroup) view(R.id.tab_layout)).getChildCount() == 4);
    }

    @Test
    public void failuresToastTheirMessageAndHideTheLoading() throws Exception {
        server.data.getJSONArray("category").add("空");
        start();
        ((View) tab(3).getParent()).performClick();
        await(() -> "没有这个分类".equals(ShadowToast.getTextOfLatestToast()));
        assertLoadingHidden();
        server.stop();
        refresh();
        await(() -> !"没有这个分类".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Failed to connect"));
        assertLoadingHidden();
    }

    private void assertLoadingHidden() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    private void refresh() throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view(R.id.refresh_layout))).onRefresh();
    }
}
