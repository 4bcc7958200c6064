/*
 * Result callback that receives a ValueHolder on success, and on failure either an exception or an
 * error code with message and timestamp.
 */
package actions;

import app.network.callbacks.ResultCallback;

import com.valsaro.commonssdk.utils.ValueHolder;

public interface ActionsResultCallback extends ResultCallback {

    @Override
    void onSuccess(ValueHolder valueHolder);

    @Override
    void onError(Exception exception);

    void onError(int errorCode, String errorMessage, String timeStamp);
}
