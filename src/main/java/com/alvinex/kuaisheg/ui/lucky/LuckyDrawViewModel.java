/*
 * Holds the lucky-draw screen state as LiveData and observable item lists, filled by three RxJava
 * requests to the repository. loadLotteryConfig sets categories and broadcasts and then chains
 * loadProducts for the first category, while runLottery2 sets the current draw state, the user's
 * codes and entries, and the stored win records. Each request shows the loading indicator on
 * subscribe and dismisses it on completion or error; a result whose success field is not "success"
 * is logged and toasted, and the current state is left as it was. updateWinRecordItems rebuilds
 * the win-record list from the records stored by runLottery2, so it needs runLottery2 to have
 * succeeded first.
 */
package com.alvinex.kuaisheg.ui.lucky;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.alvinex.kuaisheg.R;
import com.alvinex.kuaisheg.data.LuckyDrawRepository;
import com.alvinex.kuaisheg.data.source.http.result.Result;
import com.alvinex.kuaisheg.data.source.http.result.ResultPage;
import com.alvinex.kuaisheg.entity.BroadcastEntity;
import com.alvinex.kuaisheg.entity.LotteryConfigEntity;
import com.alvinex.kuaisheg.entity.LotteryProductEntity;
import com.alvinex.kuaisheg.entity.LotteryUserProductEntity;
import com.alvinex.kuaisheg.entity.LotteryWinRecordEntity;
import com.alvinex.kuaisheg.entity.RunLotteryEntity;

import app.lib.core.ui.widget.LoadingUtil;
import app.lib.core.ui.item.ProductItemViewModel;
import app.lib.core.ui.item.UserLotteryItemViewModel;
import app.lib.core.ui.item.UserWinItemViewModel;
import app.lib.core.ui.item.WinRecordItemViewModel;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class LuckyDrawViewModel extends BaseViewModel<LuckyDrawRepository> {
    private static final String TAG = LuckyDrawViewModel.class.getSimpleName();
    /**
     * Overwritten by both constructors, so it refers to the most recently created instance; it is
     * never cleared.
     */
    public static LuckyDrawViewModel instance;

    public LuckyDrawViewModel(@NonNull Application application) {
        super(application);
        instance = this;
    }

    public LuckyDrawViewModel(@NonNull Application application, LuckyDrawRepository repository) {
        super(application, repository);
        instance = this;
    }

    public MutableLiveData<List<String>> categories = new MutableLiveData<>();
    public MutableLiveData<String> openDateText = new MutableLiveData<>();
    public MutableLiveData<Boolean> runState = new MutableLiveData<>();
    public MutableLiveData<Integer> countDownSeconds = new MutableLiveData<>();
    public MutableLiveData<String> lotteryCode = new MutableLiveData<>();
    public MutableLiveData<List<BroadcastEntity>> broadcasts = new MutableLiveData<>();

    public MutableLiveData<Boolean> hasUserWinCode = new MutableLiveData<>();
    public MutableLiveData<String> amountText = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasUserLottery = new MutableLiveData<>();
    public MutableLiveData<String> winCountText = new MutableLiveData<>();

    /**
     * Each list is rebuilt by clearing it and adding new item view models, so observers see a
     * clear followed by the inserts.
     */
    public ObservableList<ItemViewModel<?>> userWinItems = new ObservableArrayList<>();
    public ObservableList<ItemViewModel<?>> userLotteryItems = new ObservableArrayList<>();
    public ObservableList<ItemViewModel<?>> winRecordItems = new ObservableArrayList<>();
    public ObservableList<ItemViewModel<?>> productItems = new ObservableArrayList<>();

    /**
     * Every item in a list maps to the same layout and binding variable, whatever its position or
     * type.
     */
    public ItemBinding<ItemViewModel<?>> userWinBinding = ItemBinding.of((itemBinding, position, item) -> itemBinding.set(4, R.layout.item_user_win));
    public ItemBinding<ItemViewModel<?>> userLotteryBinding = ItemBinding.of((itemBinding, position, item) -> itemBinding.set(3, R.layout.item_user_lottery));
    public ItemBinding<ItemViewModel<?>> winRecordBinding = ItemBinding.of((itemBinding, position, item) -> itemBinding.set(5, R.layout.item_win_record));
    public ItemBinding<ItemViewModel<?>> productBinding = ItemBinding.of((itemBinding, position, item) -> itemBinding.set(2, R.layout.item_lottery_product));

    /**
     * Kept so that expanding or collapsing can rebuild winRecordItems without a new request.
     */
    private List<LotteryWinRecordEntity> winRecords;

    public static LuckyDrawViewModel getInstance() {
        return instance;
    }

    /**
     * Both requests are subscribed back to back and their results can arrive in either order; both
     * set broadcasts, so the value from whichever result arrives last remains.
     */
    public void loadData() {
        loadLotteryConfig();
        runLottery2();
    }

    public final void loadLotteryConfig() {
        model.getLotteryConfig().compose(RxUtils.b())
                .compose(RxUtils.a()).doOnSubscribe(this)
                .doOnSubscribe(disposable -> LoadingUtil.show())
                .subscribe(new DisposableObserver<Result<LotteryConfigEntity>>() {
                    @Override
                    public void onNext(Result<LotteryConfigEntity> result) {
                        if (result.getSuccess().equals("success")) {
                            categories.setValue(result.getResult().getCategory());
                            broadcasts.setValue(result.getResult().getBroadcast());
                            // Loads the products of the first category, which populateTabs marks
                            // as selected.
                            loadProducts(result.getResult().getCategory().get(0));
                        } else {
                            Log.e(TAG, "onNext: " + result.getMessage());
                            ToastUtils.c(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The indicator shown on subscribe is dismissed on both the complete path
                        // and the error path.
                        LoadingUtil.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtil.dismiss();
                        ToastUtils.c(e.getMessage());
                        Log.e(TAG, "onError: ", e);
                    }
                });
    }

    /**
     * Called with the first category after the config loads and again with a tab's text on each
     * tab selection.
     */
    public void loadProducts(String category) {
        model.getLotteryProductList(category).compose(RxUtils.b())
                .compose(RxUtils.a()).doOnSubscribe(this)
                .doOnSubscribe(disposable -> LoadingUtil.show())
                .subscribe(new DisposableObserver<ResultPage<LotteryProductEntity>>() {

                    @Override
                    public void onNext(ResultPage<LotteryProductEntity> result) {
                        if (result.getSuccess().equals("success")) {
                            // The list is cleared only on success, so a failed request keeps the
                            // previous products on screen.
                            productItems.clear();
                            for (LotteryProductEntity lotteryProduct : result.getResult()) {
                                ProductItemViewModel vm = new ProductItemViewModel(LuckyDrawViewModel.this, lotteryProduct);
                                productItems.add(vm);
                            }
                        } else {
                            Log.e(TAG, "onNext: " + result.getMessage());
                            ToastUtils.c(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        LoadingUtil.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtil.dismiss();
                        ToastUtils.c(e.getMessage());
                        Log.e(TAG, "onError: ", e);
                    }
                });
    }

    public void runLottery2() {
        model.runLottery().compose(RxUtils.b())
                .compose(RxUtils.a()).doOnSubscribe(this)
                .doOnSubscribe(disposable -> LoadingUtil.show())
                .subscribe(new DisposableObserver<Result<RunLotteryEntity>>() {

                    @Override
                    public void onNext(Result<RunLotteryEntity> result) {
                        if (result.getSuccess().equals("success")) {
                            RunLotteryEntity entity = result.getResult();
                            broadcasts.setValue(entity.getBroadcast());
                            runState.setValue(entity.isRun());
                            // The open-date key is followed by the draw label while the draw is
                            // running, and by the countdown label otherwise.
                            openDateText.setValue(entity.getOpenDateKey() + (entity.isRun() ? "期开奖" : "期开奖倒计时"));
                            countDownSeconds.setValue(entity.getCountDownSecond());
                            lotteryCode.setValue(entity.getLotteryCode());
                            // A null or empty list gives false, which the fragment uses to show
                            // the no-win layout.
                            hasUserWinCode.setValue(entity.getUserWinCode() != null && !entity.getUserWinCode().isEmpty());
                            amountText.setValue("金币+" + entity.getAmount());
                            userWinItems.clear();
                            // The null check in the loop condition means a null list simply
                            // produces no items.
                            for (int i = 0; entity.getUserWinCode() != null && i < entity.getUserWinCode().size(); i++) {
                                String winCode = entity.getUserWinCode().get(i);
                                UserWinItemViewModel vm = new UserWinItemViewModel(LuckyDrawViewModel.this, entity.getLotteryCode(), winCode);
                                userWinItems.add(vm);
                            }
                            hasUserLottery.setValue(entity.getUserLottery() != null && !entity.getUserLottery().isEmpty());
                            userLotteryItems.clear();
                            for (int i = 0; entity.getUserLottery() != null && i < entity.getUserLottery().size(); i++) {
                                LotteryUserProductEntity lotteryUserProductEntity = entity.getUserLottery().get(i);
                                // The last flag is true only for the final entry; with 3 entries
                                // only i = 2 gets true.
                                UserLotteryItemViewModel vm = new UserLotteryItemViewModel(LuckyDrawViewModel.this, lotteryUserProductEntity, i == entity.getUserLottery().size() - 1);
                                userLotteryItems.add(vm);
                            }
                            // The records are stored and the list is reset to its collapsed form
                            // on every successful refresh.
                            winRecords = entity.getWinRecords();
                            updateWinRecordItems(false);
                        } else {
                            Log.e(TAG, "onNext: " + result.getMessage());
                            ToastUtils.c(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        LoadingUtil.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtil.dismiss();
                        ToastUtils.c(e.getMessage());
                        Log.e(TAG, "onError: ", e);
                    }
                });
    }

    /**
     * winCountText always holds the total count, whatever showAll is. When collapsed, at most the
     * first two records are listed: 5 records give "5" and 2 items, and 1 record gives "1" and 1
     * item. Each item receives the draw code that is current when this method is called.
     */
    public void updateWinRecordItems(boolean showAll) {
        winCountText.setValue(winRecords != null ? String.valueOf(winRecords.size()) : "0");
        winRecordItems.clear();
        String code = lotteryCode.getValue();
        if (winRecords != null && !winRecords.isEmpty()) {
            // subList returns a view over winRecords that is only read here; Math.min stops it
            // from going past the end when there are fewer than two records.
            List<LotteryWinRecordEntity> records = showAll ? winRecords : winRecords.subList(0, Math.min(winRecords.size(), 2));
            for (LotteryWinRecordEntity record : records) {
                WinRecordItemViewModel vm = new WinRecordItemViewModel(LuckyDrawViewModel.this, record, code);
                winRecordItems.add(vm);
            }
        }
    }

}
