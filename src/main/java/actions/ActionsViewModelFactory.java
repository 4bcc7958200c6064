/*
 * Builds an ActionsViewModel from the stored Application and IamWebViewClient, whatever ViewModel
 * class is requested.
 */
package actions;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class ActionsViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public final IamWebViewClient repository;
    public final Application application;

    public ActionsViewModelFactory(Application application, IamWebViewClient repository) {
        this.application = application;
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            // modelClass is never consulted, so the result is always an ActionsViewModel, cast to
            // T without a check.
            return (T) new ActionsViewModel(application, repository);
        } catch (ASDKException exception) {
            exception.printStackTrace();
            // The ASDKException is printed and rethrown unchecked, so callers get a
            // RuntimeException whose cause is the original exception.
            throw new RuntimeException("Cannot create Actions webViewModel ", exception);
        }
    }
}
