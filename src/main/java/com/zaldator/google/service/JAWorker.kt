/*
 * Runs as a one-off background job that reports the device's push token and account id to the
 * server after a push arrives. JAWorkerFactory must set prefs and networkProvider before doWork
 * runs. Three guard checks can stop the job early. Every path, including the network request, ends
 * in Result.success, so WorkManager never retries it.
 */
package com.zaldator.google.service

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zaldator.google.model.PushDeviceRegistration
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.util.safeSubscribe
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class JAWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Set by JAWorkerFactory after construction; under any other factory these stay uninitialized
     * and doWork throws.
     */
    lateinit var prefs: IPrefs
    lateinit var networkProvider: INetworkProvider

    @SuppressLint("TimberTagLength")
    override fun doWork(): Result {
        Log.d(TAG, "Worker works")

        val pushNotificationsToken: String? = prefs.pushNotificationsToken
        val accountInfo = prefs.accountInfo
        // Built before the checks, so it may hold nulls, but it is sent only once all three checks
        // pass.
        val registration = PushDeviceRegistration(accountInfo?.id, pushNotificationsToken)

        // assertCondition returns false when its condition fails, and that ends the job.
        if (!(CrashHandler.assertCondition(pushNotificationsToken != null, "Device token missing"))) {
            return Result.success()
        }

        if (!(CrashHandler.assertCondition(accountInfo != null && accountInfo.username != null, "User not signed in"))) {
            return Result.success()
        }

        // Fails only when a user exists without an id. Having no user passes.
        if (!(CrashHandler.assertCondition(
                prefs.currentUser == null || prefs.currentUser?.id != null,
                "CurrentUser data is empty "))
        ) {
            return Result.success()
        }

        // The request runs on the io scheduler and doWork returns before it finishes; its outcome
        // is only logged.
        val subscription = networkProvider.updatePushDeviceStatus(registration)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        subscription.safeSubscribe(
            TAG,
            { result ->
                if (result.isSuccess) {
                    Log.d(TAG, "Worker works and notification status sent")
                }
            },
            { error ->
                Log.d(TAG, "Worker works and got request error" + error.message)
            }
        )

        return Result.success()
    }
}

/**
 * Top-level in the package, so other files in it can use TAG; in JAFirebaseMessagingService the
 * private companion TAG takes precedence.
 */
const val TAG = "JAWorker"
