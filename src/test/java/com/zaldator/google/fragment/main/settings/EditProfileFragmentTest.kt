/*
 * Walks a signed-in non-member from the Settings tab to the e-mail editor by tapping shown labels,
 * saves a new address, and checks it in two places. The check on the app's prefs is waited on
 * because the save completes asynchronously; the backend's account info is then read directly. The
 * backend runs for the whole class.
 */
package com.zaldator.google.fragment.main.settings

import android.content.Intent
import android.widget.EditText
import com.zaldator.google.forgetWorkManager
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend

/** Settings → Edit profile → e-mail: the new address is saved on the backend and kept for the user. */
@RunWith(RobolectricTestRunner::class)
class EditProfileFragmentTest {

    @After
    fun tearDown() = forgetWorkManager()

    @Test
    fun newEmailIsSavedToTheBackend() {
        val app = SignedIn.app()
        val user = SignedIn.user(app, member = false)
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()

        // Each tap retries until a view showing the label's text is found and tapped, so screens
        // that appear late are tolerated; the label also names what timed out.
        fun tap(label: Int) = SignedIn.waitFor(activity.getString(label)) { SignedIn.tapLabel(activity.window.decorView, activity.getString(label)) }
        tap(R.string.title_settings)
        tap(R.string.edit_profile)
        tap(R.string.email_address)
        // nanoTime makes the address differ on every run, so the assertions cannot pass on a value
        // left from an earlier run.
        val email = "new${System.nanoTime()}@mail.example"
        SignedIn.waitFor("the e-mail field") { activity.findViewById<EditText>(R.id.email_text)?.isShown == true }
        activity.findViewById<EditText>(R.id.email_text)!!.setText(email)
        tap(R.string.settings_save_button)

        SignedIn.waitFor("the new e-mail in prefs") { app.prefs!!.currentUser.email == email }
        assertEquals(email, SignedIn.await(app.networkProvider.getAccountInfo(user.id)).email)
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
