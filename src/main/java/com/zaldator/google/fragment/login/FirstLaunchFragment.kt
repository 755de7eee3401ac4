/*
 * Shows the first-launch screen, which offers log-in, sign-up and a terms-and-conditions link.
 * onViewCreated wires the click handlers, and onAppear logs an analytics event and re-enables both
 * buttons each time the screen becomes visible. A tap on the terms link first checks connectivity
 * off the main thread. If online, it pushes the legal-agreement page; if not, it shows an offline
 * warning. The one subscription field is cancelled in onDestroy.
 */
package com.zaldator.google.fragment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zaldator.google.R
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.main.HtmlContentFragment
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.checkInternetConnectionAsync
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.StringLinkUtils

import dagger.android.support.AndroidSupportInjection

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

// Stand-ins for the kotlinx synthetic view properties this screen was written against.
private val View.logInButton: android.widget.Button get() = findViewById<android.widget.Button>(R.id.logInButton)!!
private val View.signUpButton: android.widget.Button get() = findViewById<android.widget.Button>(R.id.signUpButton)!!
/**
 * The terms view is nullable, unlike the two buttons, so a layout without it just skips the link
 * setup.
 */
private val View.termsAndConditions: android.widget.TextView? get() = findViewById(R.id.termsAndConditions)

class FirstLaunchFragment : FragmentExtended() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected members are in place before the base
        // class's creation logic runs.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_first_launch, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }

    override fun onAppear() {
        super.onAppear()

        AnalyticsHandler.log("first_launch")

        // Each click handler disables the opposite button; re-enabling both here restores them
        // when the user comes back to this screen.
        view!!.logInButton.isEnabled = true
        view!!.signUpButton.isEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.unsubscribe()
    }

    // Holds the latest connectivity check started by openTermsUrl; each tap on the terms link
    // replaces it.
    private var subscription: Subscription? = null

    private fun initListeners() {
        view!!.logInButton?.let {
            it.setOnClickListener {
                // Disabling sign-up keeps the other flow from being started while log-in is
                // opening; onAppear turns it back on.
                view!!.signUpButton.isEnabled = false
                NavigationUtil.showFragmentOnTop(this, LoginZaldaTorFragment(), R.id.fragment_container)
            }
        }

        view!!.signUpButton?.let {
            it.setOnClickListener {
                view!!.logInButton.isEnabled = false
                NavigationUtil.showFragmentOnTop(this, SipAskQuestionFragment(), R.id.fragment_container)
            }
        }

        StringLinkUtils().also { linkUtils ->
            view!!.termsAndConditions?.let {
                linkUtils.createTermsLink(it) { openTermsUrl() }
            }
        }
    }

    private fun openTermsUrl() {
        // The check runs on the IO scheduler, and its result comes back on the main thread because
        // it touches the fragment manager and views.
        subscription = checkInternetConnectionAsync()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ isConnected ->
                    if (isConnected) {
                        // If the fragment has been detached by the time the result arrives,
                        // fragmentManager is null and nothing is shown.
                        val fragmentManager = fragmentManager ?: return@subscribe
                        NavigationUtil.showFragmentOnTop(fragmentManager,
                                HtmlContentFragment.newInstance(HtmlContentFragment.TERMS_URL,
                                        "ZaldaTor Legal Agreement"),
                                R.id.fragment_container)
                    } else {
                        SnackbarUtil.showOfflineWarning(view)
                    }
                })
    }
}
