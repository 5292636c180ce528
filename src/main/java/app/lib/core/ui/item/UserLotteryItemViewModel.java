/*
 * Item model for one LotteryUserProductEntity of the LuckyDrawViewModel. The last flag is fixed at
 * construction, so whoever builds the list must pass true only for the final entry.
 */
package app.lib.core.ui.item;

import com.alvinex.kuaisheg.entity.LotteryUserProductEntity;
import com.alvinex.kuaisheg.ui.lucky.LuckyDrawViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class UserLotteryItemViewModel extends ItemViewModel<LuckyDrawViewModel> {
    public final LotteryUserProductEntity entity;
    /** 最后一项不显示分隔线 */
    public final boolean last;

    public UserLotteryItemViewModel(LuckyDrawViewModel viewModel, LotteryUserProductEntity entity, boolean last) {
        super(viewModel);
        this.entity = entity;
        this.last = last;
    }
}
