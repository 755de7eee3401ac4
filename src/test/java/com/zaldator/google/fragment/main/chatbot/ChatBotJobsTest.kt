package com.zaldator.google.fragment.main.chatbot

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonParser
import com.zaldator.google.JAplication
import com.zaldator.google.R
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.fragment.main.chatbot.data.ChatBotKeys
import com.zaldator.google.fragment.main.chatbot.initialScreen.InitialChatBotScreenFragment
import com.zaldator.google.fragment.main.home.HomeFragment
import com.zaldator.google.activity.LoginActivity
import com.zaldator.google.fragment.login.LoginZaldaTorFragment
import com.zaldator.google.util.LoginUser
import org.junit.After
import com.zaldator.google.SignedIn
import com.zaldator.google.forgetWorkManager
import com.zaldator.google.util.NavigationUtil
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
import org.robolectric.shadows.ShadowLooper
import standin.backend.Backend
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The chat bot's jobs through the app's own screens, Dagger graph and the backend stand-in:
 * asking the bot, restoring a chat, sending the chat to an expert.
 */
@RunWith(RobolectricTestRunner::class)
class ChatBotJobsTest {

    private lateinit var app: JAplication

    /**
     * Signs in the way the login screen does: LoginUser with e-mail and password and the
     * screen's injected token converter, on an account made through the backend's accounts call.
     */
    @Before
    fun signIn() {
        app = SignedIn.app()
        val email = "cb-${UUID.randomUUID()}@mail.example"
        http("POST", "/api.1/accounts.json", """{"Email":"$email","Password":"secret12"}""")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val screen = LoginZaldaTorFragment()
        login.supportFragmentManager.beginTransaction().add(screen, "login").commitNow()
        LoginUser.apply(app.networkProvider, screen.tokenCredentialsConverter, app.prefs!!, null, email, "secret12", null)
            .toBlocking().first()
        login.finish()
    }

    @After
    fun tearDown() = forgetWorkManager()

    @Test
    fun askTheBot_firstMessageGoesToChatAndTheAnswerIsShown() {
        val activity = startMain()
        val chat = askFromInitialScreen(activity, "My car shakes when braking at highway speed")
        val answer = chat.chatBotViewModel.chatList.value.last { it.from == ChatBotKeys.CHATBOT_ASSISTANT.value }
        assertTrue(answer.message, answer.message.contains("braking at highway speed"))
        assertTrue(chat.chatBotViewModel.chatList.value.any { it.message == "My car shakes when braking at highway speed" })
    }

    @Test
    fun restoreChat_fromHomeListLoadsTheChatFromTheBackend() {
        val first = JsonParser.parseString(http("POST", "/chat", """{"jsonrpc":"2.0","method":"sendFirstMessage","params":
            {"BotName":"AppCrew_ChatBot_V2","Text":"My dishwasher leaks water","Role":"Customer","Type":"Text",
             "Visitor":{"VisitorGuid":"${UUID.randomUUID()}"},"partner":"US"}}""")).asJsonObject.getAsJsonObject("result")
        val activity = startMain()
        val home = allFragments(activity.supportFragmentManager).filterIsInstance<HomeFragment>().first()
        home.onPasConversationClick(first.get("ChatId").asString)
        val chat = await("restored chat") {
            currentChat(activity)?.takeIf { c -> c.chatBotViewModel.chatList.value.any { it.message == first.get("Text").asString } }
        }
        assertTrue(chat.isAdded)
    }

    @Test
    fun sendToExpert_postsThePendingQuestionAndAsksAPayingUserForACard() {
        val activity = startMain()
        val chat = askFromInitialScreen(activity, "My laptop battery drains overnight while asleep")
        chat.sendQuestionToExpert()
        val form = await("payment form") {
            activity.supportFragmentManager.findFragmentByTag("PaymentCreditCardFragment") as? PaymentCreditCardFragment
        }
        assertTrue(form.isAdded)
        assertEquals(chat, currentChat(activity))
        // The card is entered on the form that the add-card control opens.
        SignedIn.tap(form.requireView().findViewById(R.id.addNewCreditCard)!!)
        val card = await("card form") { activity.supportFragmentManager.findFragmentByTag("EditCreditCardFragment")?.view?.findViewById<android.widget.EditText>(R.id.creditCardValue) }
        assertTrue(card.isShown && card.hint.isNotEmpty())
    }

    private fun startMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        return activity
    }

    /** Types nothing: sends the question the way the initial screen's Send does, then waits for the bot's answer. */
    private fun askFromInitialScreen(activity: MainActivity, question: String): ChatBotFragment {
        val initial = InitialChatBotScreenFragment()
        NavigationUtil.showFragmentOnTop(activity.supportFragmentManager, initial, R.id.fragment_container)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        initial.sendQuestionToExpert(question)
        return await("bot answer") {
            currentChat(activity)?.takeIf { c ->
                c.chatBotViewModel.chatList.value.any { it.from == ChatBotKeys.CHATBOT_ASSISTANT.value && it.message.isNotEmpty() && !it.isLoading }
            }
        }
    }

    private fun currentChat(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ChatBotFragment

    private fun allFragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    private fun <T : Any> await(what: String, seconds: Int = 20, probe: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            probe()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    private fun http(method: String, path: String, body: String): String {
        val c = URL("http://127.0.0.1:${Backend.DEFAULT_PORT}$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, c.responseCode)
        return c.inputStream.bufferedReader().readText()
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
