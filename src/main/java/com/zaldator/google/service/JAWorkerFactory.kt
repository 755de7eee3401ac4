/*
 * Creates WorkManager workers by reflection and hands the shared network provider and prefs to any
 * JAWorker it builds.
 */
package com.zaldator.google.service

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.prefs.IPrefs

class JAWorkerFactory(
    private val networkProvider: INetworkProvider,
    private val prefs: IPrefs
) : WorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        // The class must extend Worker and have a (Context, WorkerParameters) constructor;
        // otherwise the reflective calls throw instead of returning null.
        return Class.forName(workerClassName).asSubclass(Worker::class.java)
            .getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(appContext, workerParameters).apply {
                (this as? JAWorker)?.let {
                    this@JAWorkerFactory.networkProvider.let { networkProvider -> it.networkProvider = networkProvider }
                    this@JAWorkerFactory.prefs.let { prefs -> it.prefs = prefs }
                }
            }
    }
}
