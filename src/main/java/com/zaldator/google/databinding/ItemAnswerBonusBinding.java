/*
 * Collects the views of the item_answer_bonus layout: a close control, a title, a credit card
 * number with an edit area, an expert avatar, three tip amount rows with their amount labels,
 * no-tips and submit buttons, a description text and a ComposeView. inflate builds the tree and
 * passes it to bind. bind resolves fifteen child IDs in a fixed order and throws a
 * NullPointerException naming the first one missing. The root LinearLayout fills two fields,
 * rootView and llBonus, so both refer to one object.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemAnswerBonusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as FrameLayout rather than a Button; bind's lookup fails with ClassCastException if
     * the view under this ID is some other type.
     */
    @NonNull
    public final FrameLayout closeButton;

    @NonNull
    public final TextView creditCardNumber;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final LinearLayout editCreditcard;

    @NonNull
    public final ImageView expertAvatar;

    /**
     * The same LinearLayout as rootView, set from the root cast in bind rather than from a child
     * lookup, so it is always the object getRoot returns.
     */
    @NonNull
    public final LinearLayout llBonus;

    /**
     * bind requires all three row layouts and all three amount TextViews, so a layout variant
     * without one of them fails binding rather than leaving a null field.
     */
    @NonNull
    public final LinearLayout llMaxTipAmount;

    @NonNull
    public final LinearLayout llMediumTipAmount;

    @NonNull
    public final LinearLayout llMinTipAmount;

    @NonNull
    public final Button noTipsButton;

    @NonNull
    public final Button submitTips;

    /**
     * A ComposeView draws nothing until Compose content is set on it, so the code using this
     * binding must supply that content.
     */
    @NonNull
    public final ComposeView tipsBtnComposeView;

    @NonNull
    public final TextView tipsDescr;

    @NonNull
    public final TextView tvMaxTipAmount;

    @NonNull
    public final TextView tvMediumTipAmount;

    @NonNull
    public final TextView tvMinTipAmount;

    private ItemAnswerBonusBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout closeButton,
            @NonNull TextView creditCardNumber, @NonNull TextView dialogTitle,
            @NonNull LinearLayout editCreditcard, @NonNull ImageView expertAvatar,
            @NonNull LinearLayout llBonus, @NonNull LinearLayout llMaxTipAmount,
            @NonNull LinearLayout llMediumTipAmount, @NonNull LinearLayout llMinTipAmount,
            @NonNull Button noTipsButton, @NonNull Button submitTips,
            @NonNull ComposeView tipsBtnComposeView, @NonNull TextView tipsDescr,
            @NonNull TextView tvMaxTipAmount, @NonNull TextView tvMediumTipAmount,
            @NonNull TextView tvMinTipAmount) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.creditCardNumber = creditCardNumber;
        this.dialogTitle = dialogTitle;
        this.editCreditcard = editCreditcard;
        this.expertAvatar = expertAvatar;
        this.llBonus = llBonus;
        this.llMaxTipAmount = llMaxTipAmount;
        this.llMediumTipAmount = llMediumTipAmount;
        this.llMinTipAmount = llMinTipAmount;
        this.noTipsButton = noTipsButton;
        this.submitTips = submitTips;
        this.tipsBtnComposeView = tipsBtnComposeView;
        this.tipsDescr = tipsDescr;
        this.tvMaxTipAmount = tvMaxTipAmount;
        this.tvMediumTipAmount = tvMediumTipAmount;
        this.tvMinTipAmount = tvMinTipAmount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAnswerBonusBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is not attached and its layout_ attributes are not resolved
        // against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAnswerBonusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so that bind receives the LinearLayout root; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_answer_bonus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAnswerBonusBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so on a break it names the missing view; for example, if
        // noTipsButton is absent, the first eight lookups have succeeded, id equals
        // R.id.noTipsButton, and the remaining six lookups are skipped.
        missingId: {
            id = R.id.closeButton;
            FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.creditCardNumber;
            TextView creditCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (creditCardNumber == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.editCreditcard;
            LinearLayout editCreditcard = ViewBindings.findChildViewById(rootView, id);
            if (editCreditcard == null) {
                break missingId;
            }

            id = R.id.expertAvatar;
            ImageView expertAvatar = ViewBindings.findChildViewById(rootView, id);
            if (expertAvatar == null) {
                break missingId;
            }

            // llBonus is the root itself, so it is taken by casting rootView instead of by a
            // lookup; id is not changed here, and a root of another type throws ClassCastException
            // at this line, before the remaining lookups run.
            LinearLayout llBonus = (LinearLayout) rootView;

            id = R.id.llMaxTipAmount;
            LinearLayout llMaxTipAmount = ViewBindings.findChildViewById(rootView, id);
            if (llMaxTipAmount == null) {
                break missingId;
            }

            id = R.id.llMediumTipAmount;
            LinearLayout llMediumTipAmount = ViewBindings.findChildViewById(rootView, id);
            if (llMediumTipAmount == null) {
                break missingId;
            }

            id = R.id.llMinTipAmount;
            LinearLayout llMinTipAmount = ViewBindings.findChildViewById(rootView, id);
            if (llMinTipAmount == null) {
                break missingId;
            }

            id = R.id.noTipsButton;
            Button noTipsButton = ViewBindings.findChildViewById(rootView, id);
            if (noTipsButton == null) {
                break missingId;
            }

            id = R.id.submitTips;
            Button submitTips = ViewBindings.findChildViewById(rootView, id);
            if (submitTips == null) {
                break missingId;
            }

            id = R.id.tips_btn_composeView;
            ComposeView tipsBtnComposeView = ViewBindings.findChildViewById(rootView, id);
            if (tipsBtnComposeView == null) {
                break missingId;
            }

            id = R.id.tipsDescr;
            TextView tipsDescr = ViewBindings.findChildViewById(rootView, id);
            if (tipsDescr == null) {
                break missingId;
            }

            id = R.id.tvMaxTipAmount;
            TextView tvMaxTipAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxTipAmount == null) {
                break missingId;
            }

            id = R.id.tvMediumTipAmount;
            TextView tvMediumTipAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvMediumTipAmount == null) {
                break missingId;
            }

            id = R.id.tvMinTipAmount;
            TextView tvMinTipAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvMinTipAmount == null) {
                break missingId;
            }

            // The root cast is repeated for rootView; at this point all fifteen lookups have
            // returned non-null views.
            return new ItemAnswerBonusBinding((LinearLayout) rootView, closeButton, creditCardNumber, dialogTitle,
                    editCreditcard, expertAvatar, llBonus, llMaxTipAmount, llMediumTipAmount, llMinTipAmount,
                    noTipsButton, submitTips, tipsBtnComposeView, tipsDescr, tvMaxTipAmount, tvMediumTipAmount,
                    tvMinTipAmount);
        }
        // Converts the numeric id into its package:id/name form, so the message shows the name of,
        // say, R.id.tvMinTipAmount rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
