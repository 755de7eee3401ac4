/*
 * Supplies a fixed two-page pager: page 0 lists the user's questions and page 1 lists favorite
 * experts.
 */
package com.zaldator.google.fragment.main.my_questions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertListFragment

class QuestionListPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

    override fun getPageTitle(position: Int): CharSequence? = when (position) {
        0 -> "My Questions"
        1 -> "Favorite Experts"
        else -> ""
    }

    /**
     * With getCount fixed at 2, only positions 0 and 1 are requested, so the blank fragment is a
     * fallback only.
     */
    override fun getItem(item: Int): Fragment = when (item) {
        0 -> QuestionListFragment()
        1 -> FavoriteExpertListFragment()
        else -> QuestionListBlankFragment()
    }

    override fun getCount() = 2
}
