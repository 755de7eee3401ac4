package com.zaldator.google.fragment.favoriteExpert

import android.content.DialogInterface
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.fragment.expert.ExpertProfileFragment
import com.zaldator.google.network.request.FavoriteExpertRequest
import com.zaldator.google.view.paymentForm.EditCreditCardFragment
import com.zaldator.google.view.paymentForm.PaymentCreditCardFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.Backend
import java.io.File
import java.io.OutputStream

/**
 * The Experts tab with one favourite (Alan K., lawyer, ex1003) saved on the backend: the list, a
 * tap on the favourite opening its profile, and asking that expert, as a member with photos and as a
 * non-member who pays with a new card.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExpertsJobsTest {

    private lateinit var userId: String
    private lateinit var activity: MainActivity

    private fun openExpertsTab(member: Boolean = true) {
        val app = SignedIn.app()
        userId = SignedIn.user(app, member).id
        SignedIn.await(app.networkProvider.postFavoriteExpert(userId, FavoriteExpertRequest(userId, "301", "ex1003")))
        activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        SignedIn.waitFor("the bottom bar") { activity.findViewById<View>(R.id.navigation_experts) != null }
        SignedIn.tap(activity.findViewById(R.id.navigation_experts)!!)
        SignedIn.waitFor("the favourite and the top experts") {
            list()?.let { SignedIn.texts(it) }?.let { "Alan K., Attorney" in it && "Top experts" in it && "Dr. Maria L." in it } == true
        }
        // Taps within 300 ms (wall clock) of the list being built are dropped, as on a device.
        Thread.sleep(400)
    }

    private fun list(): View? = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
        .firstOrNull { it is FavoriteExpertListFragment && it.isVisible }?.view

    /** The next test's JAplication starts as a new process would, fetching its account's favourites. */
    @After
    fun tearDown() = SignedIn.newProcess()

    @Test
    fun favouriteIsListedApartFromTheTopExperts() {
        openExpertsTab()
        // The favourite is left out of the top experts, so its name shows once.
        assertEquals(1, SignedIn.texts(list()!!).count { it == "Alan K., Attorney" })
    }

    @Test
    fun tapOnTheFavouriteOpensItsProfile() {
        openExpertsTab()
        assertTrue(SignedIn.clickTag(list()!!, "favorite_expert_profile_tap"))
        SignedIn.waitFor("the expert's profile") {
            activity.supportFragmentManager.fragments.any { it is ExpertProfileFragment && it.isVisible } &&
                activity.findViewById<TextView>(R.id.ep_expert_name)?.text == "Alan K., Attorney"
        }
    }

    @Test
    fun askTheFavouritePostsTheQuestionWithItsPhotosToThatExpert() {
        openExpertsTab()
        ask("Can my employer change my shift without notice", photos = 2) {
            // The camera's and photo picker's photos come through the app's FileProvider, as on a device.
            Robolectric.setupContentProvider(FileProvider::class.java)
            shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
            // A photo from the camera (1600 px wide, so the app scales it down) and one from the photo picker.
            attachPhoto("mediaPickerTakePhoto", 1600) { started, photo ->
                activity.contentResolver.openOutputStream(started.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use(photo)
                null
            }
            attachPhoto("mediaPickerChooseGallery", 400) { _, photo ->
                val file = File(activity.filesDir, "images/picked.jpg").apply { parentFile!!.mkdirs() }
                file.outputStream().use(photo)
                Intent().setData(FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file))
            }
            assertEquals(2, activity.findViewById<ViewGroup>(R.id.layout_photo_list)!!.childCount)
        }
    }

    @Test
    fun nonMemberPaysWithANewCardAndTheQuestionGoesToTheFavourite() {
        openExpertsTab(member = false)
        SignedIn.standin("POST", "/standin/payments", """{"paid":true}""")
        ask("Who pays for the repairs after my landlord's pipe burst", pay = {
            val form = shown<PaymentCreditCardFragment>("PaymentCreditCardFragment").requireView()
            SignedIn.tap(form.findViewById(R.id.addNewCreditCard)!!)
            val card = shown<EditCreditCardFragment>("EditCreditCardFragment").requireView()
            card.findViewById<EditText>(R.id.creditCardValue)!!.setText("4444444444444448")
            SignedIn.tap(card.findViewById(R.id.creditCardExpiration)!!)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            card.findViewById<EditText>(R.id.creditCardCvv)!!.setText("123")
            card.findViewById<EditText>(R.id.creditCardZip)!!.setText("12345")
            SignedIn.tap(card.findViewById(R.id.saveCardButton)!!)
            // The saved card comes back masked, and Place order pays with it.
            SignedIn.waitFor("the saved card on the form") { form.findViewById<TextView>(R.id.creditCardNumber)!!.text == "************4448" }
            placeOrder()
        })
    }

    @Test
    fun placeOrderBeforeACardIsAddedStaysOnThePaymentSheet() {
        openExpertsTab(member = false)
        send("Who pays for the repairs after my landlord's pipe burst")
        val sheet = shown<PaymentCreditCardFragment>("PaymentCreditCardFragment")
        placeOrder()
        ShadowLooper.idleMainLooper()
        assertTrue(sheet.isAdded && sheet.requireDialog().isShowing)
    }

    /** Taps the payment sheet's Place order. */
    private fun placeOrder() {
        val sheet = shown<PaymentCreditCardFragment>("PaymentCreditCardFragment").requireDialog().window!!.decorView
        SignedIn.waitFor("Place order") { SignedIn.tapLabel(sheet, activity.getString(R.string.place_order)) }
    }

    /**
     * Asks the favourite from its card on the list; [attach] runs on the form, [pay] after Send, and the
     * question must reach ex1003 with [photos] attachments.
     */
    private fun ask(text: String, photos: Int = 0, pay: () -> Unit = {}, attach: () -> Unit = {}) {
        send(text, attach)
        pay()
        SignedIn.waitFor("the question to ex1003 on the backend") {
            val questions = JSONObject(SignedIn.standin("GET", "/standin/questions?accountId=$userId")).getJSONArray("Questions")
            (0 until questions.length()).map { questions.getJSONObject(it) }
                .any { it.optString("Text").contains(text) && it.optString("RequestedExpertId") == "ex1003" && it.getJSONArray("Attachments").length() == photos }
        }
    }

    /** Opens the favourite's ask form from its card, runs [attach] on it, types [text] and taps Send. */
    private fun send(text: String, attach: () -> Unit = {}) {
        assertTrue(SignedIn.clickTag(list()!!, "ask_expert_button_tap"))
        SignedIn.waitFor("the ask-this-expert form") {
            activity.supportFragmentManager.fragments.any { it is FavoriteExpertAskQuestionFragment && it.isVisible } &&
                activity.findViewById<EditText>(R.id.ask_question_text) != null
        }
        attach()
        activity.findViewById<EditText>(R.id.ask_question_text)!!.setText(text)
        SignedIn.waitFor("Send") { SignedIn.tapLabel(activity.window.decorView, activity.getString(R.string.send)) }
    }

    private inline fun <reified T : Fragment> shown(tag: String): T {
        SignedIn.waitFor(tag) { (activity.supportFragmentManager.findFragmentByTag(tag) as? T)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /**
     * Taps the form's attach button and the sheet's [option]; the app's camera or picker request is
     * answered with a [width] px photo, written by [answer], which returns the result's data.
     */
    private fun attachPhoto(option: String, width: Int, answer: (Intent, (OutputStream) -> Unit) -> Intent?) {
        val before = activity.findViewById<ViewGroup>(R.id.layout_photo_list)!!.childCount
        SignedIn.tap(activity.findViewById(R.id.attach_photo_button)!!)
        SignedIn.waitFor("the attach sheet") {
            (activity.supportFragmentManager.findFragmentByTag("MediaPickerDialog") as? DialogFragment)?.dialog?.window?.decorView
                ?.let { SignedIn.clickTag(it, option) } == true
        }
        val started = shadowOf(activity).nextStartedActivityForResult
        val bitmap = Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.ARGB_8888).apply { Canvas(this).drawColor(Color.RED) }
        val data = answer(started.intent) { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        SignedIn.waitFor("the photo on the form") { activity.findViewById<ViewGroup>(R.id.layout_photo_list)!!.childCount == before + 1 }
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
