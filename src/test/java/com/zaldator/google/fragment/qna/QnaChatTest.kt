/*
 * Runs the question chat end to end against the backend. askedQuestion creates a paid question,
 * expert posts replies or proposed answers through the backend, and openChat or startMain bring up
 * MainActivity and reach QnaChatFragment. The checks then read the chat's visible texts and
 * Compose semantics, or the question as the backend returns it: messages, ratings, attachments,
 * second opinions and the shared PDF. The package-level waitFor advances the main looper while it
 * polls, and closeChats in tearDown ends the activities each test opened.
 */
package com.zaldator.google.fragment.qna

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.ClipData
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.domain.questions.QuestionsManager
import com.zaldator.google.domain.questions.Result
import com.zaldator.google.fragment.secondOpinion.SecondOpinionFragment
import com.zaldator.google.service.JAFirebaseMessagingService
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import standin.backend.Backend
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.Inflater

/**
 * The question chat as a signed-in customer sees it: the main screen's Inbox tab, the question's
 * row, QnaChatFragment; the expert's side comes live from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class QnaChatTest {

    @Test
    fun openChatShowsMessagesAndSendsOne() {
        val (email, questionId) = askedQuestion()
        expert(questionId, "Check the brake rotors first.")
        val activity = openChat()

        waitFor("the expert's message") { texts(activity).any { it.contains("Check the brake rotors first.") } }
        assertTrue(texts(activity).any { it.contains("My car shakes when braking") })

        // The input and the send button are Compose nodes found by test tag. Text goes in through
        // SetText, and the looper is idled once so that the click sees the typed text.
        val field = node(activity.window.decorView) { it.config.getOrNull(SemanticsProperties.TestTag) == "qnaInputField" }!!
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("They were replaced last year."))
        ShadowLooper.idleMainLooper()
        val send = node(activity.window.decorView) { it.config.getOrNull(SemanticsProperties.TestTag) == "sendMessage" }!!
        send.config[SemanticsActions.OnClick].action!!.invoke()

        // messages lists the Text of every message the backend holds; only an exact match passes.
        waitFor("the message at the backend") { messages(email, questionId).any { it == "They were replaced last year." } }
    }

    @Test
    fun expertReplyArrivesInTheOpenChat() {
        val (email, questionId) = askedQuestion()
        expert(questionId, "Hello, I can help.")
        val activity = openChat()
        waitFor("the chat") { texts(activity).any { it.contains("Hello, I can help.") } }

        expert(questionId, "Measure the rotor runout.")

        val list = activity.findViewById<RecyclerView>(R.id.qna_list)!!
        // The scroll is inside the loop because rows keep arriving; each turn scrolls to the
        // current last item before the texts are read.
        waitFor("the live reply") {
            list.scrollToPosition(list.adapter!!.itemCount - 1) // as the reader does: rows can be taller than the screen
            ShadowLooper.idleMainLooper()
            texts(activity).any { it.contains("Measure the rotor runout.") }
        }
    }

    @Test
    fun chatOpenedFromTheAnswersNotificationRightAfterItsPushShowsTheReplyAndRatesIt() {
        val (_, questionId) = askedQuestion()
        val main = startMain()
        val app = SignedIn.app()
        expert(questionId, "Check the brake rotors first.", type = "ExpertProposedAnswer")
        // The app hears of the reply live and refreshes the question; refreshes of it are held back for 5 s after
        // (the clock moves on slowly meanwhile).
        val questions = ReflectionHelpers.getField<QuestionsManager>(main.get(), "questionsManager")
        waitFor("the live refresh", step = 10) { questions.questionsUpdates.replayCache.any { r -> (r as? Result.Success)?.data?.questions
            ?.any { q -> q.questionId == questionId && q.messages.orEmpty().any { it.textRaw == "Check the brake rotors first." } } == true } }

        // The push goes straight to a created messaging service. Any activity it starts is handed
        // to the running main screen as a new intent.
        Robolectric.buildService(JAFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").addData("qid", questionId)
                .addData("message", "Dan R. replied to your question").addData("pushTitle", "New answer").addData("badge", "1").build())
        shadowOf(app).nextStartedActivity?.let { main.newIntent(it) }
        // Its notification is tapped at once.
        val banner = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        // The last posted notification's content intent is delivered at once, still inside the
        // hold that followed the live refresh.
        main.newIntent(shadowOf(banner.contentIntent).savedIntent)
        // The rate button shows once the chat has loaded the question, and its first tap opens the rating sheet.
        waitFor("the rate button", step = 10) { main.get().findViewById<View>(R.id.qna_button_rate)?.isShown == true }
        SignedIn.tap(main.get().findViewById(R.id.qna_button_rate)!!)
        // The sheet counts as shown only once its five-star node exists; the reply in the chat is
        // checked after that.
        waitFor("the rating sheet") { sheet()?.let { star(it) } != null }
        waitFor("the reply in the chat") { texts(main.get()).any { it.contains("Check the brake rotors first.") } }
    }

    @Test
    fun replyArrivesInAChatAskedWhileTheAppRuns() {
        // The user is created first, so the question can be asked for the same e-mail from inside
        // beforeInbox, once the main screen is up.
        val email = SignedIn.user(SignedIn.app(), member = false).email
        var questionId = ""
        // Asked on the web once the main screen has found no questions: the inbox lists it.
        val activity = openChat(beforeInbox = {
            waitFor("the empty home") { it.findViewById<View>(R.id.homeTitle)?.isShown == false }
            questionId = askedQuestion(email = email).second
        })

        expert(questionId, "Measure the rotor runout.")
        waitFor("the live reply") { texts(activity).any { it.contains("Measure the rotor runout.") } }
    }

    @Test
    fun ratingTheProposedAnswerAcceptsIt() {
        val (email, questionId) = askedQuestion()
        val activity = openChat()
        expert(questionId, "Replace pads and rotors.", type = "ExpertProposedAnswer")
        rate(activity, "Replace pads and rotors.", stars = 5)

        // Acceptance needs both the question's State to be Accepted and a message with a Feedback
        // object whose FeedbackLevel is 5.
        waitFor("the rating at the backend") {
            val q = question(email, questionId)
            q.get("State").asString == "Accepted" && q.getAsJsonArray("Messages").any {
                val f = it.asJsonObject.get("Feedback")
                f != null && f.isJsonObject && f.asJsonObject.get("FeedbackLevel").asInt == 5
            }
        }
    }

    @Test
    fun lowRatingAsksASecondOpinionOnTheRatedQuestion() {
        val (email, _) = askedQuestion()
        // Two questions on one account, car then laptop; only the laptop question is answered and
        // opened. The form must therefore name the laptop question, and the car question's text
        // must not show.
        val (_, laptop) = askedQuestion("My laptop fan is loud all the time.", email)
        expert(laptop, "Clean the fan and the vents.", type = "ExpertProposedAnswer")
        val activity = openChat(row = "My laptop fan")
        rate(activity, "Clean the fan and the vents.", stars = 2)

        waitFor("the second opinion form on the laptop question") {
            activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is SecondOpinionFragment &&
                texts(activity).any { it.startsWith("[second opinion] My laptop fan") }
        }
        assertTrue(texts(activity).none { it.contains("[second opinion] My car") })
    }

    @Test
    fun lowRatingInACategoryWithoutExpertsStillOpensTheSecondOpinionForm() {
        val (_, rv) = askedQuestion("My RV fridge stops cooling.", category = "103")
        expert(rv, "Level the RV first.", type = "ExpertProposedAnswer")
        val activity = openChat(row = "My RV fridge")
        rate(activity, "Level the RV first.", stars = 2)

        // No expert of the category to offer: the form still loads, and its progress dialog closes.
        waitFor("the second opinion form, loaded") {
            // progress is read reflectively. A null dialog yields null, which is not false, so the
            // wait goes on until a dialog exists and is no longer showing.
            val form = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? SecondOpinionFragment
            form != null && texts(activity).any { it.startsWith("[second opinion] My RV fridge") } &&
                ReflectionHelpers.getField<Dialog?>(form, "progress")?.isShowing == false
        }
    }

    @Test
    fun replyOfAnExpertWithoutAProfileInTheTopCategoryShowsInTheChat() {
        val (_, dog) = askedQuestion("My dog keeps scratching its ears.", category = "200")
        // Posted directly with an explicit expertId instead of through expert, so the reply comes
        // from that expert.
        call("POST", "/standin/questions/$dog/reply", """{"text":"Check for ear mites.","expertId":"ex1002"}""")
        val activity = openChat(row = "My dog keeps")
        waitFor("the reply") { texts(activity).any { it.contains("Check for ear mites.") } }
    }

    @Test
    fun pictureFromTheGalleryIsPosted() {
        val (email, questionId) = askedQuestion()
        expert(questionId, "Send a photo of the rotor.")
        val activity = openChat()
        waitFor("the chat") { texts(activity).any { it.contains("Send a photo of the rotor.") } }

        val bar = activity.findViewById<View>(R.id.postMassagesComposeView)!!
        // The attach button is taken as the first Button-role node in the input bar whose tag is
        // not sendMessage.
        node(bar) { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsProperties.TestTag) != "sendMessage" }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        // A lambda, so the dialog fragment is looked up again on every call and a late or
        // recreated sheet is still found.
        val sheet = { (activity.supportFragmentManager.findFragmentByTag("MediaPickerDialog") as DialogFragment?)?.dialog?.window?.decorView }
        waitFor("the attach sheet") { sheet() != null }
        SignedIn.clickTag(sheet()!!, "mediaPickerChooseGallery")
        // The picker answers with a content URI of the media provider, in the result's clip data.
        val photo = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "rotor.png")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
        })!!
        // The inserted entry gets a content stream of 2048 counting bytes to read. Without it,
        // reading the URI would give no data.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(photo) { ByteArray(2048) { it.toByte() }.inputStream() }
        var picker: ShadowActivity.IntentForResult? = null
        waitFor("the photo picker") { picker = shadowOf(activity).nextStartedActivityForResult; picker != null }
        // The picker's result carries the photo as a raw URI in clip data, the form the comment
        // above describes.
        shadowOf(activity).receiveResult(picker!!.intent, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri(null, photo) })

        waitFor("the picture at the backend") {
            // Any message with a positive AttachmentsCount counts as the posted picture.
            question(email, questionId).getAsJsonArray("Messages").any { it.asJsonObject.get("AttachmentsCount").asInt > 0 }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun chatIsSharedAsPdf() {
        val (_, questionId) = askedQuestion()
        expert(questionId, "Check the brake rotors first.")
        val activity = openChat()
        val share = { node(activity.window.decorView) { it.config.getOrNull(SemanticsProperties.TestTag) == "shareButton" } }
        waitFor("the share button") { share() != null }
        share()!!.config[SemanticsActions.OnClick].action!!.invoke()

        var chooser: Intent? = null
        waitFor("the share sheet") { chooser = shadowOf(activity).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER }
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", send.type)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The file provider exposes documents/chat.pdf under filesDir, which is read next.
        assertEquals("content://com.zaldator.google.fileprovider/documents/chat.pdf", stream.toString())
        val pdf = File(activity.filesDir, "documents/chat.pdf").readBytes()
        val text = String(pdf, Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF"))
        // Exactly one page object: the trailing space in the regex keeps /Type /Pages from
        // matching.
        assertEquals(1, Regex("/Type /Page ").findAll(text).count())
        // Each page is its picture, an image; the chat's text on it makes it more than one colour.
        val images = Regex("/Subtype /Image .*/Length (\\d+) >>\nstream\n").findAll(text).map {
            // For each image, the captured Length is the compressed byte count that starts right
            // after the match. Those bytes are inflated into a fixed buffer read as byte triples.
            Inflater().run { setInput(pdf, it.range.last + 1, it.groupValues[1].toInt()); ByteArray(598 * 842 * 3).also { p -> inflate(p) } }
        }.toList()
        assertEquals(1, images.size)
        // An image passes if any triple differs from the first one, so a single-colour page fails.
        assertTrue(images.all { p -> p.indices.step(3).any { p[it] != p[0] || p[it + 1] != p[1] || p[it + 2] != p[2] } })
    }

    /**
     * Runs after every test, so activities, paused frames and WorkManager state do not reach the
     * next test.
     */
    @After
    fun tearDown() = closeChats()

    // ---- the customer and the expert, as the backend knows them ----

    private fun expert(questionId: String, text: String, type: String = "ExpertResponse") {
        // The default type, ExpertResponse, is a plain reply. The tests pass ExpertProposedAnswer
        // for an answer that can be rated.
        call("POST", "/standin/questions/$questionId/reply", """{"text":"$text","type":"$type"}""")
    }

    /**
     * Reads the question as the customer sees it. The body may wrap it in Question; otherwise the
     * top-level object is used.
     */
    private fun question(email: String, questionId: String): JsonObject =
        call("GET", "/api.1/questions/$questionId.json", null, email).let { if (it.has("Question")) it.getAsJsonObject("Question") else it }

    private fun messages(email: String, questionId: String): List<String> =
        question(email, questionId).getAsJsonArray("Messages").map { it.asJsonObject.get("Text").asString }

    /**
     * Collects the texts shown under the activity's decor view, Compose text included as
     * SignedIn.texts reads it.
     */
    private fun texts(activity: MainActivity) = SignedIn.texts(activity.window.decorView)

    /** The rating sheet: ModalBottomSheet shows it in a dialog of its own (the chat's progress dialogs come and go beside it). */
    private fun sheet(): View? = ShadowDialog.getShownDialogs().mapNotNull { it.takeIf { d -> d.isShowing }?.window?.decorView }.lastOrNull { star(it) != null }

    /**
     * The default of 5 lets sheet recognise the rating sheet whatever rating is then chosen.
     */
    private fun star(sheet: View, stars: Int = 5) =
        node(sheet) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Star Rating $stars") == true }

    /** Waits for the proposed [answer] and its rate button, then rates it with [stars] on the rating sheet. */
    private fun rate(activity: MainActivity, answer: String, stars: Int) {
        waitFor("the proposed answer and its rate button") {
            texts(activity).any { it.contains(answer) } && activity.findViewById<View>(R.id.qna_button_rate)?.isShown == true
        }
        SignedIn.tap(activity.findViewById(R.id.qna_button_rate)!!)
        // Re-evaluated on every call, because the sheet's dialog and nodes may change while it
        // opens.
        val star = { sheet()?.let { star(it, stars) } }
        waitFor("the rating sheet") { star() != null }
        star()!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // a frame: the Rate button turns on
        // clickText is retried until the Rate label is found and clicked in the sheet.
        waitFor("Rate") { SignedIn.clickText(sheet()!!, activity.getString(R.string.rate)) }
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
