// Stand-in for the data-binding runtime's OnRebindCallback (not served).
package androidx.databinding;

public abstract class OnRebindCallback<T extends ViewDataBinding> {
}
