/*
 * Cold-starts MainActivity with an intent carrying an action, then waits until the fragment that
 * action leads to appears. The Ask action must show a visible InitialChatBotScreenFragment holding
 * the question text. The second-opinion action must add a SecondOpinionFragment for a question
 * just posted to the Backend. The Backend is started once for the class, and SignedIn.newProcess()
 * runs at the end of each test.
 */
package com.zaldator.google.activity

import android.content.Intent
import com.zaldator.google.SignedIn
import com.zaldator.google.fragment.main.chatbot.initialScreen.InitialChatBotScreenFragment
import com.zaldator.google.fragment.secondOpinion.SecondOpinionFragment
import com.zaldator.google.model.question.Attachment
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend

/** Push and intent routing on a cold start: the action's arguments reach the screen it opens. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** The next test's JAplication starts WorkManager again, as a new process would. */
    @After
    fun endProcess() = SignedIn.newProcess()

    /**
     * setup() takes the activity through create, start and resume, so the intent's action is
     * handled as on a real launch.
     */
    private fun start(intent: Intent): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    @Test
    fun askQuestionActionOpensTheAskTabWithItsText() {
        val app = SignedIn.app()
        SignedIn.user(app, member = false)
        val text = "Why does my cat sneeze after eating"
        val activity = start(Intent(app, MainActivity::class.java).setAction("action_open_ask_question_screen")
            .putExtra(MainActivity.EXTRA_QUESTION_TEXT, text))
        // Passes only when a single fragment is the Ask screen, is currently visible and shows
        // some text containing the question; a hidden Ask fragment does not count.
        SignedIn.waitFor("the Ask tab with the text") {
            activity.supportFragmentManager.fragments.any {
                it is InitialChatBotScreenFragment && it.isVisible && SignedIn.texts(it.requireView()).any { t -> t.contains(text) }
            }
        }
    }

    @Test
    fun secondOpinionActionOpensTheScreenForItsQuestion() {
        val app = SignedIn.app()
        // A member this time, unlike the Ask test.
        SignedIn.user(app, member = true)
        val np = app.networkProvider
        // The question is first posted as pending and then, by the id that call returns, posted
        // for real; await blocks until the chain yields the posted question, whose id the intent
        // carries.
        val id = SignedIn.await(np.postPendingQuestion("My furnace short-cycles every ten minutes", "601", "USD", ArrayList<Attachment>(), 35, null)
            .flatMap { np.postQuestion(it.id, false, null, null) }).id
        val activity = start(Intent(app, MainActivity::class.java).setAction("action_open_second_opinion_screen")
            .putExtra("questionId", id))
        SignedIn.waitFor("the second-opinion screen") {
            activity.supportFragmentManager.fragments.any { it is SecondOpinionFragment }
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
