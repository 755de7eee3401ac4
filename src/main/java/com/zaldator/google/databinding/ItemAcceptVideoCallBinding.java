/*
 * Binds the item_accept_video_call layout, a RelativeLayout holding an accept button, a nested
 * LinearLayout and a text view. The two inflate overloads build the tree and pass it to bind. bind
 * resolves the three IDs in order and either returns a fully populated binding or throws a
 * NullPointerException carrying the name of the first absent ID.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemAcceptVideoCallBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnAcceptVideoCall;

    /**
     * Found by ID under the root and assigned as a LinearLayout, so a view of another type under
     * ll_txt makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final LinearLayout llTxt;

    @NonNull
    public final TextView txtExpert;

    private ItemAcceptVideoCallBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAcceptVideoCall,
            @NonNull LinearLayout llTxt, @NonNull TextView txtExpert) {
        this.rootView = rootView;
        this.btnAcceptVideoCall = btnAcceptVideoCall;
        this.llTxt = llTxt;
        this.txtExpert = txtExpert;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAcceptVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAcceptVideoCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that the RelativeLayout root is what bind receives; with
        // attachToParent true, a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_accept_video_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAcceptVideoCallBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress; if txt_expert is missing, the first two views have
        // been found and the thrown message names R.id.txt_expert.
        missingId: {
            id = R.id.btn_accept_video_call;
            Button btnAcceptVideoCall = ViewBindings.findChildViewById(rootView, id);
            if (btnAcceptVideoCall == null) {
                break missingId;
            }

            id = R.id.ll_txt;
            LinearLayout llTxt = ViewBindings.findChildViewById(rootView, id);
            if (llTxt == null) {
                break missingId;
            }

            id = R.id.txt_expert;
            TextView txtExpert = ViewBindings.findChildViewById(rootView, id);
            if (txtExpert == null) {
                break missingId;
            }

            // Only reached after all three lookups succeed; the root cast requires the layout's
            // top-level view to be a RelativeLayout.
            return new ItemAcceptVideoCallBinding((RelativeLayout) rootView, btnAcceptVideoCall, llTxt, txtExpert);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
