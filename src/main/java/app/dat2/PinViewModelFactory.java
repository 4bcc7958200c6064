/*
 * Builds a DatViewModel from the stored context, PushApi and extras map for the ViewModelProvider.
 */
package app.dat2;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

public class PinViewModelFactory implements ViewModelProvider.Factory {
    public Context activity;
    public PushApi params;
    public Map<String, String> extras;
    public PinViewModelFactory(Context activity, PushApi params, Map<String, String> extras) {
        this.activity = activity;
        this.params = params;
        this.extras = extras;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored and a DatViewModel is always returned; the context must be an
        // Activity or the cast throws.
        return (T) new DatViewModel((Activity) activity, params, this.extras);
    }
}
