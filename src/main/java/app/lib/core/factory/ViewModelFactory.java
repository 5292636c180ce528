/*
 * Factory that builds LuckyDrawViewModel from the application and a fresh LuckyDrawRepository.
 * getInstance makes a new factory on each call, and any class the check rejects throws
 * IllegalArgumentException.
 */
package app.lib.core.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alvinex.kuaisheg.data.LuckyDrawRepository;
import com.alvinex.kuaisheg.ui.lucky.LuckyDrawViewModel;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;

    private ViewModelFactory(Application application) {
        this.application = application;
    }

    public static ViewModelFactory getInstance(Application application) {
        return new ViewModelFactory(application);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true when the requested class is LuckyDrawViewModel or one of its
        // supertypes, so a request for ViewModel itself also gets a LuckyDrawViewModel.
        if (modelClass.isAssignableFrom(LuckyDrawViewModel.class)) {
            return (T) new LuckyDrawViewModel(application, new LuckyDrawRepository());
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
