package com.zaldator.google.fragment.main.home

import android.content.Intent
import com.zaldator.google.forgetWorkManager
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.fragment.main.inbox.QuestionListFragment
import com.zaldator.google.model.question.Attachment
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend

/** Home and Inbox list the signed-in user's questions as the backend has them. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @After
    fun tearDown() = forgetWorkManager()

    @Test
    fun homeAndInboxShowTheUsersQuestion() {
        val app = SignedIn.app()
        SignedIn.user(app, member = true)
        val np = app.networkProvider
        val text = "My dishwasher leaves a white film on every glass"
        SignedIn.await(np.postPendingQuestion(text, "601", "USD", ArrayList<Attachment>(), 35, null)
            .flatMap { np.postQuestion(it.id, false, null, null) })

        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val root = activity.window.decorView
        SignedIn.waitFor("the question on Home") { SignedIn.texts(root).any { it.contains(text) } }

        activity.findViewById<android.view.View>(R.id.navigation_chats)!!.performClick()
        SignedIn.waitFor("the Inbox tab listing the question") {
            activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .any { it is QuestionListFragment && it.isVisible && SignedIn.texts(it.requireView()).any { t -> t.contains(text) } }
        }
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
