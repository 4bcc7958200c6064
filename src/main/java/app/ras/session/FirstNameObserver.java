/*
 * Logs each first name it receives and any error, and adds its subscription to a composite shared
 * with the caller.
 */
package app.ras.session;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class FirstNameObserver implements Observer {
    public final CompositeDisposable disposables;

    public FirstNameObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Adding the subscription lets the owner cancel it by disposing the composite.
        disposables.add(d);
    }

    @Override
    public void onNext(Object o) {
        AsdkLog.v("firstName: " + o);
    }

    @Override
    public void onError(Throwable error) {
        AsdkLog.e(error);
    }

    @Override
    public void onComplete() {
        // Completion disposes the whole shared composite, which cancels every other subscription
        // it holds as well; once it is disposed, any later add disposes the new item at once. An
        // error does not dispose it.
        if (disposables != null) {
            disposables.dispose();
            disposables.dispose();
        }
    }
}
