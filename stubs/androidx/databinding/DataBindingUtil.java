// Stand-in for the data-binding runtime's DataBindingUtil (not served): inflates a layout and makes its
// binding through the app's DataBinderMapperImpl; a binding is kept as its root view's tag.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return (T) DataBinderMapperImpl.getDataBinder(inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }

    public static <T extends ViewDataBinding> T getBinding(View view) {
        return view.getTag() instanceof ViewDataBinding ? (T) view.getTag() : null;
    }

    public static <T extends ViewDataBinding> T findBinding(View view) {
        while (view != null && getBinding(view) == null) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view == null ? null : getBinding(view);
    }

    public static String convertBrIdToString(int id) {
        return String.valueOf(id);
    }
}
