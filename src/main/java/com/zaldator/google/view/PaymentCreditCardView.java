/*
 * Shows the amount due and the chosen card before an order is placed. The data constructor stores
 * account info, category, an optional forced price and the limit-message flag, then init inflates
 * the layout and wires the close, choose-card and place-order clicks to the listener. Only when
 * account data is present does init also fill in the price, the first saved card and the info
 * message. setCardNumber, called from init or later by the host, shows a card and enables
 * ordering.
 */
package com.zaldator.google.view;

import android.content.Context;
import android.graphics.Paint;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaldator.google.R;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.model.category.Category;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.PriceHelper;
import com.zaldator.google.view.paymentForm.IPaymentCCForm;

/**
 * A view displaying the credit card payment form
 */
public class PaymentCreditCardView extends FrameLayout implements IPaymentCCForm {

    private CallbackListener listener;
    private TextView viewCardNumber, viewAmount, viewAmountStruck, viewTitle, viewInfoMessage;
    private Button placeOrderBtn;
    private View divider;

    private AccountInfo accountInfo;
    private Category category;
    /**
     * When non-null, replaces the category price as the amount charged, with the category price
     * shown struck through beside it; a value of 0 also shows the free question notice.
     */
    private Integer forcedPrice;
    private Boolean showQuestionLimitMessage;

    public PaymentCreditCardView(Context context,
                                 AccountInfo accountInfo,
                                 Category category,
                                 Integer forcedPrice,
                                 Boolean showQuestionLimitMessage) {
        super(context);
        this.accountInfo = accountInfo;
        this.category = category;
        this.forcedPrice = forcedPrice;
        this.showQuestionLimitMessage = showQuestionLimitMessage;
        // Fields are assigned before init because init reads them; the layout constructors skip
        // this assignment and leave them null.
        init(context);
    }

    public PaymentCreditCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaymentCreditCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context) {
        // init view
        View contentView = inflate(context, R.layout.item_payment_credit_card, this);

        // log event
        CrashHandler.log("Show payment options screen");

        // set close listener
        contentView.findViewById(R.id.close_payment).setOnClickListener(view -> {
            if (null != listener) {
                listener.onCancel();
            }
        });

        viewTitle = (TextView) contentView.findViewById(R.id.amount_title);
        viewInfoMessage = (TextView) contentView.findViewById(R.id.info_message);
        divider = contentView.findViewById(R.id.divider);

        // Amount views
        viewAmountStruck = (TextView) contentView.findViewById(R.id.amount_money_struck);
        // OR-ing in the strike flag keeps the view's existing paint flags.
        viewAmountStruck.setPaintFlags(viewAmountStruck.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewAmount = (TextView) contentView.findViewById(R.id.amount_money);

        // set choose credit card button
        contentView.findViewById(R.id.add_new_creditcard).setOnClickListener(view -> {
            if (null != listener) {
                listener.onChooseCreditCard();
            }
        });

        viewCardNumber = (TextView) contentView.findViewById(R.id.credit_card_number);

        // set place order button
        placeOrderBtn = (Button) contentView.findViewById(R.id.btn_place_order);
        placeOrderBtn.setOnClickListener(view -> {
            if (null != listener) {
                listener.onSubmit();
            }
        });

        // the layout constructors supply no account data to display
        if (accountInfo == null || showQuestionLimitMessage == null) {
            return;
        }

        // set amount
        String expertName = getExpertName(category);
        String expertAmountText = getResources().getString(R.string.amount_to_talk_with, expertName);
        int questionPrice = PriceHelper.getPrice(category);
        // Example: a category price of 30 with a forced price of 10 shows 10 as the amount and 30
        // struck through, both prefixed with the balance symbol.
        if (forcedPrice != null) {
            setPaymentAmount(expertAmountText,
                    accountInfo.getBalanceSymbol(),
                    questionPrice,
                    forcedPrice);

            if (forcedPrice == 0) {
                contentView.findViewById(R.id.enjoy_free_question).setVisibility(View.VISIBLE);
            }
        } else {
            // Without a forced price only the category price is shown, and the struck view's text
            // is left untouched.
            setPaymentAmount(expertAmountText, accountInfo.getBalanceSymbol(), questionPrice);
        }

        // show preselected credit card if exists
        if (accountInfo.getPaymentSourcesCount() > 0) {
            // Only the first payment source is shown, read as a credit card; the count check
            // guards the get(0).
            String ccNumber = accountInfo.getPaymentSources()
                    .get(0)
                    .getCreditCardPaymentSource()
                    .getCardNumber();
            setCardNumber(ccNumber);
        }

        // set info message
        if (showQuestionLimitMessage) {
            viewInfoMessage.setVisibility(VISIBLE);
            divider.setVisibility(GONE);
            // Trial and non-trial subscriptions get different limit wording, both naming the
            // expert type; the divider is hidden while the message shows.
            String infoMessage = accountInfo.isSubscriptionOnTrialPeriod()
                    ? getResources().getString(R.string.questions_limit_trial, getExpertName(category))
                    : getResources().getString(R.string.questions_limit_non_trial, getExpertName(category));
            viewInfoMessage.setText(infoMessage);
        } else {
            viewInfoMessage.setVisibility(GONE);
            divider.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setListener(CallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCardNumber(String cardNumber) {
        viewCardNumber.setText(cardNumber);
        viewCardNumber.setTextColor(getResources().getColor(android.R.color.black));
        // Ordering is enabled here, once some card number is displayed; the text is also
        // recoloured black.
        placeOrderBtn.setEnabled(true);
    }

    private void setPaymentAmount(String title, String currencySymbol, int amount) {
        viewTitle.setText(title);
        viewAmount.setText(currencySymbol + amount);
    }

    /**
     * Argument order matters: the struck price is shown as the main amount and the amount goes
     * into the struck-through view.
     */
    private void setPaymentAmount(String title, String currencySymbol, int amount, int struck) {
        setPaymentAmount(title, currencySymbol, struck);
        viewAmountStruck.setText(currencySymbol + amount);
    }

    private String getExpertName(Category category) {
        // Falls back to the generic expert string when no category is given.
        return (category == null) ? getResources().getString(R.string.expert) : category.getExpertType();
    }

    @Override
    public View getView() {
        // Returns this view itself for IPaymentCCForm callers.
        return PaymentCreditCardView.this;
    }
}
