/*
 * Shows the user's favorite experts as a list and lets the user pick one for the question screen.
 * When the previous screen is FavoriteExpertAskQuestionFragment, a tap sends the chosen expert's
 * profile and category ids back through selectNewExpert and then navigates back. From any other
 * screen, a tap only navigates back. An empty favorites list shows a no-experts message instead of
 * building the adapter, and the expert id from the arguments is handed to the adapter.
 */
package com.zaldator.google.fragment.favoriteExpert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zaldator.google.R
import com.zaldator.google.adapter.FavoriteExpertAdapter
import com.zaldator.google.databinding.FragmentOtherExpertListBinding
import com.zaldator.google.domain.experts.FavoriteExpertManager
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.util.applySystemBarInsets
import com.zaldator.google.util.applyToolbarInsets
import com.zaldator.google.util.setStatusBarTheme

/**
 * Bundle key shared by newInstance, which writes it, and onCreate, which reads it.
 */
private const val ARG_EXPERT_ID = "expertId"

class OtherExpertListFragment : FragmentExtended() {
    private var expertId: String? = null
    /**
     * Valid only between onCreateView and onDestroyView. It is cleared in onDestroyView so the
     * destroyed view hierarchy is not kept.
     */
    private var binding: FragmentOtherExpertListBinding? = null
    private var prevFragment: FavoriteExpertAskQuestionFragment? = null
    private lateinit var favoriteExpertAdapter: FavoriteExpertAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            expertId = it.getString(ARG_EXPERT_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOtherExpertListBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (previousFragment is FavoriteExpertAskQuestionFragment) {
            prevFragment = previousFragment as FavoriteExpertAskQuestionFragment
        }

        binding?.otherExpertListToolbar?.applyToolbarInsets()
        binding?.favoriteExpertList?.applySystemBarInsets(false, false, false, true)

        // Without an attached context, setup stops here: the insets are already applied, but the
        // toolbar and list are not set up.
        val context = context ?: return

        initToolBar(binding?.otherExpertListToolbar, "", R.drawable.back_small)

        // With no favorites the adapter is never created, so favoriteExpertAdapter stays
        // uninitialised for this view.
        if (FavoriteExpertManager.getList().size == 0) {
            binding?.tvNoExpert?.visibility = View.VISIBLE
        } else {
            binding?.tvNoExpert?.visibility = View.GONE
            favoriteExpertAdapter = FavoriteExpertAdapter(
                context,
                R.layout.item_favorite_expert,
                FavoriteExpertManager.getList(),
                this,
                expertId
            )
            binding?.favoriteExpertList?.adapter = favoriteExpertAdapter
            binding?.favoriteExpertList?.setOnItemClickListener { _, _, i, _ ->
                if (prevFragment != null) {
                    // The row position indexes the manager's current list, so it relies on that
                    // list still matching the rows the adapter was built with.
                    val expert = FavoriteExpertManager.getList()[i]
                    (prevFragment as FavoriteExpertAskQuestionFragment).selectNewExpert(
                        expert.expertUserProfileId,
                        expert.categoryHierarchyId
                    )
                }
                // Navigates back after every tap, whether or not an expert was passed to the
                // previous screen.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onAppear() {
        super.onAppear()
        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.gray10_color))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Hides the main menu group while this screen is shown.
        menu.setGroupVisible(R.id.main_menu_group, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow acts like the system back action.
        if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(expertId: String) = OtherExpertListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_EXPERT_ID, expertId)
            }
        }
    }
}
