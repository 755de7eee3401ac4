/*
 * Drives the tutorial from a signed-in non-member's Settings tab. It builds MainActivity and taps
 * two labelled rows, then checks the intent that was started and uses it to build HowToActivity.
 * Each slide of HowToActivity's pager is stepped through before its final button is tapped. One
 * Backend serves the whole class, started after SignedIn.newProcess(), and forgetWorkManager runs
 * after each test.
 */
package com.zaldator.google.activity

import android.content.Intent
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.forgetWorkManager
import me.relex.circleindicator.CircleIndicator
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.Backend

/** The how-it-works tutorial as Settings opens it: its slides page through to "get started", which opens the Ask screen. */
@RunWith(RobolectricTestRunner::class)
class HowToActivityTest {

    @After
    fun tearDown() = forgetWorkManager()

    @Test
    fun tutorialFromSettingsPagesThroughItsSlides() {
        val app = SignedIn.app()
        SignedIn.user(app, member = false)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        SignedIn.waitFor("the Settings tab") { SignedIn.tapLabel(main.window.decorView, app.getString(R.string.title_settings)) }
        SignedIn.waitFor("the how-it-works row") { SignedIn.tapLabel(main.window.decorView, app.getString(R.string.settings_how_it_works)) }
        // nextStartedActivity gives the intent the tap started; it is reused below so
        // HowToActivity receives exactly what Settings sent.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(HowToActivity::class.java.name, opened.component!!.className)

        val howTo = Robolectric.buildActivity(HowToActivity::class.java, opened).setup().get()
        val pager = howTo.findViewById<ViewPager>(R.id.viewpager)!!
        val indicator = howTo.findViewById<CircleIndicator>(R.id.indicator)!!
        // One dot per slide: this count of 3 must match the loop below, which steps through pages
        // 0, 1 and 2.
        assertEquals(3, indicator.childCount)
        val titles = app.resources.getStringArray(R.array.how_it_works_titles)
        for (page in 0 until 3) {
            // false turns off the smooth scroll, so the page switches at once rather than over an
            // animation.
            pager.setCurrentItem(page, false)
            // A ViewPager also keeps neighbouring pages as children, so the title only has to be
            // among the held pages, not the only one.
            SignedIn.waitFor("slide $page") { pager.currentItem == page && titles[page] in shownTitles(pager) }
        }
        SignedIn.waitFor("Get started") { SignedIn.tapLabel(howTo.window.decorView, app.getString(R.string.how_it_works_get_started)) }
        val next = shadowOf(howTo).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("action_open_ask_question_screen", next.action)
        // HowToActivity must finish itself after starting MainActivity, so the tutorial is not
        // left under the Ask screen.
        assertTrue(howTo.isFinishing)
    }

    /** The titles of the pages the pager holds now. */
    private fun shownTitles(pager: ViewPager): List<String> = (0 until pager.childCount)
        .mapNotNull { pager.getChildAt(it).findViewById<TextView>(R.id.pager_title)?.text?.toString() }

    companion object {
        private var backend: Backend? = null

        /**
         * Runs once before the class: the process reset comes first, then one Backend on
         * DEFAULT_PORT serves every test.
         */
        @BeforeClass @JvmStatic
        fun startBackend() {
            SignedIn.newProcess()
            backend = Backend.start(Backend.DEFAULT_PORT)
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            // The ?. skips stop when startBackend never assigned backend.
            backend?.stop()
        }
    }
}
