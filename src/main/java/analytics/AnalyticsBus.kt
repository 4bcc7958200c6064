package analytics

import com.pelvimex.sync_up_analytics_sdk.Scope
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The app's analytics event bus: screens and views post [Scope.Action]s here, and the application
 * hands each one to the analytics reporter (see `eventbus.analyticsEventBus`). The accessors are
 * the names under which the callers reach the one subject.
 */
object AnalyticsBus {
    @get:JvmName("subjectInstance")
    val subject: Subject<Scope.Action<*, *>> = PublishSubject.create<Scope.Action<*, *>>().toSerialized()

    fun events(): Subject<Scope.Action<*, *>> = subject
    fun subject(): Subject<Scope.Action<*, *>> = subject
    fun getSubject(): Subject<Scope.Action<*, *>> = subject
    fun getEventSubject(): Subject<Scope.Action<*, *>> = subject
    fun publisher(): Subject<Scope.Action<*, *>> = subject
    fun bus(): Subject<Scope.Action<*, *>> = subject
    fun getDefault(): Subject<Scope.Action<*, *>> = subject
    fun getInstance(): Subject<Scope.Action<*, *>> = subject

    /** Posts one action to the bus. */
    fun onNext(action: Scope.Action<*, *>) = subject.onNext(action)
}
