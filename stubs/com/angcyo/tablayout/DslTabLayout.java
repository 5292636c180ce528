// Stand-in for angcyo's DslTabLayout (not served): lays its tabs out in a row; a tap selects one and calls the
// listener that g(...) configured with the previously selected view and the selected one.
package com.angcyo.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DslTabLayout extends LinearLayout {
    private int selected;

    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void g(Function1<DslTabLayoutConfig, Unit> config) {
        DslTabLayoutConfig tabConfig = new DslTabLayoutConfig();
        config.invoke(tabConfig);
        selected = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int index = i;
            getChildAt(i).setOnClickListener(v -> {
                View from = getChildAt(selected);
                selected = index;
                tabConfig.listener.invoke(from, Collections.singletonList(v), from == v, true);
            });
        }
    }
}
