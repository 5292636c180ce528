// Stand-in for mvvmhabit's RxUtils (not served): b() runs work off the main thread and delivers on it,
// a() hands every error on with a readable message.
package me.goldze.mvvmhabit.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {
    public static <T> ObservableTransformer<T, T> b() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> a() {
        return upstream -> upstream.onErrorResumeNext((Throwable e) ->
                Observable.error(new Exception(e.getMessage() != null ? e.getMessage() : e.toString(), e)));
    }
}
