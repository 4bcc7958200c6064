/*
 * Supplies a ViewModel factory that, whatever class is requested, builds a BioPushViewModel from
 * the activity, API client, auth parameters and push-flow flag it was given.
 */
package app.dat2;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

public class ActivityViewModelFactory implements ViewModelProvider.Factory {

    public PushApi apiService;
    public Map<String, String> oauthParams;
    public Activity activity;
    public boolean isPushFlow;

    public ActivityViewModelFactory(Activity activity, PushApi apiService, Map<String, String> oauthParams, boolean isPushFlow) {
        this.activity = activity;
        this.apiService = apiService;
        this.oauthParams = oauthParams;
        this.isPushFlow = isPushFlow;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The cast is unchecked, so asking for a class that BioPushViewModel cannot be assigned to
        // fails with ClassCastException at the caller.
        return (T) new BioPushViewModel(activity, apiService, oauthParams, isPushFlow);
    }
}
