/*
 * Creates an account, signs in by e-mail in LoginActivity, and steps through the onboarding pager
 * with its Next label until LoginActivity starts MainActivity with the home-screen action. The
 * notification permission and a push token are set up first, so the notification step needs no
 * input. Each page change is confirmed on the pager's currentItem, and the last check is that
 * prefs no longer ask for onboarding.
 */
package com.zaldator.google.fragment.onboarding

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.LoginActivity
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.forgetWorkManager
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.backend.Backend
import java.util.concurrent.TimeUnit

/** After an e-mail login the onboarding pages lead, through the notification step, to MainActivity. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @After
    fun tearDown() = forgetWorkManager()

    @Test
    fun onboardingPagesLeadToTheMainScreen() {
        val app = SignedIn.app()
        val email = "onb${System.nanoTime()}@mail.example"
        SignedIn.await(app.networkProvider.createUser(email, "secret12"))
        // A device where notifications are allowed and the FCM token is stored: the notification step goes straight on.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.prefs!!.pushNotificationsToken = "fcm:onboarding"

        // The e-mail login as sign-up opens it, in the LoginActivity.
        val login = SignedIn.logInByEmail(app, email, "secret12")

        SignedIn.waitFor("the onboarding") { login.findViewById<View>(R.id.nextButton)?.isShown == true }
        val pager = login.findViewById<ViewPager2>(R.id.viewpager)!!
        // Three taps move the pager from page 0 to page 3, each confirmed. The main looper is
        // advanced a second before each tap, so delayed work on the page runs before Next is
        // looked for.
        for (page in 1..3) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            tap(login, R.string.onboarding_next_button)
            SignedIn.waitFor("page $page") { pager.currentItem == page }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The fourth tap, on the last page, ends the onboarding. There is no page to wait for,
        // only the started activity.
        tap(login, R.string.onboarding_next_button)

        var next: Intent? = null
        // nextStartedActivity removes the intent from the queue, so it is kept in next for both
        // assertions.
        SignedIn.waitFor("MainActivity") { next = shadowOf(login).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals("action_open_home_screen", next!!.action)
        assertFalse(app.prefs!!.shouldShowOnboarding())
    }

    /** Taps the shown text [label] as a user does. */
    private fun tap(login: LoginActivity, label: Int) =
        SignedIn.waitFor(login.getString(label)) { SignedIn.tapLabel(login.window.decorView, login.getString(label)) }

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
