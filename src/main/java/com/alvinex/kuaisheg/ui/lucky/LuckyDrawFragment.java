/*
 * Runs the lucky-draw screen by wiring click listeners in initData and subscribing in
 * initViewObservable to the view model's LiveData fields, so each value pushed by the view model
 * updates the lottery view, result panels, category tabs and two marquees. Data flows one way from
 * view model to views, and user actions flow back as view-model calls: tab selection calls
 * loadProducts, the lottery view's countdown end calls runLottery2, and pull-to-refresh calls
 * loadData. After the observers are registered, coerceDialogInit is posted with a 100 ms delay to
 * pick at most one popup dialog. The dialog fields and the onceExecute flag are shared between
 * coerceDialogInit and hideLotteryDialog.
 */
package com.alvinex.kuaisheg.ui.lucky;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSONObject;
import com.angcyo.tablayout.DslTabLayoutConfig;
import com.bumptech.glide.Glide;
import com.kwad.sdk.R;
import com.alvinex.kuaisheg.MainApplication;
import com.alvinex.kuaisheg.ad.AdInit;
import com.alvinex.kuaisheg.entity.BroadcastEntity;
import com.alvinex.kuaisheg.entity.UserEntity;
import com.alvinex.kuaisheg.entity.cms.CmsConfigEntity;
import com.alvinex.kuaisheg.view.MarqueeView;

import app.lib.core.databinding.FragmentLuckyDrawBinding;
import app.lib.core.databinding.ItemBroadcastBinding;
import app.lib.core.ad.config.AdConfig;
import app.lib.core.ui.widget.login.LoginVideoDialog;
import app.lib.core.ui.widget.lottery.EverydayLotteryDialog;
import app.lib.core.ui.widget.lottery.LotteryDialog;
import app.lib.core.util.ClipboardUtil;
import app.lib.core.util.SpUtils;
import app.lib.core.factory.ViewModelFactory;

import kotlin.Unit;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

public class LuckyDrawFragment extends BaseFragment<FragmentLuckyDrawBinding, LuckyDrawViewModel> {
    private static final String TAG = LuckyDrawFragment.class.getSimpleName();

    /**
     * Dialog references are kept so a later call can dismiss the current instance before creating
     * a new one; none of them is set back to null after dismissal.
     */
    private LotteryDialog lotteryDialog;
    /**
     * Limits the forced lottery dialog to one showing per initData run, unless warning mode keeps
     * it open to repeat.
     */
    private boolean onceExecute = true;
    private EverydayLotteryDialog everydayLotteryDialog;
    private LoginVideoDialog loginVideo;
    /**
     * Shows at most one dialog per call, chosen by the first matching branch: login video, then
     * forced lottery, then the everyday lottery.
     */
    public void coerceDialogInit() {
        boolean loginVideoIsPlay = SpUtils.getPreferences().getBoolean("LOGIN_VIDEO_IS_PLAY", false);
        // A logged-out user who has not yet played the login video gets that dialog; nothing else
        // is shown on this call.
        if (!UserEntity.info().isLogin() && !loginVideoIsPlay) {
            // The old dialog is dismissed first so it is not left on screen once its reference is
            // replaced.
            if (loginVideo != null) {
                loginVideo.dismiss();
            }
            loginVideo = new LoginVideoDialog(requireActivity());
            loginVideo.show();
        } else if (!SpUtils.getPreferences().getBoolean("COERCE_LOTTERY_VIDEO_IS_PLAY", false) && !CmsConfigEntity.getInstance().getCtl().isConstraintAD() && UserEntity.info().isLogin() && onceExecute) {
            // Reached only when logged in, the forced-lottery video flag is unset, constraint mode
            // is off and onceExecute is still true. The flag is cleared only when warning mode is
            // off, so with warning on the dialog is shown again on every call.
            if (!CmsConfigEntity.getInstance().getCtl().isWarningAD()) {
                onceExecute = false;
            }
            if (lotteryDialog != null) {
                lotteryDialog.dismiss();
            }
            lotteryDialog = new LotteryDialog(requireActivity());
            lotteryDialog.show();

        } else if (loginVideo == null && lotteryDialog == null && !EverydayLotteryDialog.hasShown() && UserEntity.info().isLogin()){
            // This branch needs both other dialog fields to be null. Because they are never reset,
            // the everyday dialog cannot appear once either of the other dialogs has been created
            // in this fragment instance.
            if (everydayLotteryDialog != null) {
                everydayLotteryDialog.dismiss();
            }
            everydayLotteryDialog = new EverydayLotteryDialog(requireActivity());
            everydayLotteryDialog.show();
        }
    }

    /**
     * Only the forced-lottery and login-video dialogs are dismissed. Their fields keep their
     * references, so later coerceDialogInit calls still see them as non-null.
     */
    public void hideLotteryDialog() {
        if (lotteryDialog != null) {
            lotteryDialog.dismiss();
        }
        if (loginVideo != null) {
            loginVideo.dismiss();
        }
    }

    private void updateLotteryCode(String code) {
        binding.lotteryView.setLotteryCode(code);
    }

    private void setHintVisible(Boolean visible) {
        binding.userLotteryLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty string counts as 0. The toggle appears only when there are more than two records,
     * the number shown while collapsed: "3" makes it visible, while "2" or "" hides it.
     */
    private void updateWinCountVisible(String count) {
        int i = Integer.parseInt("".equals(count) ? "0" : count);
        binding.expandText.setVisibility(i <= 2 ? View.GONE : View.VISIBLE);
    }

    /**
     * Exactly one of the win and no-win layouts is visible at a time.
     */
    private void setUserWinVisible(Boolean hasWinCode) {
        binding.userWinLayout.setVisibility(hasWinCode ? View.VISIBLE : View.GONE);
        binding.noWinLayout.setVisibility(hasWinCode ? View.GONE : View.VISIBLE);
    }

    /**
     * A null or empty list leaves the marquees running with their current items.
     */
    private void onBroadcastsLoaded(List<BroadcastEntity> entities) {
        if (entities != null && !entities.isEmpty()) {
            loadMarquee(entities);
        }
    }

    /**
     * Click-burst state for onLogoClick: the time of the last click and the number of rapid
     * clicks.
     */
    private long msgLastClickTime = 0;
    private int msgClickTimes = 0;

    /**
     * A click more than 500 ms after the previous one resets the count to 0. The count is checked
     * before it is incremented, so the 6th rapid click (count 5) shows the ad configuration and
     * copies it, and the 11th (count 10) copies it again with a short confirmation. Later clicks
     * keep counting without triggering anything.
     */
    private void onLogoClick(final View view) {

        if ((System.currentTimeMillis() - msgLastClickTime) > 500) { //大于0.5秒不算,重新开始计算
            msgClickTimes = 0;
            msgLastClickTime = System.currentTimeMillis();
        }

        if (msgClickTimes == 5) {
            String msg = "渠道：xiaomi\n广告平台 ：" + AdInit.getInstance().getPlatform() + "\n广告平台 APP ID ：" + AdConfig.getInstance().getAppId() + "\n开屏广告 ID ：" + AdConfig.getInstance().getSplashId() + "\n激励视频 ID ：" + AdConfig.getInstance().getRewardVideoId();
            Toast.makeText(view.getContext(), msg, Toast.LENGTH_LONG).show();
            ClipboardUtil.copy(getActivity(), msg);
        }

        if (msgClickTimes == 10) {
            String msg = "渠道：xiaomi\n广告平台 ：" + AdInit.getInstance().getPlatform() + "\n广告平台 APP ID ：" + AdConfig.getInstance().getAppId() + "\n开屏广告 ID ：" + AdConfig.getInstance().getSplashId() + "\n激励视频 ID ：" + AdConfig.getInstance().getRewardVideoId();
            Toast.makeText(view.getContext(), "数据复制成功", Toast.LENGTH_LONG).show();
            ClipboardUtil.copy(getActivity(), msg);
        }

        msgClickTimes++;
        msgLastClickTime = System.currentTimeMillis();
    }

    /**
     * Shows the first panel, hides the second and swaps the switch image; the view argument exists
     * only to match the click-listener signature.
     */
    private void showFirstTab(View view) {
        binding.firstPanel.setVisibility(View.VISIBLE);
        binding.secondPanel.setVisibility(View.GONE);
        binding.tabSwitchImage.setImageResource(com.alvinex.kuaisheg.R.mipmap.lucky_tab_first);
    }

    private void showSecondTab(View view) {
        binding.firstPanel.setVisibility(View.GONE);
        binding.secondPanel.setVisibility(View.VISIBLE);
        binding.tabSwitchImage.setImageResource(com.alvinex.kuaisheg.R.mipmap.lucky_tab_second);
    }

    /**
     * Registered as the lottery view's countdown listener, so reaching the end of the countdown
     * re-fetches the draw state.
     */
    private void startLottery() {
        viewModel.runLottery2();
    }

    /**
     * The button's own label holds the state: the expand-all label asks for every record, and any
     * other label collapses back to two.
     */
    private void onExpandToggle(View view) {
        TextView toggle = (TextView) view;
        if ("展开全部".contentEquals(toggle.getText())) {
            viewModel.updateWinRecordItems(true);
            toggle.setText("收起");
        } else {
            viewModel.updateWinRecordItems(false);
            toggle.setText("展开全部");
        }
    }

    /**
     * Both queues are cleared first so repeated loads replace the items instead of appending to
     * them. Each entity is inflated twice because a view can have only one parent, and each
     * marquee needs its own copy.
     */
    private void loadMarquee(List<BroadcastEntity> entities) {
        binding.marqueeView.clearViewQueue();
        binding.marqueeViewSecond.clearViewQueue();
        for (int i = 0; entities != null && i < entities.size(); i++) {
            BroadcastEntity entity = entities.get(i);

            ItemBroadcastBinding itemBroadcastBinding = ItemBroadcastBinding.inflate(LayoutInflater.from(binding.marqueeView.getContext()));

            Glide.with(itemBroadcastBinding.headImage).load(entity.getHeadImg()).into(itemBroadcastBinding.headImage);
            itemBroadcastBinding.contentText.setText(entity.getContent());
            binding.marqueeView.addViewInQueue(itemBroadcastBinding.getRoot());

            itemBroadcastBinding = ItemBroadcastBinding.inflate(LayoutInflater.from(binding.marqueeViewSecond.getContext()));

            Glide.with(itemBroadcastBinding.headImage).load(entity.getHeadImg()).into(itemBroadcastBinding.headImage);
            itemBroadcastBinding.contentText.setText(entity.getContent());
            binding.marqueeViewSecond.addViewInQueue(itemBroadcastBinding.getRoot());
        }
        binding.marqueeView.setScrollDirection(MarqueeView.RIGHT_TO_LEFT);
        binding.marqueeView.startScroll();
        binding.marqueeViewSecond.setScrollDirection(MarqueeView.RIGHT_TO_LEFT);
        binding.marqueeViewSecond.startScroll();
    }

    /**
     * The spinner is stopped right away instead of waiting for the requests, which finish
     * asynchronously.
     */
    private void refreshData() {
        viewModel.loadData();
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * Tab-selection callback. The view argument, when not null, gets the unselected style, and the
     * first view in the list gets the selected style.
     */
    private Unit styleTab(View view, List<View> list, Boolean reselect, Boolean fromUser) {
        if (view != null) {
            TextView content = view.findViewById(R.id.content);
            ImageView indicator = view.findViewById(com.alvinex.kuaisheg.R.id.indicator);
            content.setTextColor(0xFF4D4D4D);
            content.getPaint().setFakeBoldText(false);
            indicator.setVisibility(View.INVISIBLE);
        }
        TextView content = list.get(0).findViewById(R.id.content);
        ImageView indicator = list.get(0).findViewById(com.alvinex.kuaisheg.R.id.indicator);
        content.setTextColor(0xFFFF3333);
        content.getPaint().setFakeBoldText(true);
        indicator.setVisibility(View.VISIBLE);
        // The tab's text is used as the category key, so it must match the category strings that
        // populateTabs put on the tabs.
        viewModel.loadProducts(content.getText().toString());
        return null;
    }

    private Unit configTabLayout(DslTabLayoutConfig dslTabLayoutConfig) {
        dslTabLayoutConfig.j(this::styleTab);
        return null;
    }

    /**
     * Replaces all tabs with one per name. Only the first tab starts selected, which matches
     * loadLotteryConfig loading products for category index 0, so the initial highlight and the
     * loaded product list agree.
     */
    private void populateTabs(List<String> names) {
        binding.tabLayout.removeAllViews();
        boolean active = true;
        for (String name : names) {
            View view = LayoutInflater.from(binding.tabLayout.getContext()).inflate(com.alvinex.kuaisheg.R.layout.item_lucky_tab, binding.tabLayout, false);
            TextView content = view.findViewById(R.id.content);
            ImageView indicator = view.findViewById(com.alvinex.kuaisheg.R.id.indicator);
            content.setText(name);
            if (active) {
                content.setTextColor(0xFFFF3333);
                content.getPaint().setFakeBoldText(true);
                indicator.setVisibility(View.VISIBLE);
            } else {
                content.setTextColor(0xFF4D4D4D);
                content.getPaint().setFakeBoldText(false);
                indicator.setVisibility(View.INVISIBLE);
            }
            active = false;
            binding.tabLayout.addView(view);
        }
        binding.tabLayout.g(this::configTabLayout);
    }

    private void updateRunState(Boolean isRun) {
        binding.lotteryView.setRunLottery(isRun);
    }

    private void updateCountDown(Integer second) {
        binding.lotteryView.setCountDown(second);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The layout resource inflated into this fragment's binding.
     */
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return com.alvinex.kuaisheg.R.layout.fragment_lucky_draw;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    /**
     * onceExecute is reset here so that each time the view is created, the forced lottery dialog
     * can show once more.
     */
    @Override
    public void initData() {
        super.initData();

        onceExecute = true;
        binding.logoView.setOnClickListener(this::onLogoClick);

        binding.firstTabButton.setOnClickListener(this::showFirstTab);
        binding.secondTabButton.setOnClickListener(this::showSecondTab);

        binding.lotteryView.setCountDownListener(this::startLottery);

        binding.expandText.setOnClickListener(this::onExpandToggle);

        // Opens the history page with the current user's token and the version in the query.
        binding.historyButton.setOnClickListener(v -> {
            String url = "https://rights.h5.app.example" + "/lotton/history" + "?_t=" + UserEntity.info().getToken() + "&_v=" + "1.1.7";
            MainApplication.mainActivity.openWebPage(url);
        });


        // Logged-out users are sent to the Auth route instead of the record page.
        binding.recordButton.setOnClickListener(v -> {
            if (UserEntity.info().isLogin()) {
                String url = "https://rights.h5.app.example" + "/lotto/record" + "?_t=" + UserEntity.info().getToken() + "&_v=" + "1.1.7";
                MainApplication.mainActivity.openWebPage(url);
            } else if (!UserEntity.info().isLogin()) {
                MainApplication.mainActivity.navigate("Auth", "");
            }
        });

        // One listener is shared by the rule buttons on both panels.
        View.OnClickListener ruleClick = v -> {
            String url = "https://rights.h5.app.example" + "/lotton/rule" + "?_t=" + UserEntity.info().getToken() + "&_v=" + "1.1.7";
            MainApplication.mainActivity.openWebPage(url);
        };

        binding.ruleButton.setOnClickListener(ruleClick);
        binding.ruleButtonSecond.setOnClickListener(ruleClick);

        binding.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        binding.refreshLayout.setOnRefreshListener(this::refreshData);
        // The page address is passed under the "url" key of a JSON string to the PublicWebViewSelf
        // route; logged-out users go to Auth instead.
        binding.withdrawButton.setOnClickListener(v -> {

            if (UserEntity.info().isLogin()) {
                JSONObject params = new JSONObject();
                String url = "https://rights.h5.app.example" + "/mine/wallet/withdraw";
                params.put("url", url);
                MainApplication.mainActivity.navigate("PublicWebViewSelf", params.toString());
            } else if (!UserEntity.info().isLogin()) {
                MainApplication.mainActivity.navigate("Auth", "");
            }
        });
        // Starts the initial configuration and draw-state requests.
        viewModel.loadData();
    }

    /**
     * Observers are tied to this fragment's lifecycle, so callbacks only arrive while it is
     * active.
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();

        viewModel.categories.observe(this, this::populateTabs);
        viewModel.runState.observe(this,this::updateRunState);
        viewModel.countDownSeconds.observe(this,this::updateCountDown);
        viewModel.lotteryCode.observe(this,this::updateLotteryCode);
        viewModel.hasUserLottery.observe(this,this::setHintVisible);
        viewModel.winCountText.observe(this,this::updateWinCountVisible);
        viewModel.hasUserWinCode.observe(this,this::setUserWinVisible);

        // broadcasts is set by both the config request and the draw request, so the marquees are
        // rebuilt each time either request succeeds.
        viewModel.broadcasts.observe(this,this::onBroadcastsLoaded);

        // 弹对话框
        MainApplication.mainActivity.post(this::coerceDialogInit, 100);
    }

    /**
     * Scoped to this fragment through the shared factory, so the same view model instance survives
     * configuration changes.
     */
    @Override
    public LuckyDrawViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(MainApplication.instance);
        return ViewModelProviders.of(this, factory).get(LuckyDrawViewModel.class);
    }
}
