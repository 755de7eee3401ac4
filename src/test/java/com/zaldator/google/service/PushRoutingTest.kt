package com.zaldator.google.service

import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.LoginActivity
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.forgetWorkManager
import com.zaldator.google.fragment.expert.ExpertProfileFragment
import com.zaldator.google.fragment.main.MainFragment
import com.zaldator.google.fragment.qna.QnaChatFragment
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.backend.Backend

/** Pushes and links reaching a MainActivity that is already running. */
@RunWith(RobolectricTestRunner::class)
class PushRoutingTest {

    /**
     * Drops WorkManager state left by each test's pushes.
     */
    @After
    fun tearDown() = forgetWorkManager()

    /**
     * Returns the controller instead of the activity so tests can deliver new intents to the same
     * running instance.
     */
    private fun startMain(): ActivityController<MainActivity> {
        val app = SignedIn.app()
        SignedIn.user(app, member = false)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        // Running means its main screen is up: MainFragment is shown once the favourites have loaded.
        SignedIn.waitFor("the main screen") { main.get().supportFragmentManager.fragments.any { it is MainFragment && it.isVisible } }
        return main
    }

    @Test
    fun questionPushInTheForegroundRefreshesAndItsBannerOpensTheChat() {
        val main = startMain()
        val app = SignedIn.app()
        // Pushes carry the 32-character question id of the real backend.
        val questionId = "0123456789abcdef0123456789abcdef"
        // A service built and created here, as the system would create it.
        val service = Robolectric.buildService(JAFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("qid", questionId).addData("message", "Dan R. replied to your question")
            .addData("pushTitle", "New answer").addData("badge", "1").build())

        // The running activity is told to refresh the question, without leaving its screen.
        val refresh = shadowOf(app).nextStartedActivity
        assertEquals("com.zaldator.google.action.REFRESH_QUESTION", refresh.action)
        assertEquals(questionId, refresh.getStringExtra("questionId"))
        // The recorded refresh intent is handed to the running activity, as the system would
        // deliver it.
        main.newIntent(refresh)

        // The in-app banner's tap opens the chat of that question.
        val banner = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        // The shadow keeps the PendingIntent's intent, which stands in for the banner's tap.
        main.newIntent(shadowOf(banner.contentIntent).savedIntent)
        SignedIn.waitFor("the question's chat") {
            main.get().supportFragmentManager.fragments
                .any { it is QnaChatFragment && it.arguments?.getString("question_id") == questionId }
        }
    }

    @Test
    fun expertProfileBannerOpensItsOwnExpertOverTheSameMainScreen() {
        val main = startMain()
        val app = SignedIn.app()
        // Kept to prove later that the profile opens over this same instance.
        val mainScreen = main.get().supportFragmentManager.fragments.single { it is MainFragment }
        val service = Robolectric.buildService(JAFirebaseMessagingService::class.java).create().get()
        // Two pushes for different experts and categories; only the second should open.
        for ((expert, category) in listOf("ex1001" to "101", "ex1002" to "201")) {
            service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("handler", "expertProfile").addData("expertId", expert).addData("categoryId", category)
                .addData("message", "Meet your expert").build())
            Thread.sleep(10) // the pushes come a while apart: a banner's request code is the clock's milliseconds
        }

        // The second banner's tap opens the second expert, on top of the main screen that was running.
        // The shadow lists notifications in no set order, so the second is the one posted last.
        val banner = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.maxBy { it.`when` }
        // The banner with the latest post time is the second push's.
        main.newIntent(shadowOf(banner.contentIntent).savedIntent)
        SignedIn.waitFor("the second expert's profile") {
            main.get().supportFragmentManager.fragments.any { it is ExpertProfileFragment && it.isVisible }
        }
        val profile = main.get().supportFragmentManager.fragments.single { it is ExpertProfileFragment }
        assertEquals("ex1002", profile.arguments?.getString("expert_id"))
        // assertSame fails if MainFragment was recreated instead of kept under the profile.
        assertSame(mainScreen, main.get().supportFragmentManager.fragments.single { it is MainFragment })
    }

    @Test
    fun shortLinkOfAnotherAccountSendsToLoginWithItsToken() {
        val main = startMain()
        val app = SignedIn.app()
        SignedIn.standin("POST", "/api.1/customer/sms-twilio/logintoken.json", """{"ContactInfo":"+12025550166"}""")
        val links = JSONObject(SignedIn.standin("GET", "/standin/loginlinks?phone=12025550166")).getJSONArray("links")
        // The last link in the returned array is taken as the one just issued.
        val link = links.getJSONObject(links.length() - 1)

        main.newIntent(SignedIn.linkIntent(app, link.getString("shortLink")))
        var login: Intent? = null
        // nextStartedActivity removes what it returns, so the first non-null result is kept in
        // login.
        SignedIn.waitFor("the login screen") { shadowOf(app).nextStartedActivity?.let { login = it }; login != null }
        assertEquals(LoginActivity::class.java.name, login!!.component!!.className)
        assertEquals(link.getString("token"), login!!.getStringExtra("LOGIN_WITH_TOKEN"))
        // After the other account's link, no user stays stored as signed in.
        assertNull(app.prefs!!.currentUser)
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
