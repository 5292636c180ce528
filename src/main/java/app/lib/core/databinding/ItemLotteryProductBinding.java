/*
 * Binding for a lottery product row. setVariable with id 2 takes a ProductItemViewModel and shows
 * its entity's name and image.
 */
package app.lib.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alvinex.kuaisheg.R;
import com.bumptech.glide.Glide;

import app.lib.core.ui.item.ProductItemViewModel;

/** item_lottery_product 的绑定，变量 2 */
public class ItemLotteryProductBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView name;

    public ItemLotteryProductBinding(View root) {
        super(root);
        image = root.findViewById(R.id.image);
        name = root.findViewById(R.id.name);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id is refused with false and changes nothing.
        if (variableId != 2) {
            return false;
        }
        ProductItemViewModel item = (ProductItemViewModel) value;
        name.setText(item.entity.name);
        // Glide loads the entity's image string into the ImageView, with the request tied to that
        // view.
        Glide.with(image).load(item.entity.image).into(image);
        return true;
    }
}
