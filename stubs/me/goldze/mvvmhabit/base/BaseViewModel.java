// Stand-in for mvvmhabit's BaseViewModel (not served): holds the model and disposes subscriptions when cleared.
package me.goldze.mvvmhabit.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements Consumer<Disposable> {
    protected M model;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(Application application) {
        super(application);
    }

    public BaseViewModel(Application application, M model) {
        super(application);
        this.model = model;
    }

    @Override
    public void accept(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * This only clears the subscriptions; mvvmhabit's version also calls the model's onCleared.
     */
    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
