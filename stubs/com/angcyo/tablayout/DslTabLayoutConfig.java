// Stand-in for angcyo's DslTabLayoutConfig (not served): j(...) sets what runs when a tab is selected.
package com.angcyo.tablayout;

import android.view.View;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public class DslTabLayoutConfig {
    Function4<View, List<View>, Boolean, Boolean, Unit> listener;

    public void j(Function4<View, List<View>, Boolean, Boolean, Unit> listener) {
        this.listener = listener;
    }
}
