/*
 * Binding for one of the user's lottery entries. setVariable with id 3 takes a
 * UserLotteryItemViewModel, writes the entry's name and code, and shows the divider on every row
 * except the one marked last.
 */
package app.lib.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alvinex.kuaisheg.R;

import app.lib.core.ui.item.UserLotteryItemViewModel;

/** item_user_lottery 的绑定，变量 3 */
public class ItemUserLotteryBinding extends ViewDataBinding {
    public final TextView name;
    public final TextView code;
    public final View divider;

    public ItemUserLotteryBinding(View root) {
        super(root);
        name = root.findViewById(R.id.name);
        code = root.findViewById(R.id.code);
        divider = root.findViewById(R.id.divider);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) {
            return false;
        }
        UserLotteryItemViewModel item = (UserLotteryItemViewModel) value;
        name.setText(item.entity.name);
        code.setText(item.entity.code);
        // GONE rather than INVISIBLE, so the last row reserves no space for the divider; of two
        // rows, only the second hides it.
        divider.setVisibility(item.last ? View.GONE : View.VISIBLE);
        return true;
    }
}
