/*
 * Shows a Compose list of country codes and reports the picked one through a listener.
 * Dependencies are injected in onCreateView, before the view model is read, and onViewCreated then
 * asks it to fetch codes. The view model's state is collected as a flow, and only the Success
 * state draws ChooseCountryCodeScreen. A selection goes to countryCodeListener and then closes the
 * screen through the back dispatcher.
 */
package com.zaldator.google.util.phonenumberkit

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.asFlow
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.setStatusBarTheme
import com.zaldator.google.util.phonenumberkit.components.ChooseCountryCodeScreen
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ChooseCountryCodeFragment : FragmentExtended() {

    @Inject
    lateinit var chooseCountryCodeViewModel: ChooseCountryCodeViewModel

    /**
     * Set by newInstance and kept only as a field; when it is null, a selection still closes the
     * screen but is not reported.
     */
    var countryCodeListener: CountryCodeListener? = null
    private var progress: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progress = ProgressBarHelper.create(requireActivity())
        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), com.zaldator.google.R.color.white))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before the composition first reads chooseCountryCodeViewModel, a lateinit
        // property that throws if it is read while unset.
        AndroidSupportInjection.inject(this)
        return ComposeView(requireContext()).apply {
            setContent {
                // remember keeps one flow across recompositions; the initial null falls to the
                // else branch, so nothing is drawn until the first state arrives.
                val countryCodesState by remember { chooseCountryCodeViewModel.countryCodesState.asFlow() }.collectAsState(null)
                when (countryCodesState) {
                    is ChooseCountryCodeViewModel.CountryCodesState.Loading -> {}
                    is ChooseCountryCodeViewModel.CountryCodesState.Success -> {
                        // The delegated property cannot be smart-cast, hence the explicit cast.
                        val countryCodes =
                            (countryCodesState as ChooseCountryCodeViewModel.CountryCodesState.Success).countryCodes
                        ChooseCountryCodeScreen(
                            onBackClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                            onCountrySelectedClick = {
                                countryCodeListener?.onCountryCodeSelected(it)
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                            },
                            countryCodes = countryCodes
                        )
                    }
                    is ChooseCountryCodeViewModel.CountryCodesState.Error -> {
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the view model has already been injected.
        chooseCountryCodeViewModel.fetchCountryCodes()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideProgress()
    }

    private fun hideProgress() {
        // Dismisses the dialog only if it is still showing.
        progress?.let {
            if (it.isShowing) {
                progress?.dismiss()
            }
        }
    }

    companion object {
        private const val ARG_CURRENT_COUNTRY_CODE = "currentCountryCode"

        const val TAG = "ChooseCountryCodeFragment"

        @JvmStatic
        fun newInstance(
            currentCountryCode: String,
            codeListener: CountryCodeListener
        ): ChooseCountryCodeFragment {
            return ChooseCountryCodeFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString(ARG_CURRENT_COUNTRY_CODE, currentCountryCode)
                    }
                    countryCodeListener = codeListener
                }
        }
    }
}
