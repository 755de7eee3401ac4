/*
 * Builds a payment-form panel offering a discounted first question. It inflates a layout into
 * itself, titles it with the category's display name, shows the price as the account's balance
 * symbol followed by the given text, and passes close and place-order taps to a listener. The
 * click handlers read the listener when tapped, so it may be set after construction.
 */
package com.zaldator.google.view.paymentForm;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaldator.google.R;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.model.category.Category;

public class PaymentCCFirstQuestionDiscountView extends FrameLayout
        implements IPaymentCCForm {

    /**
     * Null until setListener is called; taps before that do nothing.
     */
    private CallbackListener listener;

    public PaymentCCFirstQuestionDiscountView(@NonNull Context context, AccountInfo userInfo, Category category, String firstQuestionCoastText) {
        super(context);
        init(context, userInfo, category, firstQuestionCoastText);
    }

    @Override
    public void setListener(CallbackListener listener) {
        this.listener = listener;
    }


    private void init(@NonNull Context context, AccountInfo userInfo, Category category, String firstQuestionCoastText) {
        // Passing this as the root attaches the layout under this frame and returns the frame, so
        // the lookups below search its children.
        View view = inflate(context, R.layout.item_payment_cc_frst_qstn_dscnt, this);
        view.findViewById(R.id.close_payment).setOnClickListener(v -> {
            if(listener != null)
                listener.onCancel();
        });

        String titleText = context.getString(R.string.pcc_frst_qstn_dscnt_title_template,
                category.getDisplayName());
        TextView tvTitle = view.findViewById(R.id.pcc_frst_qstn_dscnt_title);
        tvTitle.setText(titleText);

        TextView tvFirstQuestionPrice = view.findViewById(R.id.pcc_frst_qstn_dscnt_first_question_price);
        // No separator is added: a symbol "$" and text "0.99" give "$0.99".
        String costText = userInfo.getBalanceSymbol() + firstQuestionCoastText;
        tvFirstQuestionPrice.setText(costText);

        view.findViewById(R.id.pcc_frst_qstn_dscnt_btn_place_order).setOnClickListener(v -> {
            if (listener != null)
                listener.onSubmit();
        });
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCardNumber(String cardNumber) {
        // no actions - view without ccNumber
    }
}
