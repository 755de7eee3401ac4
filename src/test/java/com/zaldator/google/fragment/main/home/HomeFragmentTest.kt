package com.zaldator.google.fragment.main.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zaldator.google.forgetWorkManager
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.fragment.main.ask_question.AskQuestionFragment
import com.zaldator.google.fragment.main.inbox.QuestionListFragment
import com.zaldator.google.util.NavigationUtil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.backend.Backend
import java.util.concurrent.TimeUnit

/** Home and Inbox list the questions a user asks after logging in through the login screens and onboarding. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @After
    fun tearDown() = forgetWorkManager()

    @Test
    fun homeShowsEachQuestionAskedWithNotificationsAllowed() {
        val app = SignedIn.app()
        // nanoTime makes the address unique, so a new account is created even when the backend
        // already holds earlier ones.
        val email = "home${System.nanoTime()}@mail.example"
        SignedIn.await(app.networkProvider.createUser(email, "secret12"))

        // The e-mail login, then onboarding, where the user allows notifications.
        val login = SignedIn.logInByEmail(app, email, "secret12")
        // Three Next taps, each after one second of looper time, then one more before the
        // allow-notifications control is looked for.
        for (page in 1..3) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            tap(login, login.getString(R.string.onboarding_next_button))
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tap(login, login.getString(R.string.onboarding_next_button))
        SignedIn.waitFor("Allow notifications") { SignedIn.clickTag(login.window.decorView, "allowNotifications") }
        // The device's permission dialog: the user allows.
        val request = shadowOf(login).lastRequestedPermission
        // The permission is granted on the shadow app before the result is delivered, so a later
        // permission check by the app agrees with the GRANTED result.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The push preference must be on as soon as the permission callback returns.
        assertTrue(app.prefs!!.pushNotificationsOn)
        var next: Intent? = null
        // The permission dialog's own activity goes first.
        SignedIn.waitFor("MainActivity") { next = shadowOf(login).nextStartedActivity; next?.component?.className == MainActivity::class.java.name }
        // The captured intent, not a new one, starts MainActivity, so whatever the login flow put
        // into it reaches the main screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val activity = main.get()
        val root = activity.window.decorView
        // The view must exist and be hidden. If it is missing, the safe call yields null, which
        // does not equal false, so the wait goes on.
        SignedIn.waitFor("Home without questions") { activity.findViewById<View>(R.id.homeTitle)?.isShown == false }

        // A member asks twice through the ask form; each post ends on Home, where the newest question shows.
        SignedIn.member(app, app.prefs!!.currentUser!!)
        val texts = listOf("My dishwasher leaves a white film on every glass", "My dryer takes three cycles to dry towels")
        for (text in texts) {
            // As Manage membership's "ask" bubble opens it.
            NavigationUtil.showFragmentOnTop(activity.supportFragmentManager, AskQuestionFragment(), R.id.fragment_container)
            SignedIn.waitFor("the ask form") { activity.findViewById<EditText>(R.id.ask_question_text)?.isShown == true }
            activity.findViewById<EditText>(R.id.ask_question_text)!!.setText(text)
            SignedIn.tap(activity.findViewById(R.id.btn_send)!!)
            SignedIn.waitFor("the connection-type sheet") {
                val sheet = activity.supportFragmentManager.findFragmentByTag("ConnectionTypeFragment") as DialogFragment?
                sheet?.dialog?.window?.decorView?.let { SignedIn.clickTag(it, "chatConnectionType") } == true
            }
            // goHomeWithRefresh starts MainActivity single-top: the OS hands the intent to the running one.
            var home: Intent? = null
            // Started intents are taken one at a time until the one with action_open_home_screen
            // comes up. Intents taken before it are dropped.
            SignedIn.waitFor("home with refresh") { home = shadowOf(activity).nextStartedActivity; home?.action == "action_open_home_screen" }
            // newIntent passes the intent to the activity already running instead of building a
            // second MainActivity.
            main.newIntent(home)
            // Home is checked after every post, so each question must show there on its own.
            SignedIn.waitFor("the question on Home: $text") { SignedIn.texts(root).any { it.contains(text) } }
        }

        SignedIn.tap(activity.findViewById(R.id.navigation_chats)!!)
        SignedIn.waitFor("the Inbox tab listing both questions") {
            inbox(activity)?.let { SignedIn.texts(it.requireView()).containsAll(texts) } == true
        }
    }

    /** Taps the shown text [label] as a user does. */
    private fun tap(activity: Activity, label: String) =
        SignedIn.waitFor(label) { SignedIn.tapLabel(activity.window.decorView, label) }

    /**
     * Looks through the top-level fragments and one level of their child fragments for a visible
     * QuestionListFragment.
     */
    private fun inbox(activity: FragmentActivity) = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
        .firstOrNull { it is QuestionListFragment && it.isVisible }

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
