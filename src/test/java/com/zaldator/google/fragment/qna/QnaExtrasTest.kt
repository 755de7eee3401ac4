package com.zaldator.google.fragment.qna

import android.Manifest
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
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.twilio.video.Room
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.forgetWorkManager
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.backend.Backend
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import java.util.concurrent.TimeUnit

/** The question chat's premium-service offer, video call and related questions, opened as QnaChatTest opens the chat. */
@RunWith(RobolectricTestRunner::class)
class QnaExtrasTest {

    private val password = "secret123"

    @Test
    fun expertsPremiumServiceOfferIsShownAndAccepted() {
        val (email, questionId) = askedQuestion()
        call("POST", "/standin/questions/$questionId/reply", """{"text":"I can look deeper.","type":"ExpertResponse"}""")
        val activity = openChat(email, questionId)

        call("POST", "/standin/questions/$questionId/services", """{"name":"Extended review","description":"A full brake check","price":20}""")
        val offer = { (activity.supportFragmentManager.findFragmentByTag("PremiumServiceOfferFragment") as DialogFragment?)?.dialog?.window?.decorView }
        val accept = { offer()?.let { node(it) { n -> n.config.getOrNull(SemanticsProperties.TestTag) == "acceptPremiumServiceButton" } } }
        waitFor("the offer") { accept() != null }
        assertTrue(SignedIn.texts(offer()!!).any { it.contains("Extended review") })
        accept()!!.config[SemanticsActions.OnClick].action!!.invoke()

        waitFor("the acceptance at the backend") {
            call("GET", "/api.1/questions/$questionId/additionalservices.json", null, email).getAsJsonArray("services")
                .any { it.asJsonObject.get("status").asString == "Accepted" }
        }
    }

    @Test
    fun joiningTheExpertsVideoCallConnectsToTheRoom() {
        val (email, questionId) = askedQuestion()
        call("POST", "/standin/questions/$questionId/reply", """{"text":"Let us talk on video.","type":"ExpertResponse"}""")
        call("POST", "/standin/questions/$questionId/videocall", """{"status":"InProgress"}""")
        val activity = openChat(email, questionId)
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        val list = activity.findViewById<RecyclerView>(R.id.qna_list)!!
        waitFor("the video call offer") {
            list.scrollToPosition(list.adapter!!.itemCount - 1) // the offer is the list's footer
            ShadowLooper.idleMainLooper()
            activity.findViewById<View>(R.id.btn_accept_video_call) != null
        }
        activity.findViewById<View>(R.id.btn_accept_video_call)!!.performClick()
        waitFor("the call screen") {
            activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is VideoCallFragment
        }
        waitFor("the join button") { activity.findViewById<View>(R.id.joinNow)?.isShown == true }
        activity.findViewById<View>(R.id.joinNow)!!.performClick()
        waitFor("the room") { Room.find("Customer")?.state == Room.State.CONNECTED }
    }

    @Test
    fun stillWaitingBannerListsRelatedQuestions() {
        val (email, questionId) = askedQuestion()
        val activity = openChat(email, questionId)

        val related = { node(activity.window.decorView) { it.config.getOrNull(SemanticsProperties.TestTag) == "relatedQuestionsButton" } }
        waitFor("the still-waiting banner") { related() != null }
        related()!!.config[SemanticsActions.OnClick].action!!.invoke()

        waitFor("the related questions screen") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is RelatedQuestionsFragment }
        // A public question of the same category (seed pq9001), not the customer's own.
        waitFor("the related questions") { SignedIn.texts(activity.window.decorView).any { it.contains("What could it be?") } }
    }

    @After
    fun tearDown() = forgetWorkManager()

    // ---- as in QnaChatTest ----

    private fun askedQuestion(): Pair<String, String> {
        val email = "qnx${System.nanoTime()}@example.com"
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

    private fun openChat(email: String, questionId: String): MainActivity {
        val app = SignedIn.app()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        call("POST", "/api.1/customer/email/logintoken.json", """{"ContactInfo":"$email"}""")
        val token = call("GET", "/standin/loginlinks?email=$email", null).getAsJsonArray("links").last().asJsonObject.get("token").asString
        val link = Uri.parse("http://127.0.0.1:${Backend.DEFAULT_PORT}/question/index/$questionId?token=$token&utm_source=email&utm_medium=login")
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link).setClass(app, MainActivity::class.java))
            .setup().get()
        waitFor("the chat to open") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is QnaChatFragment }
        val until = SystemClock.uptimeMillis() + 12_000
        waitFor("the chat's refreshes to end") { SystemClock.uptimeMillis() > until }
        return activity
    }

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

    private fun waitFor(what: String, seconds: Int = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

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
