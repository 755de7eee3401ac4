/*
 * Sets up the application process when it starts. It first records the application context, then
 * builds the Dagger component and injects the fields. Only then does it start Dynatrace,
 * WorkManager, Google Tag Manager, the installation ID and the analytics and tracking handlers,
 * because each of these reads the injected fields. Process-wide lifecycle events keep the
 * companion's foreground flag current. The companion also holds other mutable state shared across
 * the app, and the `activity` property keeps at most one held activity.
 */
package com.zaldator.google

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DynatraceConfigurationBuilder
import com.zaldator.google.di.AppModule
import com.zaldator.google.di.DaggerAppComponent
import com.zaldator.google.di.DbModule
import com.zaldator.google.domain.gtm.IGTMManager
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.trackingApi.TrackingApiRepository
import com.zaldator.google.network.trackingApi.TrackingEventHandler
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.TalsanoHandler
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.setupRxJavaErrorHandler
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasServiceInjector
import java.util.UUID
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class JAplication : Application(), HasActivityInjector, HasServiceInjector, LifecycleObserver {
    // Setting a new activity finishes the previously held one
    var activity: AppCompatActivity? = null
        get() = field
        set(value) {
            // Assigning a new value, or null, finishes whatever activity was held before; the
            // first assignment finishes nothing.
            field?.finish()
            field = value
        }

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var serviceInjector: DispatchingAndroidInjector<Service>

    @Inject
    lateinit var networkProvider: INetworkProvider

    /**
     * This field is nullable rather than lateinit, so the `prefs!!` calls in onCreate throw
     * NullPointerException if injection leaves it null.
     */
    @Inject
    @JvmField
    var prefs: IPrefs? = null

    @Inject
    lateinit var gtmManager: IGTMManager

    @Inject
    lateinit var workerFactory: WorkerFactory

    @Inject
    lateinit var trackingApiRepository: TrackingApiRepository

    /**
     * Builds a new AppModule bound to this application on every call; onCreate uses it once to
     * build the component.
     */
    fun getModule(): AppModule = AppModule(this)

    override fun onCreate() {
        super.onCreate()
        // This is assigned before anything else so that code started later in onCreate can already
        // use it.
        appContext = applicationContext

        setupRxJavaErrorHandler()

        Log.v("App", "Launching with BUILD TYPE: release, HOST: ${applicationContext.getString(R.string.host_name)}, GTM: ${applicationContext.getString(R.string.gtm_container_id)}")
        // This must come before any read of the injected fields below; reading a lateinit field
        // earlier throws UninitializedPropertyAccessException.
        DaggerAppComponent.builder().appModule(getModule()).dbModule(DbModule(this)).build().inject(this)
        // These are process-level events, so ON_START and ON_STOP reflect the whole app rather
        // than one activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // The application ID and beacon URL come from string resources, with crash reporting and
        // activity monitoring on and debug logging off.
        Dynatrace.startup(this, DynatraceConfigurationBuilder(
                applicationContext.getString(R.string.dynatrace_application_id),
                applicationContext.getString(R.string.dynatrace_beacon_url))
            .withUserOptIn(false)
            .withCrashReporting(true)
            .withActivityMonitoring(true)
            .withDebugLogging(false)
            .withStartupLoadBalancing(true)
            .buildConfiguration())

        // WorkManager is configured so that workers are built by the injected factory, which is
        // why this follows injection.
        WorkManager.initialize(this, Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build())

        // Setup runs on the IO scheduler and reports on the main thread; success and failure are
        // only logged, so a failure here does not stop startup.
        gtmManager.setup(applicationContext).toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe("GTM", onNext = {
                Log.v("GTM", "Google Tag Manager set up")
            }, onError = {
                Log.v("GTM", "Google Tag Manager error: ${it.message}")
            })

        // Reuse the stored installation ID or generate and persist a new one
        val id: String? = prefs?.getCustomString("installation_id")
        // A missing key and an empty stored value both take this branch, so an empty ID is
        // replaced by a fresh UUID.
        if (id.isNullOrEmpty()) {
            val newId = UUID.randomUUID().toString()
            prefs?.setCustomString("installation_id", newId)
            Log.v("Installation", "Generated new installation ID: $newId")
        } else {
            Log.v("Installation", "Existing installation ID: $id")
        }

        // All three handlers receive the same prefs instance.
        AnalyticsHandler.setup(applicationContext, prefs!!, networkProvider)
        TalsanoHandler.setupTalsanoSDK(this, prefs!!)
        TrackingEventHandler.init(trackingApiRepository, prefs!!)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // The value stays true until the first ON_STOP, matching the companion's initial value.
        isInForeground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        isInForeground = false
    }

    /**
     * Returned to Dagger Android so that activities can be injected through this application.
     */
    override fun activityInjector(): DispatchingAndroidInjector<Activity>? {
        return dispatchingAndroidInjector
    }

    override fun serviceInjector(): AndroidInjector<Service>? {
        return serviceInjector
    }

    companion object {
        /**
         * These values are plain static state shared by the whole process; this class writes only
         * isInForeground.
         */
        var isInForeground: Boolean = true
        var isReachable: Boolean = true
        var activeQuestionNumber = 0
        var unreadAnswersNumber = 0
        var currentQuestionId: String? = null
        var notificationOnScreenShown: Boolean = false

        /**
         * Set first thing in onCreate, for code that has no context of its own to read resources.
         */
        lateinit var appContext: Context
    }
}
