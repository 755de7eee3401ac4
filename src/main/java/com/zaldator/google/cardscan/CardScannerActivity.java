/*
 * Shows a screen with a cancel button and, on first creation only, launches card.io's scanner with
 * the three require flags copied from the starting intent. The scanner's answer arrives in
 * onActivityResult under CARD_IO_REQUEST. There a scanned card is copied field by field into the
 * app's own card model and returned. The cancel button and every handled result finish the
 * activity, so it stays open for one scan only.
 */
package com.zaldator.google.cardscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zaldator.google.databinding.ActivityCardScannerBinding;
import com.zaldator.google.model.CreditCard;

import io.card.payment.CardIOActivity;

/**
 * Scans a payment card with card.io. Takes the card.io extras io.card.payment.require* and
 * passes them on; answers RESULT_OK with a model.CreditCard under io.card.payment.scanResult, or
 * RESULT_CANCELED with no extra when the scan is cancelled or gives no card.
 */
public class CardScannerActivity extends AppCompatActivity {

    /**
     * The request code onActivityResult checks; results under any other code are ignored and do
     * not finish the activity.
     */
    private static final int CARD_IO_REQUEST = 1;

    private ActivityCardScannerBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCardScannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Answers with the same RESULT_CANCELED and no data as a failed scan, so the caller cannot
        // tell the two apart.
        binding.btnCancel.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

        // Started once; after a recreation the card.io result still arrives here.
        if (savedInstanceState == null) {
            Intent scanIntent = new Intent(this, CardIOActivity.class);
            Intent request = getIntent();
            // A flag the caller did not set is passed on as false.
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY,
                    request.getBooleanExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false));
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV,
                    request.getBooleanExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false));
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE,
                    request.getBooleanExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false));
            startActivityForResult(scanIntent, CARD_IO_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CARD_IO_REQUEST) {
            return;
        }
        if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            // This is card.io's own CreditCard, written out in full because the app's model of the
            // same simple name is imported.
            io.card.payment.CreditCard scanned = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            if (scanned != null) {
                CreditCard card = new CreditCard(scanned.cardNumber, scanned.expiryMonth, scanned.expiryYear,
                        scanned.cvv, scanned.postalCode, scanned.cardholderName);
                Intent result = new Intent();
                result.putExtra(CardIOActivity.EXTRA_SCAN_RESULT, card);
                setResult(Activity.RESULT_OK, result);
                finish();
                return;
            }
        }
        // Reached when data is null, the scan extra is missing or the parcel reads as null.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
