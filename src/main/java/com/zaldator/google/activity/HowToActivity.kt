/*
 * Shows a paged how-it-works screen drawn edge to edge. System-bar insets offset the top section
 * and the bottom section, and a ViewPager filled by HowToAdapter drives a circle indicator. The
 * close button finishes the activity, and the screen view is logged once on creation.
 */
package com.zaldator.google.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import com.zaldator.google.R
import com.zaldator.google.adapter.HowToAdapter
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.applySystemBarInsets
import com.zaldator.google.util.setStatusBarTheme
import me.relex.circleindicator.CircleIndicator

class HowToActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // This is called before super.onCreate so that the window draws behind the system bars
        // from the first frame.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_how_to)

        // The top part gets the status bar height as its top margin. This only happens when its
        // layout params are RelativeLayout params; otherwise the cast yields null and nothing
        // changes.
        findViewById<View>(R.id.top_part)?.let { view ->
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                (v.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
                    params.topMargin = systemBars.top
                    // Reassigning the params is what makes the view lay out again with the new
                    // margin.
                    v.layoutParams = params
                }
                // The insets are returned unconsumed, so other views still receive them.
                insets
            }
        }
        findViewById<View>(R.id.bottom_part)?.let { it.applySystemBarInsets(false, false, false, true) }
        setStatusBarTheme(true, ContextCompat.getColor(this, R.color.sky_blue_50))

        // The `!!` throws if the layout has no view with this ID.
        val vp = findViewById<ViewPager>(R.id.viewpager)!!
        vp.adapter = HowToAdapter(this)

        findViewById<View>(R.id.btn_close)?.setOnClickListener {
            finish()
        }

        val indicator = findViewById<CircleIndicator>(R.id.indicator)!!
        // The indicator is attached after the adapter is set, so it can read the page count.
        indicator.setViewPager(vp)

        AnalyticsHandler.logScreen("how_it_works")
    }
}
