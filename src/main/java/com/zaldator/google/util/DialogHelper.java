/*
 * Builds dialogs for a FragmentActivity and finds one fragment type among its fragments.
 * createDialog and noTitleDialog wrap a view in a plain Dialog stretched to full screen width,
 * createDialog also pinning it to the bottom over a transparent background.
 * createExpiryDatePickerDialog builds a material alert around a date picker limited to now or
 * later with the day spinner hidden, and passes the picked year and month to the caller's
 * listener. Each method returns the dialog without showing it.
 */
package com.zaldator.google.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zaldator.google.R;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertListFragment;

public class DialogHelper {
    public static FavoriteExpertListFragment getFragment(FragmentActivity activity){
        FavoriteExpertListFragment fragment =null;
        // Keeps looping after a match, so the last FavoriteExpertListFragment in manager order is
        // returned, or null if there is none.
        for (Fragment frag: activity.getSupportFragmentManager().getFragments()){
            if(frag instanceof FavoriteExpertListFragment){
                fragment= (FavoriteExpertListFragment) frag;
            }
        }
        return fragment;
    }

    public static Dialog createDialog(View dialogView, FragmentActivity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(dialogView);
        // create() runs before the window is touched so getWindow() and its attributes are set up.
        dialog.create();

        // The transparent background lets the inflated view's own shape and corners show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the current attributes first so only width, height, gravity and offsets change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.x = 0;
        lp.y = 0;
        dialog.getWindow().setAttributes(lp);
        // Sets the animation style on the window's live attributes after setAttributes.
        dialog.getWindow().getAttributes().windowAnimations = R.style.AppDialogTheme;

        return dialog;
    }

    public static Dialog createExpiryDatePickerDialog(FragmentActivity activity, DatePickerDialog.OnDateSetListener listener) {
        // inflate the layout
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.item_expiry_date_picker_dialog, null, false);

        // don't allow dates in the past
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.expiry_date_picker);
        // One second back from now, so today is still selectable despite the time passing while
        // the dialog opens.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);

        // hide the system day spinner, only month and year are picked
        int id = Resources.getSystem().getIdentifier("day", "id", "android");
        if (id != 0){
            View tableRow = datePicker.findViewById(id);
            if (tableRow != null) {
                tableRow.setVisibility(View.GONE);
            }
        }

        // build the dialog
        return new MaterialAlertDialogBuilder(activity, R.style.AppTheme_SpinnerDatePickerDialog)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The day is still passed on and is whatever the hidden spinner holds, so
                    // listeners should read only year and month.
                    listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .setView(view)
                .create();
    }

    /**
     * Full-width dialog with a scrollable text and one OK button, without the transparent
     * background or bottom gravity of createDialog.
     */
    public static Dialog noTitleDialog(FragmentActivity activity, String text, View.OnClickListener callBack) {
        Dialog dialog = new Dialog(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.item_forgot_password_dialog, null, false);
        dialog.setContentView(dialogView);
        dialog.create();

        TextView dialogText = dialogView.findViewById(R.id.dialog_text);
        dialogText.setText(text);
        dialogText.setMovementMethod(new ScrollingMovementMethod());
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, and the callback receives a null
            // view.
            dialog.dismiss();
            if (callBack != null){
                callBack.onClick(null);
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

}
