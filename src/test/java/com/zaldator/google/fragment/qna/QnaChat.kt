package com.zaldator.google.fragment.qna

import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.fragment.main.inbox.QuestionListFragment
import org.junit.Assert.assertTrue
import com.zaldator.google.forgetWorkManager
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import standin.backend.Backend
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import java.util.concurrent.TimeUnit

// The customer's question and its chat as the backend stand-in knows them, shared by the question-chat tests.

internal const val password = "secret123"

/**
 * One paid question in the car category, by default of a new account signed in as the login
 * screen signs in; returns its e-mail and the question id.
 */
internal fun askedQuestion(text: String = "My car shakes when braking at highway speed.",
                           email: String = SignedIn.user(SignedIn.app(), member = false).email,
                           category: String = "101"): Pair<String, String> {
    call("POST", "/standin/payments", """{"paid":true}""")
    val pending = call("POST", "/api.1/pending.json",
        """{"Text":"$text","CategoryId":"$category","Currency":"USD","Value":35}""", email)
        .get("Id").asString
    call("POST", "/api.1/deposit.json", """{"PendingId":"$pending","Price":35,"Currency":"USD",
        "Source":{"CreditCardPaymentSource":{"CardNumber":"4111111111111111","ExpirationMonth":12,"ExpirationYear":2040}}}""", email)
    val id = call("POST", "/api.1/questions.json?pendingid=$pending", "{}", email).get("Id").asString
    return email to id
}

/**
 * Opens the chat as the customer does: the main screen the sign-in leads to (or [activity], already
 * running), the Inbox tab, the question's row (the one showing [row]); [beforeInbox] runs on the main screen.
 */
internal fun openChat(row: String = "My car shakes", beforeInbox: (MainActivity) -> Unit = {},
                      activity: MainActivity = startMain().get()): MainActivity {
    beforeInbox(activity)
    SignedIn.tap(activity.findViewById(R.id.navigation_chats)!!)
    val row = {
        activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<QuestionListFragment>().firstOrNull { it.isVisible }?.view?.findViewById<RecyclerView>(R.id.ql_list)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { SignedIn.texts(it).any { t -> t.contains(row) } } }
    }
    waitFor("the question's row") { row() != null }
    SignedIn.tap(row()!!)
    waitFor("the chat to open") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is QnaChatFragment }
    settle()
    return activity
}

/** The main screen the sign-in leads to, up to its tabs. */
internal fun startMain(): ActivityController<MainActivity> {
    val app = SignedIn.app()
    Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    // Loading rows (the upload's, the summary's) spin without end: frames come only as the clock moves on.
    ShadowChoreographer.setPaused(true)
    val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).also { openChats += it }.setup()
    waitFor("the Inbox tab") { main.get().findViewById<View>(R.id.navigation_chats)?.isShown == true }
    return main
}

internal fun call(method: String, path: String, body: String?, user: String? = null): JsonObject {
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

/** The app's own delays (a refresh blocks the next for 5 s) run on the main looper's clock: advance it, [step] ms a turn. */
internal fun waitFor(what: String, seconds: Int = 20, step: Long = 100, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
        ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }
}

private val openChats = mutableListOf<ActivityController<MainActivity>>()

/** Closes the chats' activities with the clock held, so their endless animations end with the test, not in the next. */
internal fun closeChats() {
    ShadowChoreographer.setPaused(true)
    openChats.onEach { it.pause().stop().destroy() }.clear()
    forgetWorkManager()
}

/**
 * Lets the chat's opening refreshes end, with the 5 s each blocks refreshes of the question
 * for; a live event arriving meanwhile is dropped, not queued (QuestionsManager.updateOrInsertQuestion).
 */
internal fun settle() {
    val until = SystemClock.uptimeMillis() + 12_000
    waitFor("the chat's refreshes to end") { SystemClock.uptimeMillis() > until }
}

internal fun node(root: View, match: (SemanticsNode) -> Boolean): SemanticsNode? {
    if (root.visibility != View.VISIBLE) return null
    if (root is ViewRootForTest) nodes(root.semanticsOwner.unmergedRootSemanticsNode).firstOrNull(match)?.let { return it }
    if (root is ViewGroup) for (i in 0 until root.childCount) node(root.getChildAt(i), match)?.let { return it }
    return null
}

internal fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
