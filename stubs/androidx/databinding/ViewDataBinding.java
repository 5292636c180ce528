// Stand-in for the data-binding runtime's ViewDataBinding (not served): the members that the bindings and
// bindingcollectionadapter call.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View root;
    private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(View root) {
        this.root = root;
        root.setTag(this);
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean setVariable(int variableId, Object value);

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * This is empty here; the real method runs pending binding expressions at once.
     */
    public void executePendingBindings() {
    }

    public void addOnRebindCallback(OnRebindCallback callback) {
    }
}
