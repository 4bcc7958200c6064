package app.network.callbacks;

import com.valsaro.commonssdk.utils.ValueHolder;

/**
 * Receives the outcome of a web flow or agent call: the result in a ValueHolder, or the exception
 * that ended it.
 */
public interface ResultCallback {
    void onSuccess(ValueHolder valueHolder);

    void onError(Exception exception);
}
