package com.zaldator.google.fragment.qna

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.twilio.video.Room
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.adapter.QnaRecyclerAdapter
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsChatFragment
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsFragment
import com.zaldator.google.network.revizely.ExperimentUtil
import com.zaldator.google.network.revizely.Experiments
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.backend.Backend

/** The question chat's premium-service offer, video call and related questions, opened from the inbox as QnaChatTest opens it. */
@RunWith(RobolectricTestRunner::class)
class QnaExtrasTest {

    @Test
    fun expertsPremiumServiceOfferIsShownAndAccepted() {
        val (email, questionId) = askedQuestion()
        call("POST", "/standin/questions/$questionId/reply", """{"text":"I can look deeper.","type":"ExpertResponse"}""")
        val activity = openChat()

        call("POST", "/standin/questions/$questionId/services", """{"name":"Extended review","description":"A full brake check","price":20}""")
        // The lambda reads the dialog's decor view again on every call, so it returns null once
        // the offer's dialog fragment is gone, which the close wait below relies on.
        val offer = { (activity.supportFragmentManager.findFragmentByTag("PremiumServiceOfferFragment") as DialogFragment?)?.dialog?.window?.decorView }
        // Searches only the dialog's own semantics tree, so a matching tag elsewhere on screen
        // cannot satisfy the wait.
        val accept = { offer()?.let { node(it) { n -> n.config.getOrNull(SemanticsProperties.TestTag) == "acceptPremiumServiceButton" } } }
        waitFor("the offer") { accept() != null }
        assertTrue(SignedIn.texts(offer()!!).any { it.contains("Extended review") })
        waitFor("Accept") { SignedIn.clickText(offer()!!, activity.getString(R.string.ps_accept_button)) }

        // Polls the customer API as the asking email until any listed service reports the status
        // Accepted.
        waitFor("the acceptance at the backend") {
            call("GET", "/api.1/questions/$questionId/additionalservices.json", null, email).getAsJsonArray("services")
                .any { it.asJsonObject.get("status").asString == "Accepted" }
        }
        waitFor("the answered offer to close") { offer() == null }

        // A later offer in the same open chat shows too (the app takes the latest by its posted second).
        Thread.sleep(1100)
        call("POST", "/standin/questions/$questionId/services", """{"name":"Follow-up call","description":"A call about the repair","price":15}""")
        // The == true turns the null of an absent dialog into false, so the wait keeps polling
        // between dialogs.
        waitFor("the second offer") { offer()?.let { SignedIn.texts(it).any { t -> t.contains("Follow-up call") } } == true }
    }

    @Test
    fun expertsVideoCallIsJoinedAndEnds() {
        val (_, questionId) = askedQuestion()
        call("POST", "/standin/questions/$questionId/reply", """{"text":"Let us talk on video.","type":"ExpertResponse"}""")
        // The app reads the room's status on the question's refreshes, not on its live status event.
        call("POST", "/standin/questions/$questionId/videocall", """{"status":"InProgress"}""")
        val activity = openChat()
        // Camera and microphone are granted before the call screen opens.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        val list = activity.findViewById<RecyclerView>(R.id.qna_list)!!
        // A RecyclerView only creates views for positions in view, so each poll scrolls to the
        // last item and idles the main looper to lay it out before findViewById can see the
        // button; the limit is raised to 40 seconds.
        waitFor("the video call offer", seconds = 40) {
            list.adapter?.let { list.scrollToPosition(it.itemCount - 1) } // the offer is the list's footer
            ShadowLooper.idleMainLooper()
            activity.findViewById<View>(R.id.btn_accept_video_call) != null
        }
        SignedIn.tap(activity.findViewById(R.id.btn_accept_video_call)!!)
        waitFor("the call screen") {
            activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is VideoCallFragment
        }
        waitFor("the join button") { activity.findViewById<View>(R.id.joinNow)?.isShown == true }
        SignedIn.tap(activity.findViewById(R.id.joinNow)!!)
        // The join counts only when the room named Customer reports CONNECTED; the participant
        // events below are sent to that room.
        waitFor("the room") { Room.find("Customer")?.state == Room.State.CONNECTED }

        val room = Room.find("Customer")!!
        // True while the status text is shown; the test expects it hidden while the expert is in
        // the room and shown again after the expert leaves.
        val status = { activity.findViewById<View>(R.id.videoStatusTextView)!!.isShown }
        room.participantJoined("Expert")
        waitFor("the expert in the call") { !status() }
        room.participantLeft("Expert")
        waitFor("the expert gone") { status() }
        // The backend is set to Completed before the room ends with the fragment's completion
        // code, and the test then expects the container to hold the chat again.
        call("POST", "/standin/questions/$questionId/videocall", """{"status":"Completed"}""")
        room.end(VideoCallFragment.ROOM_COMPLETED_CODE, "Room completed")
        waitFor("the chat again") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is QnaChatFragment }
    }

    @Test
    fun stillWaitingBannerOpensARelatedQuestion() {
        askedQuestion()
        val activity = openChat()
        // Waits for at least one chat item before searching for the banner.
        waitFor("the chat") { (activity.findViewById<RecyclerView>(R.id.qna_list)?.adapter?.itemCount ?: 0) > 0 }

        val related = { node(activity.window.decorView) { it.config.getOrNull(SemanticsProperties.TestTag) == "relatedQuestionsButton" } }
        waitFor("the still-waiting banner") { related() != null }
        // The !! on the action fails the test if the node has no click action.
        related()!!.config[SemanticsActions.OnClick].action!!.invoke()

        waitFor("the related questions screen") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is RelatedQuestionsFragment }
        // A public question of the same category (seed pq9001), not the customer's own.
        waitFor("the related questions") { SignedIn.texts(activity.window.decorView).any { it.contains("What could it be?") } }

        val list = activity.findViewById<ListView>(R.id.related_question_list)!!
        // ListView children are only the rows laid out, so the first child whose texts contain the
        // question is the row to tap.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { SignedIn.texts(it).any { t -> t.contains("What could it be?") } }
        // Window coordinates, so the touch lands at the row's horizontal centre, 20 pixels below
        // its top.
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        // Down and up share one timestamp, so the pair reads as a tap rather than a long press.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) { // a tap on the row
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + row.width / 2f, at[1] + 20f, 0))
        }
        waitFor("the related question's answer") {
            activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is RelatedQuestionsChatFragment &&
                SignedIn.texts(activity.window.decorView).any { it.contains("warped front rotors") }
        }
    }

    @Test
    fun summaryRowSummarizesTheRatedChat() {
        val (email, questionId) = askedQuestion()
        ExperimentUtil.logInExperimentAssignmentChecked.value = false // a new process asks for the account's experiments
        // Assigns the QUESTION_SUMMARY_IN_CHAT variation to the signed-in account's id, so the
        // app's experiment check returns it.
        call("POST", "/standin/experiments", """{"e":"${Experiments.QUESTION_SUMMARY_IN_CHAT.experimentId}",
            "v":"${Experiments.QUESTION_SUMMARY_IN_CHAT.variationId}","accountId":"${SignedIn.app().prefs!!.currentUser!!.id}"}""")
        // The reply's MessageId is kept for the rating call below.
        val answer = call("POST", "/standin/questions/$questionId/reply", """{"text":"Replace the front rotors.","type":"ExpertProposedAnswer"}""")
        val activity = openChat()
        waitFor("the answer") { SignedIn.texts(activity.window.decorView).any { it.contains("Replace the front rotors.") } }

        // Rated on another device: the chat hears of it live and offers the summary.
        call("POST", "/api.1/questions/$questionId/messages/${answer.get("MessageId").asString}/feedback.json",
            """{"FeedbackSettings":{"FeedbackLevel":5}}""", email)
        val summarize = { summarizeChat(activity) }
        // True only when the list has stopped animating and the summarize node's window bounds lie
        // wholly inside the list; with the list at top 200 and height 1000, the node must span
        // within 200 to 1200.
        val drawn = {
            val list = activity.findViewById<RecyclerView>(R.id.qna_list)!!
            list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }
            ShadowLooper.idleMainLooper()
            val at = IntArray(2).also { list.getLocationInWindow(it) }
            !list.isAnimating && summarize()?.boundsInWindow?.let { it.top >= at[1] && it.bottom <= at[1] + list.height } == true
        }
        waitFor("the summary row, drawn in the list") { drawn() }

        // A video call in the chat ends; the chat, opened again from the Inbox, rebuilds its list with the call's row.
        call("POST", "/standin/questions/$questionId/videocall", """{"status":"Completed"}""")
        // Back leaves the chat and the same activity reopens it, so the list is rebuilt rather
        // than updated.
        activity.onBackPressedDispatcher.onBackPressed()
        openChat(activity = activity)
        val list = activity.findViewById<RecyclerView>(R.id.qna_list)!!
        // Looks in the adapter's data for the call's row, whose type is Completed.
        waitFor("the ended call in the chat") { (list.adapter as QnaRecyclerAdapter).data.any { it.type == "Completed" } }
        waitFor("the summary row, drawn in the list again") { drawn() }
        summarize()!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the summary") {
            list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }
            // The summary is taken as shown once a line starting with a bullet mentions the
            // question's text.
            SignedIn.texts(activity.window.decorView).any { it.startsWith("\u2022 ") && it.contains("My car shakes") }
        }
    }

    @Test
    fun summaryTappedInTheInboxForAChatWithAPhoneCallSaysSo() {
        val (email, questionId) = askedQuestion()
        ExperimentUtil.logInExperimentAssignmentChecked.value = false
        call("POST", "/standin/experiments", """{"e":"${Experiments.QUESTION_SUMMARY_IN_CHAT.experimentId}",
            "v":"${Experiments.QUESTION_SUMMARY_IN_CHAT.variationId}","accountId":"${SignedIn.app().prefs!!.currentUser!!.id}"}""")
        val answer = call("POST", "/standin/questions/$questionId/reply", """{"text":"Replace the front rotors.","type":"ExpertProposedAnswer"}""")
        call("POST", "/api.1/questions/$questionId/messages/${answer.get("MessageId").asString}/feedback.json",
            """{"FeedbackSettings":{"FeedbackLevel":5}}""", email)
        // Adds a phone call to the question before the app starts, so the summary opened from the
        // Inbox should carry the phone-call note.
        call("POST", "/mobileappapi/v1.0/additionalservice/phonecall", """{"QuestionId":"$questionId","PhoneNumber":"+12025550177"}""", email)
        val activity = startMain().get()
        // The summarize action here is on the Inbox row, not inside an open chat.
        SignedIn.tap(activity.findViewById(R.id.navigation_chats)!!)

        val summarize = { summarizeChat(activity) }
        waitFor("the row's Summarize chat") { summarize() != null }
        summarize()!!.config[SemanticsActions.OnClick].action!!.invoke()
        val note = activity.getString(R.string.summarization_text_question_with_phone_call)
        waitFor("the phone-call note in the chat") {
            // Scrolls the chat list, when present, to its end so the note's row is laid out.
            activity.findViewById<RecyclerView>(R.id.qna_list)?.let { list -> list.adapter?.let { list.scrollToPosition(it.itemCount - 1) } }
            SignedIn.texts(activity.window.decorView).contains(note)
        }
    }

    /** The clickable "Summarize chat" on the screens shown. */
    private fun summarizeChat(activity: MainActivity) = node(activity.window.decorView) { n -> n.config.getOrNull(SemanticsActions.OnClick) != null &&
        nodes(n).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Summarize chat" } == true } }

    /**
     * Closes the chats after each test so the next one starts from the Inbox.
     */
    @After
    fun tearDown() = closeChats()

    companion object {
        // One backend serves every test in the class.
        private var backend: Backend? = null

        @BeforeClass @JvmStatic
        fun startBackend() {
            // A fresh process is set up before the backend starts.
            SignedIn.newProcess()
            backend = Backend.start(Backend.DEFAULT_PORT)
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend?.stop()
        }
    }
}
