/*
 * Item model for one winning code. The constructor runs markMatches on the win code against the
 * drawn code and keeps the spanned result for ItemUserWinBinding; WinRecordItemViewModel reuses
 * the same method.
 */
package app.lib.core.ui.item;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.alvinex.kuaisheg.ui.lucky.LuckyDrawViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class UserWinItemViewModel extends ItemViewModel<LuckyDrawViewModel> {
    public final CharSequence code;

    public UserWinItemViewModel(LuckyDrawViewModel viewModel, String lotteryCode, String winCode) {
        super(viewModel);
        code = markMatches(winCode, lotteryCode);
    }

    /** 与开奖号码同位相同的数字标红 */
    static CharSequence markMatches(String code, String lotteryCode) {
        SpannableString text = new SpannableString(code);
        // Only positions up to the shorter length are compared, and a null drawn code adds no
        // spans. For example, "1299967" against "1234567" matches at positions 0, 1, 5 and 6,
        // which gives four spans.
        for (int i = 0; lotteryCode != null && i < Math.min(code.length(), lotteryCode.length()); i++) {
            if (code.charAt(i) == lotteryCode.charAt(i)) {
                text.setSpan(new ForegroundColorSpan(0xFFFF3333), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
