/*
 * Shows one onboarding pager page. newInstance stores a category key and a page number in the
 * fragment arguments. onViewCreated reads them back and fills the binding's image, title and
 * description. Page 0 is category-specific and is resolved through the stored categories and
 * CategoryUtils. Pages 1 to 3 always show the general onboarding content. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.zaldator.google.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zaldator.google.R
import com.zaldator.google.databinding.OnboardingPagerContentBinding
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.util.CategoryUtils

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class OnboardingContentFragment : Fragment() {

    /**
     * The binding is nullable so onDestroyView can release it, which is why every access goes
     * through ?.
     */
    private var bindingContent: OnboardingPagerContentBinding? = null

    @Inject lateinit var prefs: IPrefs

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingContent = OnboardingPagerContentBinding.inflate(inflater, container, false)
        return bindingContent?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection runs here, before fillCategoryData reads prefs. Touching the lateinit prefs
        // any earlier would throw.
        AndroidSupportInjection.inject(this)

        // If arguments exist but lack the page key, getInt returns 0 and the category branch runs.
        // If arguments are null, the comparison is null == 0, which is false, so control falls to
        // the when below.
        if (arguments?.getInt(KEY_PAGE_NUMBER) == 0) {
            // A missing category key becomes an empty string, which is passed on unchanged.
            val category = arguments?.getString(KEY_CATEGORY)?:""
            fillCategoryData(category)
        } else {
            // Null, or any number other than 1 to 3, matches no branch. The views then keep
            // whatever the inflated layout set.
            when(arguments?.getInt(KEY_PAGE_NUMBER)) {
                1 -> {
                    // When the fragment has no context, return leaves onViewCreated entirely, so
                    // the title and description are not set either.
                    bindingContent?.ivOnboardingMain?.setImageDrawable(
                        ContextCompat.getDrawable(context?:return, R.drawable.onboarding_general_page_1)
                    )
                    bindingContent?.onboardingTitle?.text =
                        context?.getString(R.string.onboarding_general_title_page_one)
                    bindingContent?.onboardingDescr?.text =
                        context?.getString(R.string.onboarding_general_descr_page_one)
                }
                2 -> {
                    bindingContent?.ivOnboardingMain?.setImageDrawable(
                        ContextCompat.getDrawable(context?:return, R.drawable.onboarding_general_page_2)
                    )
                    bindingContent?.onboardingTitle?.text =
                        context?.getString(R.string.onboarding_general_title_page_two)
                    bindingContent?.onboardingDescr?.text =
                        context?.getString(R.string.onboarding_general_descr_page_two)
                }
                3 -> {
                    bindingContent?.ivOnboardingMain?.setImageDrawable(
                        ContextCompat.getDrawable(context?:return, R.drawable.onboarding_general_page_3)
                    )
                    bindingContent?.onboardingTitle?.text =
                        context?.getString(R.string.onboarding_general_title_page_three)
                    bindingContent?.onboardingDescr?.text =
                        context?.getString(R.string.onboarding_general_descr_page_three)
                }
            }
        }
    }

    /**
     * Clearing the binding lets its views be garbage-collected while the fragment instance itself
     * survives, for example on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bindingContent = null
    }

    private fun fillCategoryData(keyCategory: String) {
        val categories = prefs.getCategories()
        val data = CategoryUtils.getOnboardingCategory(categories, keyCategory)
        // Here return exits only fillCategoryData, skipping the title and description when there
        // is no context.
        bindingContent?.ivOnboardingMain?.setImageDrawable(
            ContextCompat.getDrawable(context?: return, data.onboardingType.mainDrawableID)
        )
        bindingContent?.onboardingTitle?.text = context?.getString(data.onboardingType.titleID)
        bindingContent?.onboardingDescr?.text = context?.getString(data.onboardingType.descrID)
    }

    companion object {
        const val TAG = "OnboardingContentFragment"

        private const val KEY_PAGE_NUMBER = "key_page_number"
        private const val KEY_CATEGORY = "key_category"

        /**
         * For page 0, categoryKey selects the content. For pages 1 to 3 it is stored but not read.
         */
        fun newInstance(categoryKey: String, pageNumber: Int): OnboardingContentFragment {
            val args = Bundle().apply {
                putString(KEY_CATEGORY, categoryKey)
                putInt(KEY_PAGE_NUMBER, pageNumber)
            }
            return OnboardingContentFragment().apply { arguments = args }
        }
    }
}
