/*
 * ViewModelProvider factory that builds a NalLoginViewModel from the context, auth controller, DAT
 * controller and config it was constructed with.
 */
package app.auth2;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valsaro.nalactivitysdk.controller.AuthApi;

import auth.AuthConfig;
import go.DatController;

public class AuthViewModelFactory implements ViewModelProvider.Factory {
    public Context context;
    public AuthApi controller;
    public DatController sessionHelper;
    public AuthConfig config;

    public AuthViewModelFactory(Context context, AuthApi controller, DatController sessionHelper, AuthConfig config) {
        this.context = context;
        this.controller = controller;
        this.sessionHelper = sessionHelper;
        this.config = config;
    }

    @SuppressWarnings("unchecked")
    @Override
    public  <T extends ViewModel> T create(Class<T> modelClass) {
        // The requested class is ignored, and every call returns a new NalLoginViewModel cast to
        // T. Asking for any other type therefore fails at the caller with a ClassCastException.
        return (T) new NalLoginViewModel( context, controller, sessionHelper, config);
    }

}
