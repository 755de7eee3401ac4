package com.zaldator.google

import android.app.Dialog
import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.zaldator.google.activity.LoginActivity
import com.zaldator.google.fragment.login.ForgotPasswordFragment
import com.zaldator.google.fragment.login.LoginCheckMagicLink
import com.zaldator.google.fragment.login.LoginZaldaTorFragment
import com.zaldator.google.util.updateapp.UpdateDialogFragment
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.backend.Backend
import java.util.concurrent.TimeUnit

/**
 * Jobs of the launcher's LoginActivity besides signing in: "Forgot password" from the e-mail
 * login, and the forced-update dialog when the backend's mobile config asks for an update.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    @After
    fun tearDown() = forgetWorkManager()

    private fun launch(): LoginActivity {
        val app = SignedIn.app()
        // The MAIN/LAUNCHER intent, with its class name set against the app's package, starts
        // LoginActivity as a tap on the home-screen icon would.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, LoginActivity::class.java.name)
        val login = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        // Runs three seconds of main-looper time so that the splash's delayed posts finish before
        // any screen is looked up.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        return login
    }

    /** Taps the shown text [label] as a user does. */
    private fun tap(login: LoginActivity, label: Int) =
        SignedIn.waitFor(login.getString(label)) { SignedIn.tapLabel(login.window.decorView, login.getString(label)) }

    /**
     * Returns the first attached fragment of type T once its view exists; waitFor fails the test
     * after its 20-second default.
     */
    private inline fun <reified T : Fragment> LoginActivity.shown(): T {
        var found: T? = null
        SignedIn.waitFor(T::class.java.simpleName) {
            // takeIf skips a fragment that has been added but has no view yet, so requireView at
            // the caller cannot throw.
            found = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null }
            found != null
        }
        return found!!
    }

    @Test
    fun forgotPasswordSendsAnEmailLoginLink() {
        val email = "forgot${System.nanoTime()}@mail.example"
        SignedIn.standin("POST", "/api.1/accounts.json", """{"Email":"$email","Password":"secret12"}""")
        val login = launch()
        // clickTag returns false until the composable tagged buttonLogIn is composed, so waitFor
        // keeps retrying.
        SignedIn.waitFor("Log in") { SignedIn.clickTag(login.window.decorView, "buttonLogIn") }
        tap(login, R.string.log_in_with_email)
        val emailLogin = login.shown<LoginZaldaTorFragment>().requireView()
        emailLogin.findViewById<EditText>(R.id.emailField)!!.setText(email)
        tap(login, R.string.log_in_forgot_password)

        // The e-mail typed on the login screen comes along.
        val forgot = login.shown<ForgotPasswordFragment>().requireView()
        assertEquals(email, forgot.findViewById<EditText>(R.id.email)!!.text.toString())
        tap(login, R.string.log_in_send_link_button)

        login.shown<LoginCheckMagicLink>()
        val links = JSONObject(SignedIn.standin("GET", "/standin/loginlinks?email=$email")).getJSONArray("links")
        assertEquals(1, links.length())
    }

    @Test
    fun wrongPasswordShowsTheErrorDialogAndOkStaysOnTheForm() {
        val email = "wrong${System.nanoTime()}@mail.example"
        SignedIn.standin("POST", "/api.1/accounts.json", """{"Email":"$email","Password":"secret12"}""")
        val login = launch()
        SignedIn.waitFor("Log in") { SignedIn.clickTag(login.window.decorView, "buttonLogIn") }
        tap(login, R.string.log_in_with_email)
        val emailLogin = login.shown<LoginZaldaTorFragment>().requireView()
        emailLogin.findViewById<EditText>(R.id.emailField)!!.setText(email)
        emailLogin.findViewById<EditText>(R.id.passwordField)!!.setText("not-the-password")
        tap(login, R.string.new_funnel_log_in_button)

        var dialog: Dialog? = null
        SignedIn.waitFor("the error dialog") {
            // Matching on the error text and taking the newest showing dialog keeps any earlier or
            // unrelated dialog from matching.
            dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "Wrong e-mail or password" in SignedIn.texts(it.window!!.decorView) }
            dialog != null
        }
        assertTrue(SignedIn.clickText(dialog!!.window!!.decorView, "OK"))
        SignedIn.waitFor("the dialog to close") { !dialog!!.isShowing }
        // isResumed shows that the form itself is back in front, not merely still attached.
        assertTrue(login.shown<LoginZaldaTorFragment>().isResumed)
    }

    @Test
    fun updateDialogShowsWhenTheConfigAsksForAnUpdate() {
        SignedIn.standin("POST", "/standin/config", """{"isAppUpgradeNeeded":true}""")
        try {
            val dialog = launch().shown<UpdateDialogFragment>()
            // A dialog that cannot be cancelled is not dismissed by back or by a tap outside it.
            assertFalse(dialog.isCancelable)
        } finally {
            SignedIn.standin("POST", "/standin/config", """{"isAppUpgradeNeeded":false}""")
        }
    }

    companion object {
        private var backend: Backend? = null

        @BeforeClass @JvmStatic
        fun startBackend() {
            // Resets WorkManager and favourites before this class's first application is built.
            SignedIn.newProcess()
            backend = Backend.start(Backend.DEFAULT_PORT)
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            // The safe call covers the case where start threw and backend stayed null.
            backend?.stop()
        }
    }
}
