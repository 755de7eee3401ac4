package com.zaldator.google.fragment.favoriteExpert

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.fragment.expert.ExpertProfileFragment
import com.zaldator.google.network.request.FavoriteExpertRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend

/**
 * The Experts tab with one favourite (Alan K., lawyer, ex1003) saved on the backend: the list, a
 * tap on the favourite opening its profile, and asking that expert.
 */
@RunWith(RobolectricTestRunner::class)
class ExpertsJobsTest {

    private lateinit var userId: String
    private lateinit var activity: MainActivity

    @Before
    fun openExpertsTab() {
        val app = SignedIn.app()
        userId = SignedIn.user(app, member = true).id
        SignedIn.await(app.networkProvider.postFavoriteExpert(userId, FavoriteExpertRequest(userId, "301", "ex1003")))
        activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        SignedIn.waitFor("the bottom bar") { activity.findViewById<View>(R.id.navigation_experts) != null }
        activity.findViewById<View>(R.id.navigation_experts)!!.performClick()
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
        // The favourite is left out of the top experts, so its name shows once.
        assertEquals(1, SignedIn.texts(list()!!).count { it == "Alan K., Attorney" })
    }

    @Test
    fun tapOnTheFavouriteOpensItsProfile() {
        assertTrue(SignedIn.clickTag(list()!!, "favorite_expert_profile_tap"))
        SignedIn.waitFor("the expert's profile") {
            activity.supportFragmentManager.fragments.any { it is ExpertProfileFragment && it.isVisible } &&
                activity.findViewById<TextView>(R.id.ep_expert_name)?.text == "Alan K., Attorney"
        }
    }

    @Test
    fun askTheFavouritePostsTheQuestionToThatExpert() {
        assertTrue(SignedIn.clickTag(list()!!, "ask_expert_button_tap"))
        SignedIn.waitFor("the ask-this-expert form") {
            activity.supportFragmentManager.fragments.any { it is FavoriteExpertAskQuestionFragment && it.isVisible } &&
                activity.findViewById<EditText>(R.id.ask_question_text) != null
        }
        val text = "Can my employer change my shift without notice"
        activity.findViewById<EditText>(R.id.ask_question_text)!!.setText(text)
        SignedIn.tap(activity.findViewById(R.id.btn_send)!!)
        SignedIn.waitFor("the question to ex1003 on the backend") {
            val questions = JSONObject(SignedIn.standin("GET", "/standin/questions?accountId=$userId")).getJSONArray("Questions")
            (0 until questions.length()).map { questions.getJSONObject(it) }
                .any { it.optString("Text").contains(text) && it.optString("RequestedExpertId") == "ex1003" }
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
