package com.zaldator.google.fragment.main.ask_question

import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.zaldator.google.forgetWorkManager
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.util.NavigationUtil
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend

/** The classic ask form: a member types a question, sends it as a chat, and the backend has it. */
@RunWith(RobolectricTestRunner::class)
class AskQuestionFragmentTest {

    @After
    fun tearDown() = forgetWorkManager()

    @Test
    fun memberPostsTheTypedQuestion() {
        val app = SignedIn.app()
        val user = SignedIn.user(app, member = true)
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // As Manage membership's "ask" bubble opens it.
        NavigationUtil.showFragmentOnTop(activity.supportFragmentManager, AskQuestionFragment(), R.id.fragment_container)
        SignedIn.waitFor("the ask form") { activity.findViewById<EditText>(R.id.ask_question_text) != null }

        val text = "My landlord kept the whole deposit without a list of damages"
        activity.findViewById<EditText>(R.id.ask_question_text)!!.setText(text)
        SignedIn.tap(activity.findViewById(R.id.btn_send)!!)
        // Send does not post on its own. The condition passes only once the ConnectionTypeFragment
        // dialog has a window and its chat option was clicked, so it is re-checked until both
        // hold.
        SignedIn.waitFor("the connection-type sheet") {
            val sheet = activity.supportFragmentManager.findFragmentByTag("ConnectionTypeFragment") as DialogFragment?
            sheet?.dialog?.window?.decorView?.let { SignedIn.clickTag(it, "chatConnectionType") } == true
        }

        // A plain contains on the raw response body is enough, because the question text is used
        // only in this test.
        SignedIn.waitFor("the question on the backend") {
            SignedIn.standin("GET", "/standin/questions?accountId=${user.id}").contains(text)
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
