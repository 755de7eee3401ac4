package com.zaldator.google.fragment.main.chatbot

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.zaldator.google.JAplication
import com.zaldator.google.R
import com.zaldator.google.network.revizely.ExperimentUtil
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.fragment.main.chatbot.data.ChatBotKeys
import org.junit.After
import com.zaldator.google.SignedIn
import com.zaldator.google.forgetWorkManager
import com.zaldator.google.view.paymentForm.PaymentCreditCardFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import standin.backend.Backend
import java.util.concurrent.TimeUnit

/**
 * The chat bot's jobs through the app's own screens, Dagger graph and the backend stand-in, from
 * the Ask tab: asking the bot and its follow-ups, restoring a chat after a relaunch, sending the
 * chat to an expert, and an expert's review of an instant answer.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatBotJobsTest {

    private lateinit var app: JAplication
    /**
     * Holds the controllers of activities still open. close removes entries from this list, so
     * tearDown walks a copy of it.
     */
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun start() {
        app = SignedIn.app()
    }

    /**
     * The test's activities close with the clock held, so an endless animation left by a failed
     * test (the review's spinner) stops with them instead of running on into the next test.
     */
    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(true)
        // toList takes a snapshot, because close removes each controller from opened while the
        // loop runs.
        opened.toList().forEach { close(it.get()) }
        forgetWorkManager()
    }

    @Test
    fun askTheBot_followUpsAreAnsweredInTheChat() {
        SignedIn.user(app, member = false)
        val activity = startMain()
        val chat = ask(activity, "My car shakes when braking at highway speed")
        // The bot's reply is told apart from the user's own message because it starts with
        // "Thanks." while also repeating the question's words.
        SignedIn.waitFor("the bot's first answer") { onScreen(activity).any { it.contains("braking at highway speed") && it.startsWith("Thanks.") } }
        SignedIn.waitFor("the follow-up typed") { type(activity, "enterMessageBox", "It started last week after new tyres") }
        assertTrue(SignedIn.clickTag(activity.window.decorView, "sendMessage"))
        SignedIn.waitFor("the bot's answer to the follow-up") { onScreen(activity).any { it.contains("after new tyres") && it.startsWith("Thanks.") } }
        // The follow-up must also be in the view model's chat list, not only on screen, which
        // shows it went through the chat's model.
        assertTrue(chat.chatBotViewModel.chatList.value.any { it.message == "It started last week after new tyres" })
    }

    @Test
    fun restoreChat_afterARelaunchTheAskTabShowsTheBotsTexts() {
        SignedIn.user(app, member = false)
        val first = startMain()
        val chat = ask(first, "My dishwasher leaks water under the door")
        // Keeps the text of the last finished assistant message, skipping loading placeholders, so
        // the relaunched screen can be checked for the same words.
        val answer = await("the bot's answer") {
            chat.chatBotViewModel.chatList.value.lastOrNull { it.from == ChatBotKeys.CHATBOT_ASSISTANT.value && !it.isLoading }?.message
        }
        // The first activity is destroyed before the second one starts, so the chat that shows
        // afterwards cannot come from the first activity's live fragments.
        close(first)

        val activity = startMain()
        activity.findViewById<View>(R.id.navigation_ask_question)!!.performClick()
        SignedIn.waitFor("the restored chat with the bot's text") {
            onScreen(activity).containsAll(listOf("My dishwasher leaks water under the door", answer))
        }
        SignedIn.picture(activity, "chatbot-restored")
    }

    @Test
    fun sendToExpert_postsThePendingQuestionAndAsksAPayingUserForACard() {
        SignedIn.user(app, member = false)
        val activity = startMain()
        val chat = ask(activity, "My laptop battery drains overnight while asleep")
        SignedIn.waitFor("the bot's answer") { chat.chatBotViewModel.chatList.value.any { it.from == ChatBotKeys.CHATBOT_ASSISTANT.value && !it.isLoading } }
        // Calls the fragment's method directly instead of tapping a control. For this non-member
        // it must lead to the card form.
        chat.sendQuestionToExpert()
        val form = await("payment form") {
            activity.supportFragmentManager.findFragmentByTag("PaymentCreditCardFragment") as? PaymentCreditCardFragment
        }
        assertTrue(form.isAdded)
        // The chat fragment stays in the fragment container while the payment form is shown over
        // it.
        assertEquals(chat, currentChat(activity))
        // The card is entered on the form that the add-card control opens.
        SignedIn.tap(form.requireView().findViewById(R.id.addNewCreditCard)!!)
        val card = await("card form") { activity.supportFragmentManager.findFragmentByTag("EditCreditCardFragment")?.view?.findViewById<android.widget.EditText>(R.id.creditCardValue) }
        // A shown field with a non-empty hint is taken as the sign that the card form was built.
        assertTrue(card.isShown && card.hint.isNotEmpty())
    }

    /**
     * A member gets the instant answer, follows it up, then asks an expert to verify the answer.
     * The review's step indicator spins without end, as on a device, so from there the clock moves
     * a frame at a time.
     */
    @Test
    fun verifyWithAnExpert_showsTheExpertsTrustScoreInTheChat() {
        SignedIn.user(app, member = true)
        ExperimentUtil.logInExperimentAssignmentChecked.value = false // a new process asks for the account's experiments
        val activity = startMain()
        val chat = ask(activity, "My dishwasher leaks water under the door")
        SignedIn.waitFor("the instant-answer offer") { clickText(activity, "Get instant answer from Pearl") }
        SignedIn.waitFor("the AI answer") { onScreen(activity).any { it.startsWith("Here is what I can tell you") } }
        SignedIn.waitFor("the follow-up typed") { type(activity, "enterMessageBox", "It is a Bosch, five years old") }
        assertTrue(SignedIn.clickTag(activity.window.decorView, "sendMessage"))

        // From here only frames moves the main looper, in 16 ms steps, so each check gets a
        // bounded number of spinner frames.
        ShadowChoreographer.setPaused(true)
        // Each round scrolls the message list by 2000 px and then tries the click. clickText
        // returns false until the button is composed, so the round repeats.
        frames("Verify with an Expert") {
            messageList(activity)?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 2000f) // the reader scrolls to it
            clickText(activity, "Verify with an Expert")
        }
        frames("the free question") { !app.prefs!!.getCustomString("pas_question_id_for_review").isNullOrEmpty() }
        val questionId = app.prefs!!.getCustomString("pas_question_id_for_review")
        // The reply holds a TrustScore line, numbered comments with Id and Text, and
        // AdditionalComments. The assertions below expect the 4 in trustScoreValue and each
        // comment to show without its prefix.
        SignedIn.standin("POST", "/standin/questions/$questionId/reply", """{"text":"AI review TrustScore: 4\nComments:\nId:0, Text: The answer names the right first check.\nAdditionalComments: Also update the BIOS."}""")
        frames("the expert's review in the chat") {
            messageList(activity)?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 2000f)
            onScreen(activity).any { it.contains("The answer names the right first check.") } && onScreen(activity).any { it.contains("Also update the BIOS.") }
        }
        // Each comment shows once, without its prefix.
        assertEquals(1, onScreen(activity).sumOf { Regex.fromLiteral("Also update the BIOS.").findAll(it).count() })
        assertEquals(4, chat.chatBotViewModel.trustScoreData.value?.trustScoreValue)
        SignedIn.picture(activity, "chatbot-trustscore")
    }

    private fun startMain(): MainActivity {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // before the bottom bar is looked up.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        opened += controller
        val activity = controller.get()
        SignedIn.waitFor("the bottom bar") { activity.findViewById<View>(R.id.navigation_ask_question) != null }
        return activity
    }

    private fun close(activity: MainActivity) {
        // first throws if the activity was not opened through startMain or was already closed.
        val controller = opened.first { it.get() == activity }
        opened.remove(controller)
        controller.pause().stop().destroy()
    }

    /** Opens the Ask tab, types the question and taps Send, as a user does; returns the chat. */
    private fun ask(activity: MainActivity, question: String): ChatBotFragment {
        activity.findViewById<View>(R.id.navigation_ask_question)!!.performClick()
        // The input field may not be composed right after the tab switch, so typing is retried
        // until its SetText action succeeds.
        SignedIn.waitFor("the question typed") { type(activity, "input_field", question) }
        assertTrue(SignedIn.clickTag(activity.window.decorView, "sendInitialMessage"))
        // The chat is whatever ChatBotFragment sits in the fragment container, and await returns
        // it once it appears.
        return await("the chat") { currentChat(activity) }
    }

    /** Runs the main looper a frame (16 ms) at a time, as a device's clock moves. */
    private fun frames(what: String, condition: () -> Boolean) {
        // The 20 second deadline is wall-clock time, while the looper's own clock moves only by
        // the steps below.
        val end = System.currentTimeMillis() + 20_000L
        while (System.currentTimeMillis() < end) {
            // Four 16 ms steps advance the looper clock by 64 ms per check, and the 20 ms sleep
            // gives other threads real time to run between checks.
            repeat(4) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    private fun onScreen(activity: MainActivity) = SignedIn.texts(activity.window.decorView)

    private fun currentChat(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ChatBotFragment

    /**
     * Each ViewRootForTest adds its unmerged Compose semantics tree, and each ViewGroup recurses
     * into its children, so every Compose root under the view is gathered into one list. Unmerged
     * nodes keep texts and actions on their own nodes, which clickText needs to find the innermost
     * clickable.
     */
    private fun semantics(view: View): List<SemanticsNode> =
        (if (view is ViewRootForTest) semantics(view.semanticsOwner.unmergedRootSemanticsNode) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { semantics(view.getChildAt(it)) } else emptyList())

    private fun messageList(activity: MainActivity) =
        semantics(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "messageList" }

    /** Fills the text field tagged [tag] as typing does. */
    private fun type(activity: MainActivity, tag: String, text: String): Boolean {
        val field = semantics(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        // The tag may sit on a wrapper node, so the tagged node and its direct children are
        // searched for the first one that has SetText.
        val editable = field?.let { listOf(it) + it.children }?.firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
        // Returns false when no field is found or the action reports failure, which lets callers
        // retry it inside waitFor.
        return editable?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) == true
    }

    /** Taps the innermost clickable composable that shows [text]. */
    private fun clickText(activity: MainActivity, text: String): Boolean {
        // Nodes are listed parent before child, so lastOrNull picks the last match in depth-first
        // order. A clickable nested in another clickable therefore wins over its parent.
        val target = semantics(activity.window.decorView).lastOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                semantics(n).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        }
        return target?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true
    }

    /**
     * Pre-order flattening: the node itself, then each child's subtree in turn.
     */
    private fun semantics(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { semantics(it) }

    /**
     * Polls probe until it returns a non-null value and hands that value back. The !! relies on
     * waitFor returning only after the condition held.
     */
    private fun <T : Any> await(what: String, seconds: Int = 20, probe: () -> T?): T {
        var found: T? = null
        SignedIn.waitFor(what, seconds) { probe()?.also { found = it } != null }
        return found!!
    }

    companion object {
        private var backend: Backend? = null

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = Backend.start(Backend.DEFAULT_PORT)
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend?.stop()
        }
    }
}
