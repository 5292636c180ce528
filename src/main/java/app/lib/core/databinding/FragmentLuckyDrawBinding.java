/*
 * Binds the lucky-draw screen's layout to a LuckyDrawViewModel. The constructor looks up every
 * child view once. setVariable with id 1 stores the view model and hands its four item-binding and
 * item-list pairs to the four RecyclerViews. setLifecycleOwner then makes two text views follow
 * the view model's open-date and amount values. Because setLifecycleOwner reads the stored view
 * model, it has to come after setVariable(1, ...).
 */
package app.lib.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvinex.kuaisheg.R;
import com.alvinex.kuaisheg.ui.lucky.LuckyDrawViewModel;
import com.alvinex.kuaisheg.ui.lucky.view.DrawLotteryCountDownView;
import com.alvinex.kuaisheg.view.MarqueeView;
import com.angcyo.tablayout.DslTabLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/** fragment_lucky_draw 的绑定，变量 1 为 LuckyDrawViewModel */
public class FragmentLuckyDrawBinding extends ViewDataBinding {
    /**
     * This is the root view itself, not a child, so the layout's root must be a
     * SwipeRefreshLayout.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final ImageView logoView;
    public final TextView openDateText;
    public final DrawLotteryCountDownView lotteryView;
    public final MarqueeView marqueeView;
    public final MarqueeView marqueeViewSecond;
    public final TextView firstTabButton;
    public final TextView secondTabButton;
    public final ImageView tabSwitchImage;
    public final TextView historyButton;
    public final TextView ruleButton;
    public final LinearLayout firstPanel;
    public final DslTabLayout tabLayout;
    public final RecyclerView productList;
    public final LinearLayout secondPanel;
    public final LinearLayout userLotteryLayout;
    public final RecyclerView userLotteryList;
    public final LinearLayout userWinLayout;
    public final TextView amountText;
    public final RecyclerView userWinList;
    public final TextView noWinLayout;
    public final RecyclerView winRecordList;
    public final TextView expandText;
    public final TextView ruleButtonSecond;
    public final TextView recordButton;
    public final TextView withdrawButton;
    /**
     * Null until setVariable(1, ...) succeeds; setLifecycleOwner dereferences it.
     */
    private LuckyDrawViewModel viewModel;

    public FragmentLuckyDrawBinding(View root) {
        super(root);
        // The root is cast rather than looked up, so a root of any other type throws
        // ClassCastException when the binding is built.
        refreshLayout = (SwipeRefreshLayout) root;
        // findViewById returns null for an id missing from the layout, so such a field stays null
        // instead of failing here.
        logoView = root.findViewById(R.id.logo_view);
        openDateText = root.findViewById(R.id.open_date_text);
        lotteryView = root.findViewById(R.id.lottery_view);
        marqueeView = root.findViewById(R.id.marquee_view);
        marqueeViewSecond = root.findViewById(R.id.marquee_view_second);
        firstTabButton = root.findViewById(R.id.first_tab_button);
        secondTabButton = root.findViewById(R.id.second_tab_button);
        tabSwitchImage = root.findViewById(R.id.tab_switch_image);
        historyButton = root.findViewById(R.id.history_button);
        ruleButton = root.findViewById(R.id.rule_button);
        firstPanel = root.findViewById(R.id.first_panel);
        tabLayout = root.findViewById(R.id.tab_layout);
        productList = root.findViewById(R.id.product_list);
        secondPanel = root.findViewById(R.id.second_panel);
        userLotteryLayout = root.findViewById(R.id.user_lottery_layout);
        userLotteryList = root.findViewById(R.id.user_lottery_list);
        userWinLayout = root.findViewById(R.id.user_win_layout);
        amountText = root.findViewById(R.id.amount_text);
        userWinList = root.findViewById(R.id.user_win_list);
        noWinLayout = root.findViewById(R.id.no_win_layout);
        winRecordList = root.findViewById(R.id.win_record_list);
        expandText = root.findViewById(R.id.expand_text);
        ruleButtonSecond = root.findViewById(R.id.rule_button_second);
        recordButton = root.findViewById(R.id.record_button);
        withdrawButton = root.findViewById(R.id.withdraw_button);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 1 is handled. Any other id leaves the binding untouched and returns
        // false, so the caller knows the variable was not set.
        if (variableId != 1) {
            return false;
        }
        // The cast fails on a value that is not a LuckyDrawViewModel, and a null value fails at
        // the first setAdapter line.
        viewModel = (LuckyDrawViewModel) value;
        // Each list gets its own item binding and its items from the view model. The four trailing
        // nulls leave the remaining adapter options unset.
        BindingRecyclerViewAdapters.setAdapter(productList, viewModel.productBinding, viewModel.productItems, null, null, null, null);
        BindingRecyclerViewAdapters.setAdapter(userLotteryList, viewModel.userLotteryBinding, viewModel.userLotteryItems, null, null, null, null);
        BindingRecyclerViewAdapters.setAdapter(userWinList, viewModel.userWinBinding, viewModel.userWinItems, null, null, null, null);
        BindingRecyclerViewAdapters.setAdapter(winRecordList, viewModel.winRecordBinding, viewModel.winRecordItems, null, null, null, null);
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each observer copies the latest value into its TextView and stays tied to the given
        // owner's lifecycle.
        viewModel.openDateText.observe(lifecycleOwner, openDateText::setText);
        viewModel.amountText.observe(lifecycleOwner, amountText::setText);
    }
}
