/*
 * Builds a ForgotPasswordViewModel from the application and config given at construction, whatever
 * model class is requested. A checked ASDKException from that constructor is printed and rethrown
 * as an unchecked RuntimeException, so it fits the create signature of ViewModelProvider.
 */
package app.forgotpassword;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class ForgotPasswordViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final Application application;
    public final ForgotPasswordConfig config;

    public ForgotPasswordViewModelFactory(final Application application, final ForgotPasswordConfig config) {
        this.application = application;
        this.config = config;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            return (T) new ForgotPasswordViewModel(application, config);
        } catch (ASDKException e) {
            e.printStackTrace();
            throw new RuntimeException("Cannot create FP webViewModel ", e);
        }
    }
}
