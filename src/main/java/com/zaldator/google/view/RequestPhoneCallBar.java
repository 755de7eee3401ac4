/*
 * A bottom sheet that asks which phone number should receive a call and hands the chosen number to
 * the registered CallbackListener. When the stored account info has a phone, it offers two
 * choices. "Existing number" submits that phone at once. "Different number" opens the phone editor
 * and passes the edited number on without saving it. With no stored phone, only "add number"
 * appears. That path opens the editor, fetches the account info from the network, writes the new
 * phone into it and saves it back. It then updates the local prefs copy and only afterwards
 * notifies the listener. Each option logs an analytics event and dismisses the sheet before going
 * further.
 */
package com.zaldator.google.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zaldator.google.R;
import com.zaldator.google.fragment.main.settings.EditPhoneNumberFragment;
import com.zaldator.google.network.ErrorHandler;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.ProgressBarHelper;
import com.zaldator.google.util.RxJavaExtensions;
import com.zaldator.google.util.SnackbarUtil;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequestPhoneCallBar extends BottomSheetDialog {
    /**
     * Optional; every submit path checks it for null and reads it at tap time, so it can be set
     * after construction.
     */
    private CallbackListener listener;
    private final IPrefs prefs;
    private final INetworkProvider networkProvider;
    private final Fragment parentFragment;

    public interface CallbackListener {
        void onSubmit(String phone);
    }

    public RequestPhoneCallBar(Fragment parentFragment, IPrefs prefs, INetworkProvider networkProvider) {
        // The parent fragment must be attached, since its context is used here and for the strings
        // below.
        super(parentFragment.getContext());

        View view = FrameLayout.inflate(parentFragment.getContext(), R.layout.item_request_phone_call, null);
        setContentView(view);
        // The content view's parent only exists after setContentView, so the behavior is looked up
        // after that call.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBehavior.setHideable(true);
        mBehavior.setPeekHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        this.prefs = prefs;
        this.networkProvider = networkProvider;
        this.parentFragment = parentFragment;

        View useExistingNumber = view.findViewById(R.id.qna_phone_call_existing_number);
        View useDifferentNumber = view.findViewById(R.id.qna_phone_call_different_number);
        View addNumber = view.findViewById(R.id.qna_phone_call_add_number);

        // Read once at construction and captured by the click handlers, so a later change to prefs
        // does not update this sheet; getAccountInfo must not return null.
        final String currentNumber = prefs.getAccountInfo().getPhone();
        if (!TextUtils.isEmpty(currentNumber)) {
            String buttonText = parentFragment.getContext().getString(R.string.RequestPhoneCallToProfileNumber, currentNumber);
            TextView text = useExistingNumber.findViewById(R.id.existing_number);
            text.setText(buttonText);

            useExistingNumber.setOnClickListener(v -> {
                Log.d("RequestPhoneCallBar", "Request call to profile number " + currentNumber);
                AnalyticsHandler.log("request_phone_call_phone_number", new HashMap<String, Object>() {{
                    put("option", "existing number");
                }});
                // The sheet closes before the listener runs, whatever the listener does.
                dismiss();
                if (listener != null) {
                    listener.onSubmit(currentNumber);
                }
            });

            useDifferentNumber.setOnClickListener(v -> {
                Log.d("RequestPhoneCallBar", "Use different number");
                AnalyticsHandler.log("request_phone_call_phone_number", new HashMap<String, Object>() {{
                    put("option", "different number");
                }});

                dismiss();
                EditPhoneNumberFragment editPhoneNumberFragment = EditPhoneNumberFragment.newInstance(null);
                editPhoneNumberFragment.setCallbackListener(new EditPhoneNumberFragment.CallbackListener() {
                    @Override
                    public void onSubmit(String phoneNumber) {
                        Log.d("RequestPhoneCallBar", "Request call to different number " + phoneNumber);
                        // The editor is popped before the listener fires; this path never writes
                        // the number to the profile.
                        NavigationUtil.goBack(editPhoneNumberFragment);

                        if (listener != null) {
                            listener.onSubmit(phoneNumber);
                        }
                    }
                });

                NavigationUtil.showFragmentOnTop(parentFragment, editPhoneNumberFragment, R.id.fragment_container);
            });

            // With a stored phone only the existing and different options show; the else branch
            // shows only the add option.
            addNumber.setVisibility(View.GONE);
        } else {
            addNumber.setOnClickListener(v -> {
                Log.d("RequestPhoneCallBar", "Add new profile number");
                AnalyticsHandler.log("request_phone_call_phone_number", new HashMap<String, Object>() {{
                    put("option", "new number");
                }});

                dismiss();
                EditPhoneNumberFragment editPhoneNumberFragment = EditPhoneNumberFragment.newInstance(null);
                editPhoneNumberFragment.setCallbackListener(new EditPhoneNumberFragment.CallbackListener() {
                    @Override
                    public void onSubmit(String phoneNumber) {
                        // The progress dialog covers the network save and is dismissed on both
                        // success and error.
                        Dialog dialog = ProgressBarHelper.create(parentFragment.getActivity());
                        dialog.show();

                        // Fetches the current account info, sets only its phone in flatMap, and
                        // saves that object back, so the other fields come from the server's copy.
                        // Results are delivered on the main thread.
                        RxJavaExtensions.safeSubscribe(networkProvider.getAccountInfo(prefs.getCurrentUser().getId())
                                .subscribeOn(Schedulers.io())
                                .flatMap(accountInfo -> {
                                    accountInfo.setPhone(phoneNumber);
                                    return networkProvider.setAccountInfo(prefs.getCurrentUser().getId(), accountInfo, null, null);
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                                accountInfo -> {
                                            AnalyticsHandler.log("set_phone_number", new HashMap<String, Object>() {{
                                                // A null phone number is logged as a "clear" action,
                                                // any other value as "set".
                                                put("action", phoneNumber != null ? "set" : "clear");
                                            }});

                                            // The local copy is updated only after the server
                                            // accepts the change, so later sheets offer the new
                                            // number.
                                            prefs.editAccountInfo(a -> a.setPhone(phoneNumber));
                                            dialog.dismiss();
                                            NavigationUtil.goBack(editPhoneNumberFragment);

                                            if (listener != null) {
                                                listener.onSubmit(phoneNumber);
                                            }
                                        },
                                        error -> {
                                            ApiResponseError responseError = ApiResponseError.fromException(error);
                                            // When fromException returns null, the failure is
                                            // logged as not_http_error and no error code is sent.
                                            if (responseError != null) {
                                                AnalyticsHandler.log("set_phone_number_fail", new HashMap<String, Object>() {{
                                                    put("error_code", responseError.getErrorCode());
                                                    put("error", responseError.getMessage());
                                                }});
                                            } else {
                                                AnalyticsHandler.log("set_phone_number_fail", new HashMap<String, Object>() {{
                                                    put("error", "not_http_error");
                                                }});
                                            }

                                            dialog.dismiss();
                                            // goBack is not called on failure, so the editor stays
                                            // on top and the user can submit again.
                                            SnackbarUtil.showWarning(parentFragment.getView(), ErrorHandler.getApiErrorMessage(responseError, error));
                                        },
                                "RequestPhoneCallBar.setPhoneNumber");
                    }
                });

                NavigationUtil.showFragmentOnTop(parentFragment, editPhoneNumberFragment, R.id.fragment_container);
            });

            useExistingNumber.setVisibility(View.GONE);
            useDifferentNumber.setVisibility(View.GONE);
        }
    }

    public void setListener(CallbackListener listener) {
        this.listener = listener;
    }
}
