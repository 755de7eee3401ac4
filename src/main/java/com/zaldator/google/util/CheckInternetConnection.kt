package com.zaldator.google.util

import android.util.Log

import com.zaldator.google.JAplication
import com.zaldator.google.R

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Opens a TCP connection to the host and port set in the connectivity_check_host and
 * connectivity_check_port resources with a 1.5 second timeout. Any failure records the network as
 * unreachable and emits false.
 */
fun checkInternetConnectionAsync(): Single<Boolean> {
    return Single.fromCallable {
        try {
            val resources = JAplication.appContext.resources
            val address = InetSocketAddress(
                resources.getString(R.string.connectivity_check_host),
                resources.getInteger(R.integer.connectivity_check_port)
            )
            Socket().use { socket ->
                socket.connect(address, 1500) // 1.5s timeout
            }
            JAplication.isReachable = true
            true
        } catch (e: IOException) {
            Log.e("NetworkCheck", "Connection failed: ${e.message}")
            JAplication.isReachable = false
            false
        } catch (e: Exception) {
            Log.e("NetworkCheck", "Unexpected error: ${e.message}")
            JAplication.isReachable = false
            false
        }
    }.subscribeOn(Schedulers.io()) // Run network call on IO thread
        .observeOn(AndroidSchedulers.mainThread()) // UI-safe update
        .doOnError { e ->
            Log.e("NetworkCheck", "RxJava error: ${e.message}")
            // The callable catches every Exception, so this path only sees errors raised outside
            // it, and onErrorReturn keeps the Single from ending in error.
            JAplication.isReachable = false
        }
        .onErrorReturn { false } // ensures the stream doesn't crash
}

/**
 * True when the device has an active network that offers internet access. Unlike
 * checkInternetConnectionAsync, nothing is sent: only the system's view of the network is read.
 */
fun android.content.Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager ?: return false
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    return capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
