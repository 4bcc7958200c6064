package fallbacklistener;

import com.valsaro.commonssdk.utils.ValueHolder;

import fallbackerror.FallbackLoginError;

/**
 * Receives the outcome of the fallback login web flow: its result, an exception, or the failure the
 * flow reported.
 */
public interface FallbackLoginListener {
    void onSuccess(ValueHolder valueHolder);

    void onError(Exception exception);

    void onFailure(FallbackLoginError fallbackLoginError);
}
