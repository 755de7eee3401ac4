package com.zaldator.google.fragment.qna

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.gson.JsonObject
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.forgetWorkManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.backend.Backend

/**
 * The question chat as a signed-in customer sees it: the customer's e-mail sign-in link to the
 * question opens MainActivity, which signs in (LoginUser) and opens QnaChatFragment.
 */
@RunWith(RobolectricTestRunner::class)
class QnaChatTest {

    @Test
    fun openChatShowsMessagesAndSendsOne() {
        val (email, questionId) = askedQuestion()
        expert(questionId, "Check the brake rotors first.")
        val activity = openChat(email, questionId)

        waitFor("the expert's message") { texts(activity).any { it.contains("Check the brake rotors first.") } }
        assertTrue(texts(activity).any { it.contains("My car shakes when braking") })

        val field = node(activity.window.decorView) { it.config.getOrNull(SemanticsProperties.TestTag) == "qnaInputField" }!!
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("They were replaced last year."))
        ShadowLooper.idleMainLooper()
        val send = node(activity.window.decorView) { it.config.getOrNull(SemanticsProperties.TestTag) == "sendMessage" }!!
        send.config[SemanticsActions.OnClick].action!!.invoke()

        waitFor("the message at the backend") { messages(email, questionId).any { it == "They were replaced last year." } }
    }

    @Test
    fun expertReplyArrivesInTheOpenChat() {
        val (email, questionId) = askedQuestion()
        expert(questionId, "Hello, I can help.")
        val activity = openChat(email, questionId)
        waitFor("the chat") { texts(activity).any { it.contains("Hello, I can help.") } }

        expert(questionId, "Measure the rotor runout.")

        val list = activity.findViewById<RecyclerView>(R.id.qna_list)!!
        waitFor("the live reply") {
            list.scrollToPosition(list.adapter!!.itemCount - 1) // as the reader does: rows can be taller than the screen
            ShadowLooper.idleMainLooper()
            texts(activity).any { it.contains("Measure the rotor runout.") }
        }
    }

    @Test
    fun ratingTheProposedAnswerAcceptsIt() {
        val (email, questionId) = askedQuestion()
        expert(questionId, "Replace pads and rotors.", type = "ExpertProposedAnswer")
        val activity = openChat(email, questionId)
        waitFor("the rate button") { activity.findViewById<View>(R.id.qna_button_rate)?.isShown == true }

        SignedIn.tap(activity.findViewById(R.id.qna_button_rate)!!)
        val star = { sheet()?.let { node(it) { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Star Rating 5") == true } } }
        waitFor("the rating sheet") { star() != null }
        star()!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        node(sheet()!!) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Rate") == true &&
                !it.config.contains(SemanticsProperties.Disabled) && it.config.getOrNull(SemanticsActions.OnClick) != null }!!
            .config[SemanticsActions.OnClick].action!!.invoke()

        waitFor("the rating at the backend") {
            val q = question(email, questionId)
            q.get("State").asString == "Accepted" && q.getAsJsonArray("Messages").any {
                val f = it.asJsonObject.get("Feedback")
                f != null && f.isJsonObject && f.asJsonObject.get("FeedbackLevel").asInt == 5
            }
        }
    }

    @After
    fun tearDown() = forgetWorkManager()

    // ---- the customer and the expert, as the backend knows them ----

    private fun expert(questionId: String, text: String, type: String = "ExpertResponse") {
        call("POST", "/standin/questions/$questionId/reply", """{"text":"$text","type":"$type"}""")
    }

    private fun question(email: String, questionId: String): JsonObject =
        call("GET", "/api.1/questions/$questionId.json", null, email).let { if (it.has("Question")) it.getAsJsonObject("Question") else it }

    private fun messages(email: String, questionId: String): List<String> =
        question(email, questionId).getAsJsonArray("Messages").map { it.asJsonObject.get("Text").asString }

    private fun texts(activity: MainActivity) = SignedIn.texts(activity.window.decorView)

    /** The rating sheet: ModalBottomSheet shows it in a dialog of its own. */
    private fun sheet(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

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
