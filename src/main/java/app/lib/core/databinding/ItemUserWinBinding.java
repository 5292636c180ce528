/*
 * Binding whose whole layout is one TextView. setVariable with id 4 writes a
 * UserWinItemViewModel's code into it, and that code is a CharSequence that keeps its colored
 * spans; any other id returns false.
 */
package app.lib.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.lib.core.ui.item.UserWinItemViewModel;

/** item_user_win 的绑定，变量 4 */
public class ItemUserWinBinding extends ViewDataBinding {
    public final TextView code;

    public ItemUserWinBinding(View root) {
        super(root);
        code = (TextView) root;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 4) {
            return false;
        }
        code.setText(((UserWinItemViewModel) value).code);
        return true;
    }
}
