/*
 * Supplies a ViewModel factory that, whatever class is requested, builds an AuthViewModel from the
 * stored context, API client and auth parameter map.
 */
package app.dat2;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

public class ContextViewModelFactory implements ViewModelProvider.Factory {
    public Context context;
    public PushApi apiService;
    public Map<String, String> oauthParams;

    public ContextViewModelFactory(Context context, PushApi apiService, Map<String, String> oauthParams) {
        this.context = context;
        this.apiService = apiService;
        this.oauthParams = oauthParams;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> viewModel) {
        // Each call creates a new AuthViewModel, which adds default entries to the shared
        // oauthParams map.
        return (T) new AuthViewModel(context, apiService, oauthParams);
    }
}
