/*
 * Item model for one LotteryWinRecordEntity. It keeps the record plus a copy of the record's code
 * in which markMatches has spanned the digits matching the drawn code, and ItemWinRecordBinding
 * shows that copy instead of the raw code.
 */
package app.lib.core.ui.item;

import com.alvinex.kuaisheg.entity.LotteryWinRecordEntity;
import com.alvinex.kuaisheg.ui.lucky.LuckyDrawViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class WinRecordItemViewModel extends ItemViewModel<LuckyDrawViewModel> {
    public final LotteryWinRecordEntity record;
    public final CharSequence code;

    public WinRecordItemViewModel(LuckyDrawViewModel viewModel, LotteryWinRecordEntity record, String lotteryCode) {
        super(viewModel);
        this.record = record;
        code = UserWinItemViewModel.markMatches(record.code, lotteryCode);
    }
}
