/*
 * A credit card entry form for adding a card or editing an existing one. Construction inflates the
 * layout, fills the fields from a given card, wires clicks to a CallbackListener and builds the
 * validator set over the inputs. The chosen expiry lives in a per-view Calendar, set from the date
 * picker, scanned card data or the existing card. toPaymentSource reads the card number, CVV, zip
 * and that Calendar's month and year into a new payment source, while isValid runs the validator
 * set.
 */
package com.zaldator.google.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaldator.google.R;
import com.zaldator.google.model.accountinfo.BillingAddress;
import com.zaldator.google.model.accountinfo.CreditCardPaymentSource;
import com.zaldator.google.model.accountinfo.PaymentSource;
import com.zaldator.google.util.DialogHelper;
import com.zaldator.google.util.validator.creditcard.AbstractValidator;
import com.zaldator.google.util.validator.creditcard.EmptyValidator;
import com.zaldator.google.util.validator.creditcard.ExclusiveValidatorSet;
import com.zaldator.google.util.validator.creditcard.FixedLengthValidator;

import io.card.payment.CreditCard;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressLint("ViewConstructor")
public class EditCreditCardView extends FrameLayout {
    /**
     * Holds the selected expiry as the first day of its month; until a date is set it keeps the
     * time the view was created, so toPaymentSource would report the current month and year.
     */
    private final Calendar CALENDAR = Calendar.getInstance();
    /**
     * Fixed to the US locale so the two-digit month/year text does not vary with device settings.
     */
    private static final DateFormat EXPIRY_DATE_FORMAT = new SimpleDateFormat("MM/yy", Locale.US);

    private EditText ccNumberView, ccCvvView, ccZipView;
    private ExclusiveValidatorSet validatorSet;
    private TextView ccExpiryDateView;
    private CallbackListener listener;

    public EditCreditCardView(FragmentActivity context, CreditCardPaymentSource cc) {
        super(context);
        init(context, cc);
    }

    public PaymentSource toPaymentSource() {
        String ccNumber = ccNumberView.getText().toString();
        // Calendar months are 0-based, so adding 1 restores the card month: an expiry shown as
        // 03/yy yields month 3.
        CreditCardPaymentSource creditCard = new CreditCardPaymentSource(ccNumber,
                CALENDAR.get(Calendar.MONTH) + 1,
                CALENDAR.get(Calendar.YEAR),
                ccCvvView.getText().toString(),
                new BillingAddress(ccZipView.getText().toString()));
        return new PaymentSource("CreditCard", creditCard);
    }

    public void fillWithScannedCCData(CreditCard data) {
        ccNumberView.setText(data.cardNumber);
        ccCvvView.setText(data.cvv);
        ccZipView.setText(data.postalCode);
        // scanned month is 1-based, calendar month is 0-based
        setExpiryDate(data.expiryYear, data.expiryMonth - 1);
    }

    public void setListener(CallbackListener listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        return validatorSet.validate();
    }

    private void init(@NonNull FragmentActivity context, CreditCardPaymentSource cc) {
        // init view
        View contentView = inflate(context, R.layout.item_edit_credit_card, this);

        TextView cancelView = (TextView) contentView.findViewById(R.id.edit_creditcard_title);
        ccNumberView = (EditText) contentView.findViewById(R.id.credit_card_value);
        ccExpiryDateView = (TextView) contentView.findViewById(R.id.credit_card_expiration);
        ccCvvView = (EditText) contentView.findViewById(R.id.credit_card_cvv);
        ccZipView = (EditText) contentView.findViewById(R.id.credit_card_zip);
        validatorSet = createValidatorSet(contentView);

        if (cc != null) {
            // fill with cc data if object available
            cancelView.setText(getResources().getString(R.string.edit_creditcard));
            // Dashes are stripped so the field holds digits only, e.g. 4111-1111 becomes 41111111.
            ccNumberView.setText(cc.getCardNumber().replaceAll("-", ""));
            if (cc.getBillingAddress() != null) {
                ccZipView.setText(cc.getBillingAddress().getZip());
            }
            setExpiryDate(cc);
        }

        // set listeners
        OnClickListener onCancelClicked = view -> {
            if (null != listener) {
                listener.onCancel();
            }
        };
        cancelView.setOnClickListener(onCancelClicked);
        contentView.findViewById(R.id.close_payment).setOnClickListener(onCancelClicked);

        // set scan cc button
        contentView.findViewById(R.id.cardio_icon).setOnClickListener(view -> {
            if (null != listener) {
                listener.onCardIoClicked();
            }
        });

        // set date picker dialog for expiration date field
        ccExpiryDateView.setOnClickListener(view -> {
            // The picker's month is already 0-based, so it passes straight to setExpiryDate
            // without the -1 applied to card data.
            DatePickerDialog.OnDateSetListener callback = (view1, year, month, dayOfMonth) -> setExpiryDate(year, month);
            DialogHelper.createExpiryDatePickerDialog(context, callback).show();
        });

        // submit listener
        contentView.findViewById(R.id.btn_save_card).setOnClickListener(view -> {
            if (null != listener) {
                listener.onSubmit();
            }
        });
    }

    private ExclusiveValidatorSet createValidatorSet(View contentView) {
        ExclusiveValidatorSet set = new ExclusiveValidatorSet();
        // Each field's empty check is added before its vendor or length check, and the fields are
        // registered in the order number, expiry, CVV, zip.
        set.add(new EmptyValidator(ccNumberView, contentView))
                .add(new VendorValidator(ccNumberView, contentView))
                .add(new EmptyValidator(ccExpiryDateView, contentView))
                .add(new EmptyValidator(ccCvvView, contentView))
                .add(new FixedLengthValidator(ccCvvView, contentView, new int[]{3, 4}, "3 or 4"))
                .add(new EmptyValidator(ccZipView, contentView))
                .add(new FixedLengthValidator(ccZipView, contentView, new int[]{5}, "5"));
        return set;
    }

    private void setExpiryDate(CreditCardPaymentSource cc) {
        setExpiryDate(cc.getExpiryYear(), cc.getExpiryMonth() - 1);
    }

    private void setExpiryDate(int year, int month) {
        // Pins the day to 1 so any date within a month gives the same value; the text shows only
        // month and year, e.g. (year, 2) renders as 03/yy.
        CALENDAR.set(year, month, 1);
        ccExpiryDateView.setText(EXPIRY_DATE_FORMAT.format(CALENDAR.getTime()));
    }

    /**
     * Lets the hosting screen react to cancel (title text or close icon), the card scan icon and
     * the save button; each click is ignored while no listener is set.
     */
    public interface CallbackListener {
        void onCancel();
        void onCardIoClicked();
        void onSubmit();
    }

    /**
     * Rejects a number for which CreditCardPaymentSource.determineVendor returns null, supplying
     * cc_vendor_invalid as its error text.
     */
    public static class VendorValidator extends AbstractValidator {
        public VendorValidator(@NonNull TextView field, @NonNull View contentView) {
            super(field, contentView);
        }

        @Override
        protected boolean isValid(TextView field) {
            String vendor = CreditCardPaymentSource.determineVendor(field.getText().toString());
            return vendor != null;
        }

        @Override
        protected String getErrorString(Resources resources) {
            return resources.getString(R.string.cc_vendor_invalid);
        }
    }
}
