package com.zaldator.google.service

import android.Manifest
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.model.CurrentUser
import com.zaldator.google.network.revizely.ExperimentUtil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.Backend

/**
 * The background jobs as the signed-in app runs them: push token registration, the push status
 * worker, the experiment assignment at start, the launch tracking event and the error logs, each
 * checked on the backend stand-in or in what the app stored from it.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {

    @After
    fun endProcess() = SignedIn.newProcess()

    /** The FCM service as the system creates it (injected in onCreate). */
    private fun messagingService() = Robolectric.buildService(JAFirebaseMessagingService::class.java).create().get()

    private fun received(area: String? = null) = SignedIn.standin("GET", "/standin/received" + (area?.let { "?area=$it" } ?: ""))

    private fun startMain(app: android.app.Application): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()

    @Test
    fun newTokenRegistersTheDevice() {
        val app = SignedIn.app()
        SignedIn.user(app, member = false)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) // the user allowed notifications
        val token = "fcm:new${System.nanoTime()}"
        messagingService().onNewToken(token)
        SignedIn.waitFor("the push device on the backend") { received().contains("\"${token.replace(':', '_')}\"") }
    }

    @Test
    fun pushMessageRunsTheWorkerThatReportsPushStatus() {
        val app = SignedIn.app()
        // A device names the main process after the package; Robolectric leaves it null, and
        // WorkManager's in-process scheduler then ignores the work as if in another process.
        app.applicationInfo.processName = app.packageName
        val user = SignedIn.user(app, member = false)
        val token = "fcm:status${System.nanoTime()}"
        val service = messagingService()
        service.onNewToken(token)
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("campaign", "test") }))
        SignedIn.waitFor("the push status report") { received("pushdevicestatus").contains(token) }

        // A user signed in through a magic link is stored with its login token and is reported too.
        app.prefs!!.currentUser = CurrentUser.instantiateWithAutologinToken(user.email, user.id, "link${System.nanoTime()}")
        val linkToken = "fcm:link${System.nanoTime()}"
        service.onNewToken(linkToken)
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("campaign", "test") }))
        SignedIn.waitFor("the magic-link user's push status report") { received("pushdevicestatus").contains(linkToken) }
    }

    @Test
    fun startStoresTheVariationsTheBackendAssigns() {
        val app = SignedIn.app()
        val user = SignedIn.user(app, member = false)
        SignedIn.standin("POST", "/standin/experiments", """{"e":"6828","v":"14244","accountId":"${user.id}"}""")
        ExperimentUtil.logInExperimentAssignmentChecked.value = false // a process-wide flag, as on a new process
        startMain(app)
        val prefs = app.prefs!!
        SignedIn.waitFor("the assignment in prefs") {
            prefs.getCustomString("6828") == "14244" && prefs.getCustomString("experimentsList")?.contains("6828:14244") == true
        }
    }

    @Test
    fun firstStartSendsTheLaunchEvent() {
        val app = SignedIn.app()
        SignedIn.user(app, member = false)
        val universalId = app.prefs!!.accountInfo!!.universalUserId
        startMain(app)
        SignedIn.waitFor("app_launch with this user's id") {
            received("tracking").let { it.contains("app_launch") && it.contains(universalId) }
        }
    }

    @Test
    fun failedApiCallIsLogged() {
        val app = SignedIn.app()
        SignedIn.user(app, member = false)
        val id = "missing${System.nanoTime()}"
        assertTrue(runCatching { SignedIn.await(app.networkProvider.getExpertProfile(id)) }.isFailure)
        SignedIn.waitFor("the log of the failed call") { received("logs").let { it.contains("/api.1/experts/$id.json") && it.contains("404") } }
    }

    companion object {
        private var backend: Backend? = null

        @BeforeClass @JvmStatic
        fun startBackend() {
            SignedIn.newProcess()
            backend = Backend.start(Backend.DEFAULT_PORT)
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend?.stop()
        }
    }
}
