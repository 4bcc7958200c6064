package app.network.callbacks;

import com.valsaro.commonssdk.utils.ValueHolder;

/**
 * The result of a web flow: a value on success, an exception on failure.
 */
public interface ResultCallback {

    void onSuccess(ValueHolder valueHolder);

    void onError(Exception exception);
}
