/*
 * Lets the user type a question before signing in and passes it on to SipCcFragment. The draft is
 * kept in LoginActivity: onViewCreated reads it back into the field and onDestroy writes the
 * current text there, so returning to the screen keeps it. The ask button is enabled only while
 * the trimmed text is non-empty. A layout listener hides the header views when the keyboard takes
 * enough room to make the top and bottom layouts overlap.
 */
package com.zaldator.google.fragment.login;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldator.google.R;
import com.zaldator.google.activity.LoginActivity;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.NavigationUtil;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class SipAskQuestionFragment extends FragmentExtended implements android.text.TextWatcher {

    @Inject
    IPrefs prefs;

    private View topLayout;
    private View bottomLayout;
    private EditText askQuestionView;
    private TextView titleLabel;
    private TextView subtitleLabel;
    private Button askButton;
    private TextView backButton;

    public SipAskQuestionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable android.os.Bundle savedInstanceState) {
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Views are looked up here rather than in onViewCreated, so every field is set before
     * onViewCreated uses it.
     */
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                                          android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sip_ask_question, container, false);

        topLayout = view.findViewById(R.id.top_layout);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        askQuestionView = (EditText) view.findViewById(R.id.ask_question_view);
        askButton = (Button) view.findViewById(R.id.btn_ask);
        titleLabel = (TextView) view.findViewById(R.id.sip_ask_question_title);
        subtitleLabel = (TextView) view.findViewById(R.id.sip_ask_question_subtitle);
        backButton = (TextView) view.findViewById(R.id.back_button);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CrashHandler.log("Show SIP screen");

        String question = "";

        // The draft is read only when the host is LoginActivity; any other host starts with an
        // empty field.
        if (getActivity() != null && getActivity() instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) getActivity();

            if (!TextUtils.isEmpty(loginActivity.getSipQuestionText())) {
                question = loginActivity.getSipQuestionText();
            }
        }

        askQuestionView.setText(question);
        // The listener is added after setText, so restoring the draft does not go through
        // onTextChanged; the next line sets the button state for that text instead.
        askQuestionView.addTextChangedListener(this);
        askButton.setEnabled(question != null && !TextUtils.isEmpty(question.trim()));

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                view.getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getRootView().getHeight();

                // The gap between the root view's height and the bottom of the visible frame is
                // taken as the keyboard height in pixels. For example, 1920 - 1100 = 820 counts as
                // open, while a gap of 200 or less counts as closed.
                int keyboardHeight = screenHeight - r.bottom;

                if (keyboardHeight > 200) {
                    // With the keyboard open, the header views are hidden only if topLayout's
                    // bottom edge lies below bottomLayout's top edge, meaning the two overlap.
                    if (topLayout.getBottom() > bottomLayout.getTop()) {
                        topLayout.setVisibility(View.GONE);
                        titleLabel.setVisibility(View.GONE);
                        subtitleLabel.setVisibility(View.GONE);
                    }
                } else {
                    // Any layout pass with the keyboard closed shows all three views again.
                    topLayout.setVisibility(View.VISIBLE);
                    titleLabel.setVisibility(View.VISIBLE);
                    subtitleLabel.setVisibility(View.VISIBLE);
                }
            }
        });

        final SipAskQuestionFragment fragment = this;

        askButton.setOnClickListener(v -> {
            // The untrimmed text is passed on; trimming only decides whether the button is
            // enabled.
            NavigationUtil.showFragment(fragment, SipCcFragment.newInstance(fragment.askQuestionView.getText().toString()), R.id.fragment_container);
        });

        backButton.setOnClickListener(v -> {
            if (getActivity() != null) getActivity().onBackPressed();
        });
    }

    @Override
    public void onAppear() {
        super.onAppear();
        AnalyticsHandler.log("sip_question");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, "   " trims to empty and disables the button, while " a " enables it.
        askButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // An empty field does not overwrite the stored draft, so clearing the text and leaving
        // keeps the earlier question in LoginActivity.
        if (getActivity() != null && getActivity() instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) getActivity();

            String question = askQuestionView.getText().toString();

            if (!TextUtils.isEmpty(question)) {
                loginActivity.setSipQuestionText(question);
            }
        }
    }
}
