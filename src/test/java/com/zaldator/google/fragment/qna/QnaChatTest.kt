package com.zaldator.google.fragment.qna

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.forgetWorkManager
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.backend.Backend
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import java.util.concurrent.TimeUnit

/**
 * The question chat as a signed-in customer sees it: the customer's e-mail sign-in link to the
 * question opens MainActivity, which signs in (LoginUser) and opens QnaChatFragment.
 */
@RunWith(RobolectricTestRunner::class)
class QnaChatTest {

    private val password = "secret123"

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

        activity.findViewById<View>(R.id.qna_button_rate)!!.performClick()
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

    /** A new account with one paid question in the car category; returns its e-mail and the question id. */
    private fun askedQuestion(): Pair<String, String> {
        val email = "qna${System.nanoTime()}@example.com"
        call("POST", "/standin/payments", """{"paid":true}""")
        call("POST", "/api.1/accounts.json", """{"Email":"$email","Password":"$password"}""")
        val pending = call("POST", "/api.1/pending.json",
            """{"Text":"My car shakes when braking at highway speed.","CategoryId":"101","Currency":"USD","Value":35}""", email)
            .get("Id").asString
        call("POST", "/api.1/deposit.json", """{"PendingId":"$pending","Price":35,"Currency":"USD",
            "Source":{"CreditCardPaymentSource":{"CardNumber":"4111111111111111","ExpirationMonth":12,"ExpirationYear":2040}}}""", email)
        val id = call("POST", "/api.1/questions.json?pendingid=$pending", "{}", email).get("Id").asString
        return email to id
    }

    private fun expert(questionId: String, text: String, type: String = "ExpertResponse") {
        call("POST", "/standin/questions/$questionId/reply", """{"text":"$text","type":"$type"}""")
    }

    private fun question(email: String, questionId: String): JsonObject =
        call("GET", "/api.1/questions/$questionId.json", null, email).let { if (it.has("Question")) it.getAsJsonObject("Question") else it }

    private fun messages(email: String, questionId: String): List<String> =
        question(email, questionId).getAsJsonArray("Messages").map { it.asJsonObject.get("Text").asString }

    /** Opens the sign-in link the e-mail carries, pointed at the question, as the phone would. */
    private fun openChat(email: String, questionId: String): MainActivity {
        val app = SignedIn.app()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        call("POST", "/api.1/customer/email/logintoken.json", """{"ContactInfo":"$email"}""")
        val token = call("GET", "/standin/loginlinks?email=$email", null).getAsJsonArray("links").last().asJsonObject.get("token").asString
        val link = Uri.parse("http://127.0.0.1:${Backend.DEFAULT_PORT}/question/index/$questionId?token=$token&utm_source=email&utm_medium=login")
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link).setClass(app, MainActivity::class.java))
            .setup().get()
        waitFor("the chat to open") {
            activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is QnaChatFragment
        }
        settle()
        return activity
    }

    // ---- helpers ----

    private fun call(method: String, path: String, body: String?, user: String? = null): JsonObject {
        val c = URL("http://127.0.0.1:${Backend.DEFAULT_PORT}$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        if (user != null) c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray()))
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        assertTrue("$method $path: ${c.responseCode} $text", c.responseCode < 400)
        return JsonParser.parseString(text).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
    }

    /** The app's own delays (a refresh blocks the next for 5 s) run on the main looper's clock: advance it. */
    private fun waitFor(what: String, seconds: Int = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    /**
     * Lets the chat's opening refreshes end, with the 5 s each blocks refreshes of the question
     * for; a live event arriving meanwhile is dropped, not queued (QuestionsManager.updateOrInsertQuestion).
     */
    private fun settle() {
        val until = SystemClock.uptimeMillis() + 12_000
        waitFor("the chat's refreshes to end") { SystemClock.uptimeMillis() > until }
    }

    private fun texts(activity: MainActivity) = SignedIn.texts(activity.window.decorView)

    /** The rating sheet: ModalBottomSheet shows it in a dialog of its own. */
    private fun sheet(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    private fun node(root: View, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        if (root.visibility != View.VISIBLE) return null
        if (root is ViewRootForTest) nodes(root.semanticsOwner.unmergedRootSemanticsNode).firstOrNull(match)?.let { return it }
        if (root is ViewGroup) for (i in 0 until root.childCount) node(root.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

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
