/*
 * Binding for a win-record row. setVariable with id 5 takes a WinRecordItemViewModel and shows the
 * record's name, the view model's marked copy of the code, and the coin amount.
 */
package app.lib.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alvinex.kuaisheg.R;

import app.lib.core.ui.item.WinRecordItemViewModel;

/** item_win_record 的绑定，变量 5 */
public class ItemWinRecordBinding extends ViewDataBinding {
    public final TextView name;
    public final TextView code;
    public final TextView amount;

    public ItemWinRecordBinding(View root) {
        super(root);
        name = root.findViewById(R.id.name);
        code = root.findViewById(R.id.code);
        amount = root.findViewById(R.id.amount);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 5) {
            return false;
        }
        WinRecordItemViewModel item = (WinRecordItemViewModel) value;
        name.setText(item.record.name);
        // Uses item.code, not record.code, so the matching digits keep the spans added by
        // markMatches.
        code.setText(item.code);
        // For example, an amount of 40 shows as "金币+40".
        amount.setText("金币+" + item.record.amount);
        return true;
    }
}
