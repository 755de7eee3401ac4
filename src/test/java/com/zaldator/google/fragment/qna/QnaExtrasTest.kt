package com.zaldator.google.fragment.qna

import android.Manifest
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.twilio.video.Room
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.forgetWorkManager
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsFragment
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

/** The question chat's premium-service offer, video call and related questions, opened as QnaChatTest opens the chat. */
@RunWith(RobolectricTestRunner::class)
class QnaExtrasTest {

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
        SignedIn.tap(activity.findViewById(R.id.btn_accept_video_call)!!)
        waitFor("the call screen") {
            activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is VideoCallFragment
        }
        waitFor("the join button") { activity.findViewById<View>(R.id.joinNow)?.isShown == true }
        SignedIn.tap(activity.findViewById(R.id.joinNow)!!)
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
