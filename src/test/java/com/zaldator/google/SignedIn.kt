package com.zaldator.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.FirebaseApp
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zaldator.google.activity.LoginActivity
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.domain.experts.FavoriteExpertManager
import com.zaldator.google.fragment.login.LoginCheckMagicLink
import com.zaldator.google.fragment.login.LoginWithPhoneNumber
import com.zaldator.google.fragment.login.LoginZaldaTorFragment
import com.zaldator.google.model.CurrentUser
import com.zaldator.google.model.accountinfo.BillingAddress
import com.zaldator.google.model.accountinfo.CreditCardPaymentSource
import com.zaldator.google.model.accountinfo.PaymentSource
import com.zaldator.google.network.justanswersso.ZaldaTorSsoAPI
import com.zaldator.google.network.justanswersso.ZaldaTorSsoHttpClientFactory
import com.zaldator.google.network.justanswersso.ZaldaTorSsoProviderImp
import com.zaldator.google.network.request.SubscriptionDepositRequest
import com.zaldator.google.util.LoginUser
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.auth.TokenCredentialsConverterImp
import com.zaldator.google.util.auth.TokenCredentialsPrefsStorageImp
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Assert.fail
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import kotlin.coroutines.ContinuationInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import rx.Observable
import rx.schedulers.Schedulers
import java.net.HttpURLConnection
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Test setup shared by the main-area tests: a new account on the backend stand-in, signed in as
 * the login screens sign in (LoginUser.apply with the app's own network provider, prefs and token
 * exchange), optionally made a member as the debug "take membership" flow does it; or a login through
 * the launcher's login screens themselves (phone number and the SMS's link). Plus waiting,
 * the stand-in's control calls, and reading or clicking what is on screen.
 */
object SignedIn {

    /**
     * Robolectric makes a new JAplication for each test in one JVM, but WorkManager keeps its
     * process-wide instance, and JAplication.onCreate initializes it as on a process start. Call
     * from @BeforeClass, which runs before the test's application is made. FavoriteExpertManager
     * likewise stays initialized with the last account's favourites, so MainActivity would not
     * fetch the new account's (a sign-out clears it the same way).
     */
    fun newProcess() {
        forgetWorkManager()
        FavoriteExpertManager.clearAndReset()
    }

    /**
     * Compose's AndroidUiDispatcher.Main lives on across tests with the Choreographer and pending
     * callbacks Robolectric dropped at the last reset; without this, later
     * tests' recompositions (the rating sheet) may never run.
     */
    fun freshComposeDispatcher() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(main, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(ReflectionHelpers.getField(main, "frameClock"), "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(main, "scheduledTrampolineDispatch", false)
        ReflectionHelpers.setField(main, "scheduledFrameDispatch", false)
    }

    fun app(): JAplication {
        val app = RuntimeEnvironment.getApplication() as JAplication
        freshComposeDispatcher()
        // A device's FirebaseInitProvider and PicassoProvider do this before the app starts; Robolectric creates no providers.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        return app
    }

    fun user(app: JAplication, member: Boolean): CurrentUser {
        val np = app.networkProvider
        val prefs = app.prefs!!
        val email = "user${System.nanoTime()}@mail.example"
        val password = "secret123"
        val sso = ZaldaTorSsoProviderImp(Retrofit.Builder()
            .baseUrl(app.getString(R.string.zaldator_sso_service_host_name))
            .client(ZaldaTorSsoHttpClientFactory.getOkHttpClient(app))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build().create(ZaldaTorSsoAPI::class.java), app)
        val converter = TokenCredentialsConverterImp(sso, TokenCredentialsPrefsStorageImp(prefs), np)
        val user = await(np.createUser(email, password)
            .flatMap { LoginUser.apply(np, converter, prefs, null, email, password, null) })
        if (member) member(app, user)
        return user
    }

    /** Makes the signed-in [user] a member as the debug "take membership" flow does it. */
    fun member(app: JAplication, user: CurrentUser) {
        val np = app.networkProvider
        standin("POST", "/standin/payments", """{"paid":true}""")
        val card = PaymentSource("CreditCard", CreditCardPaymentSource("4444444444444448", 3, 2027, "123", BillingAddress("12345")))
        app.prefs!!.accountInfo = await(np.getSubscriptionOffers(user.id, null)
            .flatMap { np.postPendingSubscription(user.id, it.offers[0].id, it.offers[0].categoryId) }
            .flatMap { np.postSubscriptionDeposit(user.id, SubscriptionDepositRequest("Subscription", it.id, card)) }
            .flatMap { np.getAccountInfo(user.id) })
    }

    /** The launcher's LoginActivity, its splash waited out, with "Log in" tapped: the phone-number form. [check] sees each screen on the way. */
    fun openLogin(app: JAplication, check: (Any) -> Unit = {}): LoginActivity {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, LoginActivity::class.java.name)
        val login = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        check(login)
        waitFor("Log in") { clickTag(login.window.decorView, "buttonLogIn") }
        check(shown<LoginWithPhoneNumber>(login))
        return login
    }

    /** The e-mail login form, as sign-up opens it in the LoginActivity, filled with [email] and [password] and "Log in" tapped. */
    fun logInByEmail(app: JAplication, email: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        NavigationUtil.showFragment(login, LoginZaldaTorFragment.newInstance(email), R.id.fragment_container)
        waitFor("the e-mail login") { login.findViewById<View>(R.id.loginWithEmailButton)?.isShown == true }
        login.findViewById<EditText>(R.id.emailField)!!.setText(email)
        login.findViewById<EditText>(R.id.passwordField)!!.setText(password)
        waitFor("Log in") { tapLabel(login.window.decorView, login.getString(R.string.new_funnel_log_in_button)) }
        return login
    }

    /** [phone] sent from the login form, then the SMS's link opened as a tap on it opens it: in the activity that handles it. */
    fun logInByPhone(app: JAplication, phone: String, check: (Any) -> Unit = {}): ActivityController<MainActivity> {
        val login = openLogin(app, check)
        typeTag(login.window.decorView, "phoneNumberInputField", phone)
        ShadowLooper.idleMainLooper()
        waitFor("Send") { tapLabel(login.window.decorView, login.getString(R.string.log_in_send_link_button)) }
        check(shown<LoginCheckMagicLink>(login))
        val links = JSONObject(standin("GET", "/standin/loginlinks?phone=${phone.filter { it.isDigit() }}")).getJSONArray("links")
        // The SMS carries the short link the app asked for.
        val main = Robolectric.buildActivity(MainActivity::class.java, linkIntent(app, links.getJSONObject(links.length() - 1).getString("shortLink"))).setup()
        check(main.get())
        return main
    }

    private inline fun <reified T : Fragment> shown(activity: FragmentActivity): T {
        var found: T? = null
        waitFor(T::class.java.simpleName) { found = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull(); found != null }
        return found!!
    }

    /** Runs the work on an io thread while the main looper keeps turning, as on a device. */
    fun <T> await(work: Observable<T>): T {
        var result: Result<T>? = null
        work.subscribeOn(Schedulers.io()).first().subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        waitFor("the backend's answer") { result != null }
        return result!!.getOrThrow()
    }

    fun waitFor(what: String, seconds: Int = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
        fail("Timed out waiting for $what")
    }

    /** A control or read call to the backend stand-in; returns the body. */
    fun standin(method: String, path: String, body: String? = null): String {
        val c = URL("http://127.0.0.1:8765$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewRootForTest) nodes(view.semanticsOwner.unmergedRootSemanticsNode)
            .forEach { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
                n.config.getOrNull(SemanticsProperties.EditableText)?.let { into += it.text }
            }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /** Clicks the composable tagged [tag] under [view], as a tap would. */
    fun clickTag(view: View, tag: String): Boolean {
        if (view is ViewRootForTest) {
            val node = nodes(view.semanticsOwner.unmergedRootSemanticsNode)
                .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            val clickable = node?.let { n -> nodes(n).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            if (clickable != null) return clickable.config[SemanticsActions.OnClick].action!!.invoke()
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) if (clickTag(view.getChildAt(i), tag)) return true
        return false
    }

    /**
     * Clicks the composable under [view] that shows [text], or the clickable one around it, as a tap would:
     * scrolled into view by its screen's own scroll, it must lie in the window with a size, and be enabled.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun clickText(view: View, text: String): Boolean {
        if (view is ViewRootForTest) {
            view.measureAndLayoutForTest() // as a frame on a device does: Robolectric draws no window
            val clickable = nodes(view.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { n ->
                n.config.getOrNull(SemanticsActions.OnClick) != null &&
                    nodes(n).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            }
            if (clickable != null) {
                scrollIntoView(clickable)
                view.measureAndLayoutForTest()
                val shown = clickable.boundsInWindow
                val root = (view as View).rootView
                if (shown.width <= 0f || shown.height <= 0f || shown.center.y >= root.height || shown.center.x >= root.width ||
                    clickable.config.contains(SemanticsProperties.Disabled)) return false
                return clickable.config[SemanticsActions.OnClick].action!!.invoke()
            }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) if (clickText(view.getChildAt(i), text)) return true
        return false
    }

    /**
     * Taps [label] as a user does: a shown, laid-out text view that reads it, scrolled into view,
     * through the clickable view that holds it (a row, card, tab or the button itself), and only
     * where that view is the one on top at the text's centre, not one that a screen above covers.
     * False if none is.
     */
    fun tapLabel(root: View, label: String): Boolean {
        for (view in views(root).filter { it is TextView && it.text.toString() == label && it.isShown && it.width > 0 && it.height > 0 }.reversed()) {
            val target = holder(view) ?: continue
            // A user scrolls a row below the fold into view first.
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            if (holder(topmost(root, at[0] + view.width / 2, at[1] + view.height / 2)) != target) continue
            // A disabled view takes the tap and does nothing.
            if (target.isEnabled) target.performClick()
            return true
        }
        return false
    }

    /** Scrolls the scrollable composables around [node] until it lies in their view, as a reader does. */
    private fun scrollIntoView(node: SemanticsNode) {
        var parent = node.parent
        while (parent != null) {
            val scroll = parent.config.getOrNull(SemanticsActions.ScrollBy)
            if (scroll != null) {
                val top = node.positionInWindow.y
                val bottom = top + node.size.height
                val view = parent.boundsInWindow
                val dy = if (bottom > view.bottom) minOf(bottom - view.bottom, top - view.top) else if (top < view.top) top - view.top else 0f
                if (dy != 0f) scroll.action?.invoke(0f, dy)
            }
            parent = parent.parent
        }
    }

    private fun views(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun holder(view: View): View? = if (view.isClickable) view else (view.parent as? View)?.let { holder(it) }

    /** The innermost view drawn last at window point (x, y). */
    private fun topmost(view: View, x: Int, y: Int): View {
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) {
            val child = view.getChildAt(i)
            val at = IntArray(2).also { child.getLocationInWindow(it) }
            if (child.visibility == View.VISIBLE && x >= at[0] && x < at[0] + child.width && y >= at[1] && y < at[1] + child.height) return topmost(child, x, y)
        }
        return view
    }

    /** Taps [view] as a finger would: it must be shown, with a word (or a field's hint) or an icon on it. */
    fun tap(view: View) {
        assertTrue("$view is not shown", view.isShown)
        assertTrue("$view shows no word or icon", labelled(view))
        view.performClick()
    }

    private fun labelled(v: View): Boolean = v.visibility == View.VISIBLE && (texts(v).isNotEmpty() ||
        (v is TextView && !v.hint.isNullOrBlank()) || (v is ImageView && v.drawable != null) ||
        (v is ViewGroup && (0 until v.childCount).any { labelled(v.getChildAt(it)) }))

    private fun typeTag(view: View, tag: String, text: String): Boolean {
        if (view is ViewRootForTest) {
            val node = nodes(view.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            if (node != null) return node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) if (typeTag(view.getChildAt(i), tag, text)) return true
        return false
    }

    /** A link opened as the OS opens it: the ACTION_VIEW intent, resolved through the manifest. */
    fun linkIntent(context: Context, link: String): Intent {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = context.packageManager.resolveActivity(view, 0) ?: throw AssertionError("no activity opens $link")
        return view.setClassName(target.activityInfo.packageName, target.activityInfo.name)
    }

    /** Draws the window into target/<name>.png, a look at the screen (the test class needs GraphicsMode NATIVE). */
    fun picture(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
