/*
 * Binding for one broadcast row, holding its head image and content text views. It declares no
 * binding variables, so setVariable always returns false and any data must be set through the
 * public fields.
 */
package app.lib.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvinex.kuaisheg.R;

public class ItemBroadcastBinding extends ViewDataBinding {
    public final ImageView headImage;
    public final TextView contentText;

    public ItemBroadcastBinding(View root) {
        super(root);
        headImage = root.findViewById(R.id.head_image);
        contentText = root.findViewById(R.id.content_text);
    }

    public static ItemBroadcastBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, so the caller must add the root
        // view itself; the generic result is taken as this binding type.
        return DataBindingUtil.inflate(inflater, R.layout.item_broadcast, null, false);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
