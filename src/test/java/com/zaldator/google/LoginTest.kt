package com.zaldator.google

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.WorkManagerImpl
import com.zaldator.google.activity.LoginActivity
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.fragment.login.LoginZaldaTorFragment
import com.zaldator.google.fragment.main.MainFragment
import com.zaldator.google.fragment.main.home.HomeFragment
import com.zaldator.google.fragment.main.settings.SettingsFragment
import com.zaldator.google.fragment.onboarding.OnboardingMainFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.backend.Backend
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The login jobs as the app runs them, from the launcher's first-launch screen: phone number and
 * the SMS's magic link into MainActivity, e-mail and password into onboarding, and sign-out from
 * the settings tab. Each activity and fragment on the way must come out of the Dagger graph with
 * its fields set.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun phoneNumberAndLoginLinkOpenTheMainScreen() {
        val main = logInByPhone()
        val mainFragment = waitFor { main.fragment<MainFragment>() }
        // The tabs go into MainFragment's tab_container through the activity's fragment manager.
        val home = waitFor { main.fragment<HomeFragment>() }
        assertInjected(mainFragment)
        assertInjected(home)
        assertNotNull(app().prefs!!.currentUser)
        assertTrue(home.isResumed)
    }

    @Test
    fun emailAndPasswordOpenTheOnboarding() {
        URL("http://127.0.0.1:8765/api.1/accounts.json").openConnection().let { it as HttpURLConnection }.run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"Email":"ann@mail.example","Password":"secret12"}""".toByteArray()) }
            assertEquals(200, responseCode)
        }
        val login = openPhoneLogin()
        tap(login, R.string.log_in_with_email)
        assertInjected(waitFor { login.fragment<LoginZaldaTorFragment>() })
        login.findViewById<EditText>(R.id.emailField)!!.setText("ann@mail.example")
        login.findViewById<EditText>(R.id.passwordField)!!.setText("secret12")
        tap(login, R.string.new_funnel_log_in_button)
        // A first login on this device goes through the onboarding before the main screen.
        assertInjected(waitFor { login.fragment<OnboardingMainFragment>() })
        assertEquals("ann@mail.example", app().prefs!!.currentUser!!.email)
    }

    @Test
    fun signOutFromSettingsReturnsToLogin() {
        val main = logInByPhone()
        waitFor { main.fragment<HomeFragment>() }
        tap(main, R.string.title_settings)
        val settings = waitFor { main.fragment<SettingsFragment>() }
        assertInjected(settings)
        tap(main, R.string.settings_log_out)
        val next = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(main.isFinishing)
        assertNull(app().prefs!!.currentUser)
    }

    @After
    fun tearDown() = forgetWorkManager()

    private fun app() = (RuntimeEnvironment.getApplication() as JAplication).also { SignedIn.freshComposeDispatcher() }

    /** The launcher's LoginActivity, its splash waited out, with "Log in" tapped on the first-launch screen. */
    private fun openPhoneLogin(): LoginActivity = SignedIn.openLogin(SignedIn.app().also { assertInjected(it) }, ::assertInjected)

    /** Phone number sent, then the SMS's link opened as a tap on it opens it: in the activity that handles it. */
    private fun logInByPhone(): MainActivity =
        SignedIn.logInByPhone(SignedIn.app().also { assertInjected(it) }, "+12025550143", ::assertInjected).get()

    /** Taps the shown text [label] as a user does. */
    private fun tap(activity: FragmentActivity, label: Int) =
        SignedIn.waitFor(activity.getString(label)) { SignedIn.tapLabel(activity.window.decorView, activity.getString(label)) }

    private inline fun <reified T : Fragment> FragmentActivity.fragment(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** Every @Inject field of the object (its own class and the app's super classes) is set. */
    private fun assertInjected(target: Any) {
        var type: Class<*>? = target.javaClass
        while (type != null && type.name.startsWith("com.zaldator")) {
            for (field in type.declaredFields.filter { it.isAnnotationPresent(Inject::class.java) }) {
                field.isAccessible = true
                assertNotNull("${type.simpleName}.${field.name} not injected", field.get(target))
            }
            type = type.superclass
        }
    }

    private fun <T> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            what()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    companion object {
        private var backend: Backend? = null

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = Backend.start(Backend.DEFAULT_PORT)
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend?.stop()
        }
    }
}

/**
 * JAplication.onCreate initializes WorkManager, which a process allows once; Robolectric builds the
 * application again for every test in the same JVM, so a test that built it forgets WorkManager after.
 */
fun forgetWorkManager() {
    val field = { name: String -> WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true } }
    (field("sDelegatedInstance").get(null) as WorkManagerImpl?)?.let { workManager ->
        // Its start-up check reads the work database on a background thread: let it end and close the
        // database before Robolectric deletes the test's files, or a later test's JVM dies in native SQLite.
        val done = CountDownLatch(1)
        workManager.workTaskExecutor.executeOnTaskThread { done.countDown() }
        done.await(10, TimeUnit.SECONDS)
        workManager.workDatabase.close()
    }
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) field(name).set(null, null)
}
