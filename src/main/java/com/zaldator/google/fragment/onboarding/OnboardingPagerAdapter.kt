/*
 * Feeds a ViewPager2 with onboarding content pages for one category, each built from the category
 * key and its index; the page count comes from the constructor.
 */
package com.zaldator.google.fragment.onboarding

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnboardingPagerAdapter(
    fragment: Fragment,
    private val categoryKey: String,
    private val pageNumbers: Int
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = pageNumbers

    /**
     * Positions 0 to 3 map to their own page; any other position, for example 5 when pageNumbers
     * is 6, reuses page zero.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            PAGE_ZERO -> OnboardingContentFragment.newInstance(categoryKey, PAGE_ZERO)
            PAGE_ONE -> OnboardingContentFragment.newInstance(categoryKey, PAGE_ONE)
            PAGE_TWO -> OnboardingContentFragment.newInstance(categoryKey, PAGE_TWO)
            PAGE_THREE -> OnboardingContentFragment.newInstance(categoryKey, PAGE_THREE)
            else -> OnboardingContentFragment.newInstance(categoryKey, PAGE_ZERO)
        }
    }

    companion object {
        const val PAGE_ZERO = 0
        const val PAGE_ONE = 1
        const val PAGE_TWO = 2
        const val PAGE_THREE = 3

    }

}
