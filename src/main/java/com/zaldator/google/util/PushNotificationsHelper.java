/*
 * Registers and removes this device's push token on the server, and posts local notifications with
 * an optional launcher badge count. The two network methods build a registration from the account
 * id and token and run the call on the IO scheduler. They deliver results on the main thread
 * through RxJavaExtensions.safeSubscribe, tagged with the method name. The two show methods create
 * the notification channel, build the notification and post it under an id taken from the clock.
 * They differ in importance, priority, category and when the badge is set.
 */
package com.zaldator.google.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zaldator.google.R;
import com.zaldator.google.model.PushDeviceRegistration;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.network.INetworkProvider;

import me.leolin.shortcutbadger.ShortcutBadger;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PushNotificationsHelper {

    /**
     * Passed to the builder constructor, but each builder then sets its channel to channel_id, so
     * notifications are posted to channel_id.
     */
    private final static String CHANNEL = "miscellaneous";

    public static void registerToken(@NonNull final INetworkProvider networkProvider,
                                     @NonNull final AccountInfo accountInfo,
                                     @NonNull final String token,
                                     @NonNull final Action1<PushDeviceRegistration> onRegisteredCallback) {
        // Errors go to an empty handler and are dropped.
        registerToken(networkProvider, accountInfo, token, onRegisteredCallback, throwable -> {});
    }

    public static void registerToken(@NonNull final INetworkProvider networkProvider,
                                     @NonNull final AccountInfo accountInfo,
                                     @NonNull final String token,
                                     @NonNull final Action1<PushDeviceRegistration> onRegisteredCallback,
                                     @NonNull final Action1<Throwable> onErrorCallback) {
        // Registration and removal send the same payload, account id plus token; the server call
        // chosen decides which one happens.
        final PushDeviceRegistration pushRegistration = new PushDeviceRegistration(accountInfo.getId(), token);

        RxJavaExtensions.safeSubscribe(networkProvider
                        .updatePushDeviceRegistration(pushRegistration)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                onRegisteredCallback,
                onErrorCallback,
                "PushNotificationsHelper.registerToken");
    }

    public static void unregisterToken(@NonNull final INetworkProvider networkProvider,
                                     @NonNull final AccountInfo accountInfo,
                                     @NonNull final String token,
                                       @NonNull final Action1<PushDeviceRegistration> onSuccess,
                                       @NonNull final Action1<Throwable> onError) {
        final PushDeviceRegistration pushRegistration = new PushDeviceRegistration(accountInfo.getId(), token);

        RxJavaExtensions.safeSubscribe(networkProvider
                        .deletePushDeviceRegistration(pushRegistration)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                onSuccess,
                onError,
                "PushNotificationsHelper.unregisterToken");
    }

    public static boolean showNotification(@NonNull final Context context,
                                @Nullable final String title,
                                @Nullable final String text,
                                @Nullable final PendingIntent pendingIntent,
                                @Nullable final Integer badgeNumber) {

        final NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Both show methods use this same channel id and create the channel on every call; here it
        // has default importance.
        final NotificationChannel mChannel = new NotificationChannel("channel_id",
                "Notification",
                NotificationManager.IMPORTANCE_DEFAULT);

        notificationManager.createNotificationChannel(mChannel);

        // setChannelId below overrides the channel passed to the constructor.
        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, CHANNEL)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setSound(soundUri)
                        .setSmallIcon(R.drawable.ja_icon_tiny)
                        .setChannelId("channel_id")
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));

        // Null or empty arguments are left off the notification rather than causing a failure.
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }

        if (!TextUtils.isEmpty(text)) {
            builder.setContentText(text);
            // BigTextStyle lets long text expand instead of being cut to one line.
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        }

        if (badgeNumber != null) {
            // Here the badge is updated before posting; the on-screen variant posts first.
            ShortcutBadger.applyCount(context, badgeNumber);
        }

        // Calls in different milliseconds get different ids from the truncated clock, so
        // notifications stack instead of replacing each other. The method returns true regardless.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
        return true;
    }

    public static boolean showOnScreenNotification(@NonNull final Context context,
                                @Nullable final String title,
                                @Nullable final String text,
                                final @Nullable PendingIntent pendingIntent,
                                @Nullable final Integer badgeNumber) {

        final NotificationManager notificationManager = context
                .getSystemService(NotificationManager.class);

        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // High importance, PRIORITY_HIGH and the msg category ask the system to show this
        // notification on screen as a heads-up.
        final NotificationChannel mChannel = new NotificationChannel("channel_id",
                "Notification",
                NotificationManager.IMPORTANCE_HIGH);

        mChannel.setDescription("description");
        notificationManager.createNotificationChannel(mChannel);


        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, CHANNEL)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(soundUri)
                        .setSmallIcon(R.drawable.ja_icon_tiny)
                        .setChannelId("channel_id")
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                        .setCategory("msg");

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }

        if (!TextUtils.isEmpty(text)) {
            builder.setContentText(text);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        }

        notificationManager.notify((int) System.currentTimeMillis(), builder.build());

        if (badgeNumber != null) {
            ShortcutBadger.applyCount(context, badgeNumber);
        }

        return true;
    }

    public static void changeBadgeCount(@NonNull final Context context,
                                        final Integer badgeNumber){
        // Zero clears the badge; any other count replaces it.
        if(badgeNumber == 0){
            ShortcutBadger.removeCount(context);
        } else {
            ShortcutBadger.applyCount(context, badgeNumber);
        }
    }
}
