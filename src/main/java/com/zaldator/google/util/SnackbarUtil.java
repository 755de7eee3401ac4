/*
 * Builds and shows top-of-screen TSnackbar banners: white text on green for notifications and on
 * the error background for warnings. create does all the styling and applies edge-to-edge insets
 * last. The show methods log an analytics event, then build and show the banner. They skip showing
 * when the view or message is null.
 */
package com.zaldator.google.util;

import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.zaldator.google.R;
import com.zaldator.google.service.AnalyticsHandler;

public class SnackbarUtil {

    /**
     * actionText is a string resource id, and 0 means no action button is added. The text is
     * limited to three lines.
     */
    public static TSnackbar create(View view, String text, boolean notification, int actionText, View.OnClickListener action) {
        // The duration grows by 20 per character above a base of 4000, so a 50-character message
        // gets 5000.
        TSnackbar notificationBar = TSnackbar.make(view, text, text.length() * 20 + 4000);
        notificationBar.setActionTextColor(Color.WHITE);

        if (actionText != 0) {
            notificationBar.setAction(view.getResources().getString(actionText), action);
        }

        View snackbarView = notificationBar.getView();
        snackbarView.setBackgroundResource(
            notification ? R.color.text_green : R.color.error_background
        );

        // Depends on the library's layout containing a view with the snackbar_text id.
        TextView snackbarTextView = snackbarView.findViewById(R.id.snackbar_text);
        snackbarTextView.setTextColor(Color.WHITE);
        snackbarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            view.getResources().getDimension(R.dimen.font_normal));
        snackbarTextView.setLineSpacing(0, 1.2f);
        snackbarTextView.setMaxLines(3);
        notificationBar.setMaxWidth(3000);

        ContextExtensionsKt.applySnackbarEdgeToEdgeInsets(snackbarView, view);

        return notificationBar;
    }

    /**
     * The resource is resolved only when a view exists, because its resources are needed for the
     * lookup.
     */
    public static void showWarning(View view, int idMessage) {
        if (view != null) {
            String message = view.getResources().getString(idMessage);
            SnackbarUtil.showWarning(view, message);
        }
    }

    public static void showWarning(View view, String message) {
        showWarning(view, message, 0, null);
    }

    public static void showWarning(View view, String message, int idAction, View.OnClickListener action) {
        // The event is logged even when the view or message is null and nothing is shown.
        AnalyticsHandler.log("error_banner_display");

        if (view != null && message != null) {
            TSnackbar notification = create(view, message, false, idAction, action);
            notification.show();
        }
    }

    public static void showNotification(View view, String message, int idAction, View.OnClickListener action) {
        AnalyticsHandler.log("notification_banner_display");

        if (view != null && message != null) {
            TSnackbar notification = create(view, message, true, idAction, action);
            notification.show();
        }
    }

    /**
     * Shows the offline warning with a settings action that opens the wireless settings screen.
     * Unlike the other show methods, it logs no analytics event.
     */
    public static void showOfflineWarning(View view) {
        if (view != null && view.getContext() != null) {
            TSnackbar notification = SnackbarUtil.create(
                view,
                view.getResources().getString(R.string.offline_warning),
                false,
                R.string.title_settings,
                (View v) -> v.getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS))
            );
            notification.show();
        }
    }
}
