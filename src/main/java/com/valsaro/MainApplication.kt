/*
 * Sets up process-wide services when the app starts: onCreate builds the Dagger component, injects
 * the fields, then configures logging, the process lifecycle observer, a crash hook, Instabug, App
 * Center, analytics and Apptentive, in that order. Injection must come first because every later
 * step reads the injected fields. The static instance lets other code reach the app once onCreate
 * has run. The crash hook and the analytics bus subscription both go through companion helpers
 * that take the app instance and use its injected repository and analytics.
 */
package com.valsaro

import android.Manifest
import android.app.Application

import androidx.lifecycle.ProcessLifecycleOwner

import apptentive.com.android.feedback.ApptentiveConfiguration

import com.instabug.bug.BugReporting
import com.instabug.crash.CrashReporting
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.InstabugCustomTextPlaceHolder
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.ui.onboarding.WelcomeMessage
import com.instabug.survey.Surveys
import com.microsoft.appcenter.crashes.Crashes
import com.pelvimex.background_processing_engine.backgroundappengine.BackgroundAppEngineProvider
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_analytics_sdk.ApptentiveAnalyticsRouter
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.pelvimex.sync_up_logger_sdk.SyncUpLogger
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.listener.AppLifeCycleListener
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.kids.R
import com.valsaro.kids.repository.VideoCallRepository

import com.microsoft.appcenter.AppCenter
import di.DaggerAppComponent
import eventbus.analyticsEventBus
import logging.Logger
import app.location.LocationLogBridge
import app.viewext.addToContainer
import kids.watch.KidsWatchRepository

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

@Suppress("unused")
class MainApplication : Application(), HasAndroidInjector {

    companion object {
        /**
         * Set in onCreate; because the field is lateinit, getInstance throws
         * UninitializedPropertyAccessException if called before that.
         */
        private lateinit var instance: MainApplication
        fun getInstance(): MainApplication {
            return instance
        }

        /**
         * When an uncaught exception arises, we check if a video call is going on, and end call if needed.
         *
         * @param mainApp - the MainApplication instance
         * @param thread - the thread that had the exception
         * @param throwable - the exception stack
         */
        private fun handleUncaughtException(mainApp: MainApplication, thread: Thread, throwable: Throwable) {
            // The preview flag is checked first, so a preview with a call also active is rejected
            // rather than disposed; when neither flag is set nothing happens. The repository is
            // injected before this handler is installed.
            if (mainApp.videoCallingRepository.previewActive.get()) {
                mainApp.videoCallingRepository.rejectIncomingCall()
            } else if (mainApp.videoCallingRepository.callActive.get()) {
                mainApp.videoCallingRepository.disposeCall()
            }
        }

        private fun trackAnalyticsAction(app: MainApplication, action: Scope.Action<*, *>) {
            app.analytics.invoke(action)
        }
    }

    /**
     * Holds the analytics bus subscription made in onCreate.
     */
    private val disposables = CompositeDisposable()

    @set:Inject
    var androidInjector: DispatchingAndroidInjector<Any>? = null

    /**
     * Null until inject sets androidInjector in onCreate.
     */
    override fun androidInjector(): AndroidInjector<Any>? = androidInjector

    @Inject
    lateinit var buildConfig: IBuildConfigProvider

    @Inject
    lateinit var videoCallingRepository: VideoCallRepository

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var syncUpLogger: SyncUpLogger

    @Inject
    lateinit var backgroundAppEngineProvider: BackgroundAppEngineProvider

    var stateHolder: KidsWatchRepository? = null

    /**
     * Lazy so the listener is built on first use in registerLifecycleObserver, after inject has
     * set backgroundAppEngineProvider; building it at construction would read that lateinit field
     * too early.
     */
    private val lifecycleListener by lazy { AppLifeCycleListener(this, backgroundAppEngineProvider) }

    private fun registerLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        val appInjector = DaggerAppComponent.builder()
                .application(this)
                .build()

        // Fills every @Inject field, including androidInjector; all later steps in onCreate read
        // these fields.
        appInjector.inject(this)

        Logger.plant(LocationLogBridge())
        Logger.log("onCreate")

        registerLifecycleObserver()

        // The earlier handler is captured before being replaced so it still runs after the call
        // cleanup; if there was none, handling ends with the cleanup.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->

            handleUncaughtException(this, thread, throwable)
            previousHandler?.uncaughtException(thread, throwable)
        }

        //Begin Instabug Setup
        val instabugKey = buildConfig.instabugKey
        instabugKey?.let {
            val instabuBuilder = Instabug.Builder(this, it)
            // Screenshot invocation is only added when READ_EXTERNAL_STORAGE is granted; otherwise
            // only shaking opens Instabug. When instabugKey is null no builder is made at all.
            if (PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                instabuBuilder.setInvocationEvents(InstabugInvocationEvent.SHAKE, InstabugInvocationEvent.SCREENSHOT)
            } else {
                instabuBuilder.setInvocationEvents(InstabugInvocationEvent.SHAKE)
            }
            instabuBuilder.build()
        }

        val customKeys: InstabugCustomTextPlaceHolder = InstabugCustomTextPlaceHolder()

        customKeys.set(
            InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_BUG_REPORT,
            getString(R.string.instabug_message))
        customKeys.set(
            InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_FEEDBACK,
            getString(R.string.instabug_improvement_message))
        customKeys.set(InstabugCustomTextPlaceHolder.Key.REPORT_QUESTION, getString(R.string.submit_question))
        customKeys.set(
            InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_QUESTION,
            getString(R.string.submit_a_question_hint))
        customKeys.set(InstabugCustomTextPlaceHolder.Key.REPORT_BUG, getString(R.string.report_an_issue))

        Instabug.setCustomTextPlaceHolders(customKeys)
        Instabug.setPrimaryColor(getColor(R.color.colorPrimary))
        Instabug.setWelcomeMessageState(WelcomeMessage.State.DISABLED)

        BugReporting.setAttachmentTypesEnabled(true, true, true, true)
        BugReporting.setReportTypes(0, 1, 2)
        BugReporting.setShakingThreshold(400)

        com.instabug.chat.Replies.setState(Feature.State.DISABLED)

        Surveys.setState(Feature.State.DISABLED)

        CrashReporting.setState(Feature.State.ENABLED)
        //End Instabug Setup

        //Begin App Center Setup
        Logger.log("Starting AppCenter with ID: ${buildConfig.appCenterId}")

        AppCenter.start(
            this,
            buildConfig.appCenterId,
            com.microsoft.appcenter.analytics.Analytics::class.java, Crashes::class.java
        )
        //End App Center Setup

        analytics.invoke(Scope.App.Application.Enter)
        // Each action posted on analyticsEventBus is passed to the injected analytics through
        // trackAnalyticsAction; the subscription is added to disposables.
        analyticsEventBus.subscribe { trackAnalyticsAction(this, it) }.addToContainer(disposables)

        //Begin Apptentive Setup
        val apptentiveConfig = buildConfig.apptentiveKey?.let {
            // If apptentiveSignature is null the let block returns null, so apptentiveConfig is
            // null when either the key or the signature is missing.
            ApptentiveConfiguration(it, buildConfig.apptentiveSignature ?: return@let null)
        }

        // Demo builds never register Apptentive, even with a complete configuration.
        if (!buildConfig.isDemo && apptentiveConfig != null) {
            ApptentiveAnalyticsRouter.registerApptentive(this, apptentiveConfig)
        }
        //End Apptentive Setup
    }
}
