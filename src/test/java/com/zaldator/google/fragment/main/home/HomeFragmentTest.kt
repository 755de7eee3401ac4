package com.zaldator.google.fragment.main.home

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zaldator.google.forgetWorkManager
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.fragment.main.inbox.QuestionListFragment
import com.zaldator.google.model.question.Attachment
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend

/** Home and Inbox list the question a user asks after logging in through the login screens. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @After
    fun tearDown() = forgetWorkManager()

    @Test
    fun homeAndInboxShowTheQuestionAskedAfterLogin() {
        val app = SignedIn.app()
        val activity = SignedIn.logInByPhone(app, "+12025550161").get()
        val root = activity.window.decorView
        // A new account: Home has loaded its first page, which holds no question.
        SignedIn.waitFor("Home without questions") { activity.findViewById<View>(R.id.homeTitle)?.isShown == false }
        SignedIn.tap(activity.findViewById(R.id.navigation_chats)!!)
        SignedIn.waitFor("the Inbox tab") { activity.findViewById<View>(R.id.homeTitle) == null }

        // The member asks; the backend has the question.
        SignedIn.member(app, app.prefs!!.currentUser!!)
        val np = app.networkProvider
        val text = "My dishwasher leaves a white film on every glass"
        SignedIn.await(np.postPendingQuestion(text, "601", "USD", ArrayList<Attachment>(), 35, null)
            .flatMap { np.postQuestion(it.id, false, null, null) })

        // Back on Home (a tab switch: the activity does not resume, so only Home itself can ask for the page).
        SignedIn.tap(activity.findViewById(R.id.navigation_home)!!)
        SignedIn.waitFor("the question on Home") { SignedIn.texts(root).any { it.contains(text) } }

        SignedIn.tap(activity.findViewById(R.id.navigation_chats)!!)
        SignedIn.waitFor("the Inbox tab listing the question") { inbox(activity)?.let { SignedIn.texts(it.requireView()).any { t -> t.contains(text) } } == true }
    }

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
