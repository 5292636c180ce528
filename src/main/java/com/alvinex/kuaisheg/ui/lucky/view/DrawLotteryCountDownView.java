/*
 * Shows either an hours:minutes:seconds countdown or a row of seven single-character code cells,
 * and setRunLottery picks which one is visible. setCountDown fixes an absolute end time and starts
 * a Runnable that reposts itself; each run redraws the three time fields from that end time. When
 * the time is up, the Runnable zeroes the fields and calls the registered stop listener.
 * setLotteryCode fills the seven cells from the first seven characters of a string.
 */
package com.alvinex.kuaisheg.ui.lucky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alvinex.kuaisheg.R;

import java.util.HashMap;
import java.util.Map;

public class DrawLotteryCountDownView extends LinearLayoutCompat {

    private TextView hour, minute, second;
    private View countDown, lotteryCode;
    private OnCountDownStopListener stopListener = null;
    /**
     * Keys 0 to 6 are the code cells in display order, so character i of the code goes to key i.
     */
    private Map<Integer, TextView> codeMap = new HashMap<>();
    /**
     * Absolute deadline in milliseconds; each tick recomputes the remainder from it, so late ticks
     * don't add up to drift.
     */
    private long endTime = 0;

    public DrawLotteryCountDownView(Context context) {
        super(context);
        init();
    }

    public DrawLotteryCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private String formatTime(long time) {
        String ft = String.valueOf(time);
        // Pads to two digits, so 7 gives "07" and 12 stays "12"; values of 100 or more, such as
        // 100 hours, print in full.
        return time < 10 ? "0" + ft : ft;
    }

    private void init() {
        View view = ViewGroup.inflate(getContext(), R.layout.draw_lottery_count_down_view_layout, this);
        countDown = view.findViewById(R.id.ll_draw_lottery_count_down_view_count_down);
        lotteryCode = view.findViewById(R.id.ll_draw_lottery_count_down_view_lottery_code);

        hour = view.findViewById(R.id.tv_draw_lottery_count_down_view_hour);
        minute = view.findViewById(R.id.tv_draw_lottery_count_down_view_minute);
        second = view.findViewById(R.id.tv_draw_lottery_count_down_view_second);

        codeMap.put(0, view.findViewById(R.id.tv_draw_lottery_count_down_view_code_one));
        codeMap.put(1, view.findViewById(R.id.tv_draw_lottery_count_down_view_code_two));
        codeMap.put(2, view.findViewById(R.id.tv_draw_lottery_count_down_view_code_three));
        codeMap.put(3, view.findViewById(R.id.tv_draw_lottery_count_down_view_code_four));
        codeMap.put(4, view.findViewById(R.id.tv_draw_lottery_count_down_view_code_five));
        codeMap.put(5, view.findViewById(R.id.tv_draw_lottery_count_down_view_code_six));
        codeMap.put(6, view.findViewById(R.id.tv_draw_lottery_count_down_view_code_seven));

        // Sets the end time to now without starting the ticker, because the Runnable only starts
        // for a positive count.
        setCountDown(0);
    }

    /**
     * 启动倒计时任务
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Integer division truncates, so 1999 ms left shows as 1 second and anything under
            // 1000 ms counts as finished.
            long secondsLeft = (endTime - System.currentTimeMillis()) / 1000;
            if (secondsLeft > 0) {
                // Example: 3725 seconds gives 62 minutes, 1 hour and 5 seconds, shown as 01, 02
                // and 05 once the hour's 60 minutes are taken off; hours are not capped at 24.
                long minu = secondsLeft / 60;
                long h = minu / 60;
                long s = secondsLeft % 60;
                hour.setText(formatTime(h));
                minute.setText(formatTime(minu - h * 60));
                second.setText(formatTime(s));

                postDelayed(runnable, 500);
            } else {
                // The chain ends here by not reposting, so the listener fires once when a running
                // countdown reaches zero.
                if (stopListener != null) {
                    stopListener.stop();
                }
                hour.setText("00");
                minute.setText("00");
                second.setText("00");
            }
        }
    };

    public void setCountDown(Integer countDown) {
        // A zero or negative count sets the end time to now and leaves the ticker alone, so a
        // chain that is already running ends on its next tick.
        endTime = System.currentTimeMillis() + (countDown > 0 ? countDown * 1000 : 0);
        if (countDown > 0) {
            // Removing the pending tick keeps a single repost chain when a countdown is restarted;
            // the first tick runs at once, so the fields update immediately.
            removeCallbacks(runnable);
            runnable.run();
        }
    }

    public void setCountDownListener(OnCountDownStopListener stopListener) {
        this.stopListener = stopListener;
    }

    public void setLotteryCode(String lotteryCode) {
        Log.i("TAG", "setLotteryCode: " + lotteryCode);
        // A null code, or one shorter than seven characters, leaves the cells unchanged;
        // characters past the seventh are ignored.
        if (lotteryCode != null && lotteryCode.length() >= 7) {
            for (int i = 0; i < 7; i++) {
                codeMap.get(i).setText(String.valueOf(lotteryCode.charAt(i)));
            }
        }
    }

    public void setRunLottery(boolean isRun) {
        if (isRun) {
            countDown.setVisibility(GONE);
            lotteryCode.setVisibility(VISIBLE);
        } else {
            countDown.setVisibility(VISIBLE);
            lotteryCode.setVisibility(GONE);
        }
    }

    public interface OnCountDownStopListener {
        void stop();
    }
}
