// What the data-binding compiler generates for this app: the binding class of each data-binding layout.
package androidx.databinding;

import android.view.View;

import com.alvinex.kuaisheg.R;

import app.lib.core.databinding.FragmentLuckyDrawBinding;
import app.lib.core.databinding.ItemBroadcastBinding;
import app.lib.core.databinding.ItemLotteryProductBinding;
import app.lib.core.databinding.ItemUserLotteryBinding;
import app.lib.core.databinding.ItemUserWinBinding;
import app.lib.core.databinding.ItemWinRecordBinding;

/**
 * Package-private static lookup with one case per data-binding layout, each returning a new
 * binding built over the given root view.
 */
public class DataBinderMapperImpl {
    /**
     * The view must be the root of the layout named by layoutId. FragmentLuckyDrawBinding casts it
     * to SwipeRefreshLayout and ItemUserWinBinding casts it to TextView, while the others look
     * their children up by id inside it.
     */
    static ViewDataBinding getDataBinder(View view, int layoutId) {
        switch (layoutId) {
            case R.layout.fragment_lucky_draw:
                return new FragmentLuckyDrawBinding(view);
            case R.layout.item_broadcast:
                return new ItemBroadcastBinding(view);
            case R.layout.item_lottery_product:
                return new ItemLotteryProductBinding(view);
            case R.layout.item_user_lottery:
                return new ItemUserLotteryBinding(view);
            case R.layout.item_user_win:
                return new ItemUserWinBinding(view);
            case R.layout.item_win_record:
                return new ItemWinRecordBinding(view);
            default:
                // A layout id with no case here fails with the id in the message, so each new
                // data-binding layout needs both a case and a binding class.
                throw new IllegalArgumentException("No binding for layout " + layoutId);
        }
    }
}
