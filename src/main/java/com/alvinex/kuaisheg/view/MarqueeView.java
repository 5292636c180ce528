/*
 * Scrolls a row of child views horizontally in a loop, like a marquee. Views added through
 * addViewInQueue go into an inner LinearLayout, and their measured widths are summed. run() moves
 * that inner layout one pixel per tick and reposts itself, wrapping back to a start position at a
 * bound set by the direction and the screen width. startScroll and stopScroll start and cancel the
 * repost chain, and touch input is ignored.
 */
package com.alvinex.kuaisheg.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alvinex.kuaisheg.R;

public class MarqueeView extends HorizontalScrollView implements Runnable {

    private LinearLayout mainLayout;
    /**
     * Read once at construction, so later size or rotation changes are not picked up.
     */
    private int screenWidth;
    private int currentX;
    /**
     * Sum of measured child widths, changed only by addViewInQueue and clearViewQueue.
     */
    private int viewWidth;
    public static final int LEFT_TO_RIGHT = 1, RIGHT_TO_LEFT = 2;
    private int scrollSpeed = 5, scrollDirection = LEFT_TO_RIGHT;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    // 将view添加到滚动队列中
    public void addViewInQueue(View v) {
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mainLayout.addView(v);
        // measure(0, 0) passes unspecified specs, so the width is the child's natural width before
        // layout.
        v.measure(0, 0);
        viewWidth += v.getMeasuredWidth();
    }

    // 清空滚动队列
    public void clearViewQueue() {
        stopScroll();
        viewWidth = 0;
        mainLayout.removeAllViews();
    }

    @SuppressLint("InflateParams")
    public void initView() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            screenWidth = wm.getCurrentWindowMetrics().getBounds().width();
        } else {
            Display display = wm.getDefaultDisplay();
            screenWidth = display.getWidth();
        }
        mainLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.marquee_view_layout, null);
        addView(mainLayout);
    }

    @Override
    public void run() {
        switch (scrollDirection) {
            case LEFT_TO_RIGHT:
                // The content moves because the inner layout scrolls, not this scroll view; a
                // negative x shifts it right.
                mainLayout.scrollTo(currentX, 0);
                currentX--;
                // Example: with viewWidth 300 and screenWidth 1080, x runs from 300 down to -1080,
                // then jumps back to 300.
                if (-currentX >= screenWidth) {
                    mainLayout.scrollTo(viewWidth, 0);
                    currentX = viewWidth;
                }
                break;
            case RIGHT_TO_LEFT:
                mainLayout.scrollTo(currentX, 0);
                currentX++;
                // Example: with viewWidth 2000 and screenWidth 1080, x runs from 0 to 941, then
                // resets to 0.
                if (currentX > viewWidth - screenWidth + 20) {
                    mainLayout.scrollTo(0, 0);
                    currentX = 0;
                }
                break;
        }
        // The delay is integer division, so speed 5 gives 10 ms per pixel and speeds above 50 give
        // no delay.
        postDelayed(this, 50 / scrollSpeed);
    }

    public void setScrollDirection(int direction) {
        scrollDirection = direction;
    }

    public void setScrollSpeed(int speed) {
        scrollSpeed = speed;
    }

    public void startScroll() {
        // Cancelling first keeps two repost chains from running at once.
        removeCallbacks(this);
        currentX = scrollDirection == LEFT_TO_RIGHT ? viewWidth : 0;
        this.post(this);
    }

    public void stopScroll() {
        removeCallbacks(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不处理触摸事件，禁止手动滑动
        return false;
    }
}
