/*
 * Runs a four-page onboarding pager with one button that moves to the next page and, on the last
 * page, marks onboarding done and leaves the flow. newInstance stores a category, question id and
 * question state in the arguments. onViewCreated reads them, builds the adapter and wires the
 * button, the page-change callback and the tab strip. The button sets isButtonClicked before it
 * moves the pager, so the page callback can log a tap rather than a swipe and then clear the flag.
 * Back presses are ignored while this fragment is shown.
 */
package com.zaldator.google.fragment.onboarding

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.zaldator.google.R
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.databinding.OnboardiingMainFragmentBinding
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.SafeClickListener.Companion.setSafeOnClickListener
import com.zaldator.google.util.applySystemBarInsets
import dagger.android.support.AndroidSupportInjection
import android.content.Intent
import javax.inject.Inject

class OnboardingMainFragment : Fragment() {

    private var binding: OnboardiingMainFragmentBinding? = null
    /**
     * Set by the button listener and cleared in onPageSelected, so only the page change caused by
     * a tap is logged as onboarding_screen_next_tap.
     */
    private var isButtonClicked = false

    @Inject
    lateinit var prefs: IPrefs

    /**
     * Shared by the adapter, the button's end check and the analytics labels. The button text and
     * background branches use positions 0 to 3 directly, so they must be changed along with this
     * value.
     */
    private val pageNumbers = 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle and is created enabled, so its empty
        // handler takes every back press while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Ignore back press
                }
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = OnboardiingMainFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection runs here, before the click listener can call prefs.
        AndroidSupportInjection.inject(this)

        view.applySystemBarInsets()

        AnalyticsHandler.logScreen("onboarding")

        // If there is no context, the return ends onViewCreated here, so the adapter, listeners
        // and tabs are never set up.
        binding?.onboardingRoot?.background = ContextCompat.getDrawable(
            context ?: return,
            R.drawable.onboarding_gradient_0
        )

        // A missing category becomes an empty string, which goes to both analytics and the
        // adapter.
        val questionTag = arguments?.getString(KEY_CATEGORY).orEmpty()
        AnalyticsHandler.log("onboarding_display", mapOf("conversion" to questionTag))

        val pagerAdapter: OnboardingPagerAdapter = OnboardingPagerAdapter(
            this,
            questionTag,
            pageNumbers
        )
        binding?.viewpager?.adapter = pagerAdapter

        binding?.nextButton?.setSafeOnClickListener {
            isButtonClicked = true
            // On the last page (index 3), newPosition is 4, which equals pageNumbers, so
            // completion runs instead of a scroll.
            val newPosition = binding?.viewpager?.currentItem!! + 1
            if (newPosition == pageNumbers) {
                prefs.setOnboardingCompleted()
                AnalyticsHandler.log("onboarding_complete")
                prefs.setWhatsNewVersion()
                val questionId = arguments?.getString(KEY_QUESTION_ID) ?: ""
                val questionState = arguments?.getString(KEY_QUESTION_STATE) ?: ""

                // On API 33 and above, completion opens the notification screen in
                // fragment_container and passes it the question id and state. Below that, this
                // fragment navigates on its own.
                if (Build.VERSION.SDK_INT >= 33) {
                    NavigationUtil.showFragment(
                        this,
                        OnboardingNotificationScreen.newInstance(
                            questionId,
                            questionState
                        ),
                        R.id.fragment_container
                    )
                } else {
                    gotoMainActivityScreen()
                }
            } else {
                binding?.viewpager?.setCurrentItem(newPosition, true)
            }
        }

        binding?.viewpager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (isButtonClicked) {
                    AnalyticsHandler.log(
                        "onboarding_screen_next_tap",
                        mapOf("page" to "${position + 1}/$pageNumbers")
                    )
                    isButtonClicked = false
                } else {
                    AnalyticsHandler.log(
                        "onboarding_screen_swipe",
                        mapOf("page" to "${position + 1}/$pageNumbers")
                    )
                }
                // Below API 33 the last page shows the "got it" label, because a tap there leaves
                // onboarding at once. On 33 and above it stays "next", since another screen
                // follows.
                binding?.nextButton?.text =
                    context?.getString(
                        if (position == 3 && Build.VERSION.SDK_INT < 33) {
                            R.string.onboarding_got_it_button
                        } else {
                            R.string.onboarding_next_button
                        }
                    )
                // change background color of each page
                when (position) {
                    0 -> {
                        binding?.onboardingRoot?.background =
                            ContextCompat.getDrawable(context ?: return, R.drawable.onboarding_gradient_0)
                    }

                    1 -> {
                        binding?.onboardingRoot?.background =
                            ContextCompat.getDrawable(context ?: return, R.drawable.onboarding_gradient_1)
                    }

                    2 -> {
                        binding?.onboardingRoot?.background =
                            ContextCompat.getDrawable(context ?: return, R.drawable.onboarding_gradient_2)
                    }

                    3 -> {
                        binding?.onboardingRoot?.background =
                            ContextCompat.getDrawable(context ?: return, R.drawable.onboarding_gradient_3)
                    }
                }
            }
        })

        // The configure lambda is empty, so the tabs get no text. The mediator is attached only
        // when both the tab layout and the pager exist.
        binding?.let { binding ->
            binding.tabLayout?.let { tabLayout ->
                binding.viewpager?.let { viewPager ->
                    TabLayoutMediator(tabLayout, viewPager) { _, _ ->
                    }.attach()
                }
            }
        }
    }

    private fun gotoMainActivityScreen() {
        val questionId = arguments?.getString(KEY_QUESTION_ID) ?: ""
        val questionState = arguments?.getString(KEY_QUESTION_STATE) ?: ""
        // Both the id and the state must be non-empty to open MainActivity directly; otherwise
        // NavigationUtil.goHomeWithRefresh handles navigation.
        if (!TextUtils.isEmpty(questionId) && !TextUtils.isEmpty(questionState)) {
            goToMainActivity(questionId, questionState)
        } else {
            activity?.let { NavigationUtil.goHomeWithRefresh(it) }
        }
    }

    private fun goToMainActivity(questionId: String?, questionState: String?) {
        val intent = Intent(activity, MainActivity::class.java)
        // For example, id "42" with state "AnswerProposed" sends action_open_qna with the id. Id
        // "42" with any other state opens MainActivity with no action.
        if (!TextUtils.isEmpty(questionId) &&
            (questionState == "AnswerProposed" || questionState == "WaitingForCustomer")
        ) {
            intent.action = "action_open_qna"
            intent.putExtra("questionId", questionId)
            intent.putExtra("triggered_by_notification", false)
            AnalyticsHandler.log("onboarding_navigate_to_qna")
        } else {
            AnalyticsHandler.log("onboarding_navigate_to_my_questions")
        }
        CrashHandler.log("Onboarding finished")
        activity?.startActivity(intent)
        // Finishing the host activity removes the onboarding screens from the back stack.
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding means the view is not held after it is destroyed. Listeners that
        // still run then find a null binding and do nothing.
        binding = null
    }

    companion object {
        const val TAG: String = "OnboardingMainFragment"
        private const val KEY_CATEGORY: String = "key_category"
        private const val KEY_QUESTION_ID: String = "key_question_id"
        private const val KEY_QUESTION_STATE: String = "key_question_state"

        /**
         * The values are kept in arguments, so they are still there when the framework recreates
         * the fragment.
         */
        fun newInstance(categoryKey: String, questionID: String, questionState: String) = OnboardingMainFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_CATEGORY, categoryKey)
                putString(KEY_QUESTION_ID, questionID)
                putString(KEY_QUESTION_STATE, questionState)
            }
        }
    }
}
