/*
 * Item model that pairs one LotteryProductEntity with the owning LuckyDrawViewModel;
 * ItemLotteryProductBinding reads its entity field to fill a product row.
 */
package app.lib.core.ui.item;

import com.alvinex.kuaisheg.entity.LotteryProductEntity;
import com.alvinex.kuaisheg.ui.lucky.LuckyDrawViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class ProductItemViewModel extends ItemViewModel<LuckyDrawViewModel> {
    public final LotteryProductEntity entity;

    public ProductItemViewModel(LuckyDrawViewModel viewModel, LotteryProductEntity entity) {
        super(viewModel);
        this.entity = entity;
    }
}
