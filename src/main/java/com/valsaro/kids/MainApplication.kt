/*
 * Sets up the application process when it starts. onCreate builds the dependency graph and injects
 * this instance first, because every later step reads the injected build config or analytics. It
 * then configures in-app bug reporting, starts monitoring services, records an app-enter analytics
 * event and forwards each event from the shared analytics bus to analytics. Apptentive is
 * registered last, except in demo mode.
 */
package com.valsaro.kids

import android.Manifest
import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.apptentive.android.sdk.Apptentive
import com.apptentive.android.sdk.ApptentiveConfiguration
import com.instabug.bug.BugReporting
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.InstabugCustomTextPlaceHolder
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.ui.onboarding.WelcomeMessage
import com.microsoft.appcenter.crashes.Crashes
import com.pelvimex.sync_up_mobile_sdk.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.analytics.Scope
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.kids.listener.AppLifeCycleListener
import com.valsaro.kids.util.PermissionsUtil
import config.DemoConfig
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import di.DaggerAppComponent
import events.analyticsEventBus
import extensions.disposeWith
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import log.Logger
import monitoring.MonitoringServices
import state.AppState

class MainApplication : Application(), HasAndroidInjector {

    companion object

    /**
     * Filled by Dagger through setInjector while inject(this) runs in onCreate, so androidInjector
     * returns null before that point.
     */
    private var injector: DispatchingAndroidInjector<Any>? = null

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var buildConfig: IBuildConfigProvider

    private val disposables = CompositeDisposable()
    /**
     * Starts null, and nothing in this class assigns it.
     */
    var appState: AppState? = null

    @Inject
    fun setInjector(injector: DispatchingAndroidInjector<Any>) {
        this.injector = injector
    }

    override fun androidInjector(): AndroidInjector<Any>? {
        return injector
    }

    /**
     * Created on first access, which is the registerLifecycleListener call in onCreate.
     */
    private val lifecycleListener: AppLifeCycleListener by lazy { AppLifeCycleListener() }
    /**
     * Readable by other classes but set only here. onCreate captures it after
     * MonitoringServices.start, so it holds whichever handler is the process default at that
     * moment.
     */
    var defaultExceptionHandler: Thread.UncaughtExceptionHandler? = null
        private set

    private fun registerLifecycleListener() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)
    }

    override fun onCreate() {
        super.onCreate()
        Logger.log("onCreate")

        // Must run before anything below, because reading buildConfig or analytics before
        // injection throws UninitializedPropertyAccessException.
        DaggerAppComponent.builder().application(this).build().inject(this)
        registerLifecycleListener()

        // Instabug is built only when a key is configured. Screenshots trigger a report only if
        // storage read permission is already granted; otherwise shaking is the only trigger.
        buildConfig.instabugKey?.let {
            val builder = Instabug.Builder(this, it)
            if (PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                builder.setInvocationEvents(InstabugInvocationEvent.SHAKE, InstabugInvocationEvent.SCREENSHOT)
            else
                builder.setInvocationEvents(InstabugInvocationEvent.SHAKE)
            builder.build()
        }

        // Instabug
        val instabugCustomTextPlaceHolder = InstabugCustomTextPlaceHolder()

        instabugCustomTextPlaceHolder.set(
                InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_BUG_REPORT,
                getString(R.string.instabug_message)
        )
        instabugCustomTextPlaceHolder.set(
                InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_FEEDBACK,
                getString(R.string.instabug_improvement_message)
        )
        instabugCustomTextPlaceHolder.set(InstabugCustomTextPlaceHolder.Key.REPORT_QUESTION, getString(R.string.submit_question))
        instabugCustomTextPlaceHolder.set(
                InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_QUESTION,
                getString(R.string.submit_a_question_hint)
        )
        instabugCustomTextPlaceHolder.set(InstabugCustomTextPlaceHolder.Key.REPORT_BUG, getString(R.string.report_an_issue))
        // The placeholders and the settings below are applied whether or not a key was configured
        // above.
        Instabug.setCustomTextPlaceHolders(instabugCustomTextPlaceHolder)
        Instabug.setPrimaryColor(getColor(R.color.colorPrimary))
        Instabug.setWelcomeMessageState(WelcomeMessage.State.DISABLED)
        BugReporting.setAttachmentTypesEnabled(true, true, true, true)
        BugReporting.setReportTypes(0, 1, 2)
        BugReporting.setShakingThreshold(400)
        com.instabug.chat.Replies.setState(Feature.State.DISABLED)

        MonitoringServices.start(
                this,
                buildConfig.appCenterId,
                com.microsoft.appcenter.analytics.Analytics::class.java,
                Crashes::class.java
        )

        analytics(Scope.App.Application.Enter)

        // Every action on the bus goes to analytics. The subscription is held in disposables,
        // which nothing here clears, so it stays active for the life of the process.
        analyticsEventBus
                .subscribe { action -> analytics(action) }
                .disposeWith(disposables)

        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

        // Non-null only when both the key and the signature are present; if either is missing,
        // null is passed to register.
        var config = buildConfig.apptentiveKey?.let { key ->
            buildConfig.apptentiveSignature?.let { signature ->
                ApptentiveConfiguration(key, signature)
            }
        }

        // Demo builds skip Apptentive registration entirely.
        if (!DemoConfig().isDemo()) Apptentive.register(this, config)
    }
}
