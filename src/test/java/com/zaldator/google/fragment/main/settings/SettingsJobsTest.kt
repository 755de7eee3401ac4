/*
 * Runs each Settings job end to end: openSettings builds a signed-in MainActivity on the Settings
 * tab, the test reaches its screen by tapping visible labels or Compose semantics nodes, and the
 * assertions read what the backend recorded. That state is read back through the network provider,
 * the /standin endpoints or a raw HTTP sign-in. View-based screens are found through the fragment
 * manager by top. Compose content is reached by walking semantics trees from root views, dialog
 * windows included. Every helper that reads activity must run after openSettings has set it.
 */
package com.zaldator.google.fragment.main.settings

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.forgetWorkManager
import com.zaldator.google.fragment.main.HtmlContentFragment
import com.zaldator.google.fragment.main.settings.feedback.FeedbackCategoriesFragment
import com.zaldator.google.fragment.main.settings.manageMembership.ManageMembershipFragment
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.Backend
import java.net.HttpURLConnection
import java.net.URL

/**
 * The settings jobs from the Settings tab of a signed-in MainActivity, each through its own screens
 * down to what the backend stand-in keeps: password, phone number, push switch, account deletion,
 * membership cancellation, the feedback mail, and the terms page.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    @After
    fun tearDown() = forgetWorkManager()

    /**
     * Set by openSettings in every test; tap and top read it, so calling them first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    /**
     * Creates the signed-in user, then runs before, so anything stored there is already in place
     * when the activity is built. Returns the user's id for the backend checks.
     */
    private fun openSettings(member: Boolean = false, before: () -> Unit = {}): String {
        val app = SignedIn.app()
        val user = SignedIn.user(app, member)
        before()
        activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        tap(R.string.title_settings)
        SignedIn.waitFor("Settings") { activity.findViewById<View>(R.id.settings_table_view)?.isShown == true }
        return user.id
    }

    /** Taps the shown text [label] as a user does. */
    private fun tap(label: Int) =
        SignedIn.waitFor(activity.getString(label)) { SignedIn.tapLabel(activity.window.decorView, activity.getString(label)) }

    /**
     * Polls until a fragment of type T in the activity's fragment manager has a view, and returns
     * that view. Only the first match is taken, and child fragment managers are not searched. The
     * reified type's simple name serves as the timeout message.
     */
    private inline fun <reified T : Fragment> top(): View {
        var view: View? = null
        SignedIn.waitFor(T::class.java.simpleName) {
            view = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view
            view != null
        }
        return view!!
    }

    @Test
    fun newPasswordSignsInOnTheBackend() {
        openSettings()
        tap(R.string.edit_profile)
        tap(R.string.update_password)
        val screen = top<EditPasswordFragment>()
        screen.findViewById<EditText>(R.id.password_text)!!.setText("newSecret77")
        tap(R.string.settings_save_button)
        val email = SignedIn.app().prefs!!.currentUser.email
        // Signing in with the new password is retried until the backend answers 200, because the
        // save is asynchronous; the previous password must then get 401.
        SignedIn.waitFor("the new password accepted") { signIn(email, "newSecret77") == 200 }
        assertEquals(401, signIn(email, "secret123"))
    }

    @Test
    fun newPhoneNumberIsSavedToTheBackend() {
        val id = openSettings()
        tap(R.string.edit_profile)
        tap(R.string.settings_phone)
        val screen = top<EditPhoneNumberFragment>()
        // The phone editor is Compose. The field is found by test tag in the fragment's semantics
        // tree and typed into with its SetText action, because it has no EditText to call setText
        // on.
        SignedIn.waitFor("the phone field") { node(screen, "phoneNumberInputField") != null }
        node(screen, "phoneNumberInputField")!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("+12025550177"))
        SignedIn.waitFor("typing") { true }
        tap(R.string.settings_save_button)
        SignedIn.waitFor("the phone on the profile") {
            activity.findViewById<android.widget.TextView>(R.id.profile_settings_phone_text)?.text?.contains("555") == true
        }
        val phone = SignedIn.await(SignedIn.app().networkProvider.getAccountInfo(id)).phone
        // Only digits are compared, so a plus sign or spacing added by the app or the backend does
        // not matter: +12025550177 must come back as 12025550177.
        assertEquals("12025550177", phone.filter { it.isDigit() })
    }

    @Test
    fun saveWithoutTypingKeepsTheSavedPhoneNumber() {
        val app = SignedIn.app()
        // The number is saved on the backend and copied into prefs before the activity exists, so
        // the editor starts from a saved number; saving it untouched must leave that number in
        // both places.
        val id = openSettings {
            val info = SignedIn.await(app.networkProvider.getAccountInfo(app.prefs!!.currentUser.id)).apply { phone = "+12025550133" }
            app.prefs!!.accountInfo = SignedIn.await(app.networkProvider.setAccountInfo(app.prefs!!.currentUser.id, info, null, null))
        }
        tap(R.string.edit_profile)
        tap(R.string.settings_phone)
        top<EditPhoneNumberFragment>()
        tap(R.string.settings_save_button)
        // The editor fragment leaving the fragment manager marks the save as finished, and only
        // then are prefs and the backend read.
        SignedIn.waitFor("the editor to close") { activity.supportFragmentManager.fragments.none { it is EditPhoneNumberFragment } }
        assertEquals("12025550133", app.prefs!!.accountInfo.phone?.filter { it.isDigit() })
        assertEquals("12025550133", SignedIn.await(app.networkProvider.getAccountInfo(id)).phone.filter { it.isDigit() })
    }

    @Test
    fun pushSwitchRegistersAndRemovesTheDevice() {
        val app = SignedIn.app()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // As on a device that has its FCM token and whose user had switched notifications off.
        openSettings {
            // Both values are stored before the activity is created, so the switch starts
            // unchecked and the first tap turns push on.
            app.prefs!!.pushNotificationsToken = "fcm:token1"
            app.prefs!!.pushNotificationsOn = false
        }
        val switch = activity.findViewById<android.widget.Switch>(R.id.settings_push_notifications_switch)!!
        assertFalse(switch.isChecked)

        tap(R.string.settings_push_notifications)
        // The first tap must both set the pref and get the device listed by the backend. The key
        // looked up is fcm_token1, not the stored fcm:token1.
        SignedIn.waitFor("push on") { app.prefs!!.pushNotificationsOn && devices().has("fcm_token1") }
        tap(R.string.settings_push_notifications)
        SignedIn.waitFor("push off") { !app.prefs!!.pushNotificationsOn }
        // Checked once, right after the pref turns off, with no further wait.
        assertFalse(devices().has("fcm_token1"))
    }

    @Test
    fun deleteAccountRequestReachesTheBackend() {
        val id = openSettings()
        tap(R.string.edit_profile)
        // clickTag is retried until the deleteButton tag is found and clicked in the profile
        // screen. The confirmation then shows as an AlertDialog whose positive button is pressed
        // directly.
        SignedIn.waitFor("Delete account") { SignedIn.clickTag(top<EditProfileFragment>(), "deleteButton") }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // received returns the backend's raw text for the area, so a substring test for the user
        // id is enough.
        SignedIn.waitFor("the deletion request") { received("deletionrequests").contains(id) }
    }

    @Test
    fun cancelMembershipUnsubscribesOnTheBackend() {
        val id = openSettings(member = true)
        tap(R.string.manage_membership_title)
        // The cancel button is a Compose node inside the membership screen, found by its shown
        // text and clicked through its OnClick action.
        SignedIn.waitFor("Cancel membership") { SignedIn.clickText(top<ManageMembershipFragment>(), activity.getString(R.string.cancel_membership_manage)) }
        // The confirmation asks "Are you sure you want to cancel your membership?"
        SignedIn.waitFor("Yes") { windows().any { clickText(it, activity.getString(R.string.yes_label)) } }
        // The unsubscribe request must name the user and EndOfPeriod. The app's account info must
        // then show a pending subscription change before the reason sheet is used.
        SignedIn.waitFor("the unsubscribe") { received("unsubscribe").contains(id) }
        assertTrue(received("unsubscribe").contains("EndOfPeriod"))
        SignedIn.waitFor("the pending change") { SignedIn.app().prefs!!.accountInfo.isSubscriptionChangePending }
        // The reason sheet: a reason, then Submit, and the thanks.
        SignedIn.waitFor("a reason") { SignedIn.clickText(top<ManageMembershipFragment>(), "It's too expensive") }
        SignedIn.waitFor("Submit") { SignedIn.clickText(top<ManageMembershipFragment>(), activity.getString(R.string.submit)) }
        SignedIn.waitFor("the thanks") { windows().any { SignedIn.texts(it).contains("Thank you for your feedback") } }
    }

    @Test
    fun feedbackOpensAMailToTheFeedbackBox() {
        openSettings()
        tap(R.string.settings_send_feedback_title)
        val bug = activity.getString(R.string.settings_send_feedback_report_bug_group)
        SignedIn.waitFor("the feedback categories") { clickText(top<FeedbackCategoriesFragment>(), bug) }
        // Started activities are drained in order until the first chooser, and earlier intents are
        // dropped. If none is a chooser, first throws NoSuchElementException once the queue
        // returns null.
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        // The mail intent sits inside the chooser as EXTRA_INTENT; the untyped getter is
        // deprecated, hence the suppression.
        @Suppress("DEPRECATION") val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.data.toString().startsWith("mailto:app-feedback@helpdesk.example?subject="))
        // The subject is the text after subject= up to the next &, URI-decoded. It must be the bug
        // category's label, a bar, and a fixed app suffix.
        assertEquals("$bug | ZaldaTor App", android.net.Uri.decode(mail.data.toString().substringAfter("subject=").substringBefore("&")))
    }

    @Test
    fun termsRowShowsTheTermsPage() {
        openSettings()
        tap(R.string.new_funnel_disclaimer_tos)
        val page = top<HtmlContentFragment>()
        // lastLoadedUrl comes from Robolectric's WebView shadow, so this checks the URL the page
        // asked for: host_name followed by TERMS_URL.
        val url = shadowOf(page.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl
        assertEquals(activity.getString(R.string.host_name) + HtmlContentFragment.TERMS_URL, url)
        // Robolectric's WebView draws no page: the page it loads is read from the stand-in.
        assertTrue(URL(url).readText().contains("<h1>Terms of Service</h1>"))
    }

    /**
     * Sends a default GET with a Basic header of email:password, Base64-encoded without line
     * breaks, to a fixed local address. It returns only the status code and disconnects.
     */
    private fun signIn(email: String, password: String): Int {
        val c = URL("http://127.0.0.1:8765/api.1/authenticate.json").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Basic " + Base64.encodeToString("$email:$password".toByteArray(), Base64.NO_WRAP))
        return c.responseCode.also { c.disconnect() }
    }

    /**
     * The pushDevices object of the backend's received log; tests call has on it with a device
     * key.
     */
    private fun devices() = JSONObject(SignedIn.standin("GET", "/standin/received")).getJSONObject("pushDevices")

    /**
     * Returns the response body as text, and callers test it with contains.
     */
    private fun received(area: String) = SignedIn.standin("GET", "/standin/received?area=$area")

    /** Root views of all windows, dialogs' included. */
    private fun windows(): List<View> {
        // WindowManagerGlobal is not in the public SDK, so it is reached by reflection. Its
        // singleton's private mViews list holds the root view of every attached window. toList
        // copies it, so windows opening while callers iterate do not change their list.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    /**
     * Returns the first node in depth-first order whose TestTag equals tag, or null.
     */
    private fun node(view: View, tag: String): SemanticsNode? = semantics(view).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /** Taps the innermost clickable composable under [view] that shows [text]. */
    private fun clickText(view: View, text: String): Boolean {
        // Descendants come after their ancestors in the depth-first list, so lastOrNull prefers
        // the deepest clickable node whose subtree has a Text entry equal to text over an outer
        // container. Returns false when there is none, otherwise the OnClick action's result.
        val target = semantics(view).lastOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && tree(n).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        } ?: return false
        return target.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Compose roots are walked through their unmerged semantics, so children keep their own text
     * and actions. View groups are searched child by child, and any other view adds nothing.
     */
    private fun semantics(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> tree(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { semantics(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Flattens in pre-order, so each node precedes its children.
     */
    private fun tree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { tree(it) }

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
