/*
 * Shared base for view models: it holds a loading flag, one-shot action and dismiss events, and
 * error text that BaseFragment observes and shows as snackbars. RxJava subscriptions join one
 * CompositeDisposable through addDisposable, and onCleared disposes them all so none outlive the
 * model. handleHttpError records the HTTP status and posts an error message.
 */
package com.valsaro.core.base

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import app.di4.UserRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

open class BaseViewModel(app: Application, private val userRepository: UserRepository) :
    AndroidViewModel(app) {

    private val httpStatus = ObservableField<Int>()
    val loading = ObservableBoolean(false)
    val actionEvent = SingleLiveEvent<Int>()
    val dismissEvent = SingleLiveEvent<Int>()
    val disposables = CompositeDisposable()

    protected val mutableErrorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = mutableErrorMessage
    private val errorCode = MutableLiveData<Int>()

    /**
     * If onCleared has already disposed the container, this returns false and disposes the
     * subscription at once.
     */
    protected fun Disposable.addDisposable(): Boolean {
        return disposables.add(this)
    }

    /**
     * Sets loading, then subscribes to userRepository.logoutAndClearLogin. On success it posts
     * REACHABILITY_ERROR to actionEvent, and on failure it posts the general error message, both
     * after clearing loading. postValue lets either callback run off the main thread.
     */
    open fun fetchUserData() {
        loading.set(true)
        val disposable = userRepository.logoutAndClearLogin()
            .subscribe({
                loading.set(false)
                actionEvent.postValue(REACHABILITY_ERROR)
            }, {
                it.printStackTrace()
                loading.set(false)
                mutableErrorMessage.postValue(
                    getApplication<Application>().getString(
                        R.string.general_error_message_new
                    )
                )
            })
        disposable.addDisposable()
    }

    /**
     * 401 and 502 also go to errorCode. Every code posts the generic connection message.
     */
    protected open fun handleHttpError(e: HttpException) {
        httpStatus.set(e.code())
        if (e.code() == 401 || e.code() == 502) {
            errorCode.postValue(e.code())
        }
        if (e.code() == 403) {
            mutableErrorMessage.postValue(
                getApplication<Application>().getString(
                    R.string.problem_connecting_syncUp_services
                )
            )
        } else {
            mutableErrorMessage.postValue(
                getApplication<Application>().getString(
                    R.string.problem_connecting_syncUp_services
                )
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    companion object {
        /**
         * Action code that fetchUserData posts to actionEvent on success.
         */
        const val REACHABILITY_ERROR = 101
    }
}
