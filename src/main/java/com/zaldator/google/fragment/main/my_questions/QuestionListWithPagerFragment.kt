/*
 * Hosts the "My Questions" screen as a ViewPager over QuestionListPagerAdapter. Its pages are
 * created in this fragment's own fragmentManager rather than a child manager. On each view
 * creation it removes page fragments that a previous pager left there. onAppear hides the up
 * arrow, turns off the options menu and sets the action-bar title.
 */
package com.zaldator.google.fragment.main.my_questions

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zaldator.google.R
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.prefs.IPrefs

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class QuestionListWithPagerFragment : FragmentExtended() {
    companion object {
        @JvmStatic
        fun newInstance() = QuestionListWithPagerFragment()
    }

    @Inject
    lateinit var prefs: IPrefs

    private lateinit var questionListPagerAdapter: QuestionListPagerAdapter
    private lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_question_list_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is given the manager that hosts this fragment, so page fragments live beside
        // it and outlast a destroyed view; this is why the cleanup below is needed.
        questionListPagerAdapter = QuestionListPagerAdapter(fragmentManager)
        viewPager = view.findViewById(R.id.pager)!!
        viewPager.adapter = questionListPagerAdapter

        clearFragmentManagerFromLocalFragments()
    }

    override fun onAppear() {
        super.onAppear()

        // The cast requires the host activity to be an AppCompatActivity; any other host throws
        // ClassCastException.
        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        setHasOptionsMenu(false)
        supportActionBar?.setTitle(R.string.title_my_questions)
    }

    // Removes pager page fragments left in the fragment manager from an earlier pager instance
    private fun clearFragmentManagerFromLocalFragments() {
        // FragmentPagerAdapter tags its pages with "android:switcher:" plus the pager id and item
        // id. Every fragment whose tag contains that prefix is removed, each in its own commit.
        for (fragment in fragmentManager!!.fragments) {
            if (fragment != null) {
                if (fragment.tag != null) {
                    if (fragment.tag!!.contains("android:switcher")) {
                        fragmentManager?.beginTransaction()?.remove(fragment)?.commit()
                    }
                }
            }
        }
    }
}
