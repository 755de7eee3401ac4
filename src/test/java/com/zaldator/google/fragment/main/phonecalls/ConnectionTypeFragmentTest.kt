/*
 * Drives a signed-in member from the ask form through the connection-type sheet and its phone
 * option, then polls the backend until the asked question carries a phone-call request to the
 * number saved on the account. The phone is written to the account before MainActivity is built,
 * so the phone sheet has an existing number to offer. The companion starts one backend before the
 * class's tests and stops it after them.
 */
package com.zaldator.google.fragment.main.phonecalls

import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.forgetWorkManager
import com.zaldator.google.fragment.main.ask_question.AskQuestionFragment
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.view.RequestPhoneCallBar
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.backend.Backend

/** The connection-type sheet's phone option: the question is posted and the backend gets a call request to the profile number. */
@RunWith(RobolectricTestRunner::class)
class ConnectionTypeFragmentTest {

    /**
     * Runs after every test, pass or fail, so whatever forgetWorkManager clears is cleared before
     * the next test in the same process.
     */
    @After
    fun tearDown() = forgetWorkManager()

    @Test
    fun phoneCallOptionRequestsACallToTheProfileNumber() {
        val app = SignedIn.app()
        val user = SignedIn.user(app, member = true)
        val phone = "+12025550187"
        val np = app.networkProvider
        // Reads the account, writes it back with the new phone, and reads it again; the final read
        // goes into prefs, so the app's cached account info matches the backend before the
        // activity starts.
        app.prefs!!.accountInfo = SignedIn.await(np.getAccountInfo(user.id)
            .flatMap { it.phone = phone; np.setAccountInfo(user.id, it, null, null) }.flatMap { np.getAccountInfo(user.id) })
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        NavigationUtil.showFragmentOnTop(activity.supportFragmentManager, AskQuestionFragment(), R.id.fragment_container)
        SignedIn.waitFor("the ask form") { activity.findViewById<EditText>(R.id.ask_question_text) != null }

        val text = "My car battery dies overnight after sitting two days"
        activity.findViewById<EditText>(R.id.ask_question_text)!!.setText(text)
        SignedIn.tap(activity.findViewById(R.id.btn_send)!!)
        SignedIn.waitFor("the connection-type sheet") {
            // The sheet is looked up by tag on every turn because it may not exist yet. The
            // condition turns true only once a click on the phoneCallConnectionType tag inside its
            // dialog succeeds, so waiting and tapping happen together.
            val sheet = activity.supportFragmentManager.findFragmentByTag("ConnectionTypeFragment") as DialogFragment?
            sheet?.dialog?.window?.decorView?.let { SignedIn.clickTag(it, "phoneCallConnectionType") } == true
        }
        SignedIn.waitFor("the phone-number sheet") { ShadowDialog.getLatestDialog() is RequestPhoneCallBar }
        SignedIn.tap(ShadowDialog.getLatestDialog().findViewById(R.id.qna_phone_call_existing_number)!!)

        // Passes only when a question whose Text contains the asked text has a
        // CustomerRequestedPhoneCall event whose serviceDescription is "Call back at " plus the
        // phone set above.
        SignedIn.waitFor("the phone-call request on the backend") {
            val questions = JSONObject(SignedIn.standin("GET", "/standin/questions?accountId=${user.id}")).getJSONArray("Questions")
            (0 until questions.length()).map { questions.getJSONObject(it) }.filter { it.optString("Text").contains(text) }
                .any { q ->
                    val events = q.getJSONArray("Events")
                    (0 until events.length()).map { events.getJSONObject(it) }
                        .any { it.optString("type") == "CustomerRequestedPhoneCall" && it.optString("serviceDescription") == "Call back at $phone" }
                }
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
