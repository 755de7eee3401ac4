package com.zaldator.google.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldator.google.R;
import com.zaldator.google.databinding.FragmentHtmlContentBinding;
import com.zaldator.google.fragment.FragmentExtended;

/**
 * Shows one web page (legal agreement, privacy policy, QnA disclaimer) under a toolbar with the
 * given title and a back arrow.
 */
public class HtmlContentFragment extends FragmentExtended {

    public static final String TERMS_URL = "legal/terms";
    public static final String POLICY_URL = "legal/privacy";
    public static final String QNA_DISCLAIMER_URL = "legal/disclaimer";

    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";

    private FragmentHtmlContentBinding binding;

    public static HtmlContentFragment newInstance(String url, String title) {
        HtmlContentFragment fragment = new HtmlContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHtmlContentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        String url = args != null ? args.getString(ARG_URL) : null;
        String title = args != null ? args.getString(ARG_TITLE) : null;

        initToolBar(binding.htmlContentToolbar, title != null ? title : "", R.drawable.back_small);
        // Links on the page open inside this view, not in an outside browser.
        binding.webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            // A path without a scheme is a page of the main host.
            binding.webView.loadUrl(url.contains("://") ? url : getString(R.string.host_name) + url);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
