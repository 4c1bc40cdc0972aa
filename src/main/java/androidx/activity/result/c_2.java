package androidx.activity.result;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.w0_2;

import extras.EmptyViewModelExtras;

public class c_2 extends ViewModelProvider {
    public c_2(ViewModelStore store, w0_2 factory, EmptyViewModelExtras extras) {
        super(store, factory);
    }

    @SuppressWarnings("unchecked")
    public ViewModel o(Class<?> modelClass) {
        return get((Class<ViewModel>) modelClass);
    }
}
