/*
 * Defines a broadcast receiver, nested in NetworkMonitor, that reacts only to connectivity-change
 * broadcasts.
 */
package com.melsanor.apputils.common.coroutines

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class NetworkMonitor {

    @SuppressLint("MissingPermission")
    internal class NetworkReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // The when has no else branch, so a null action or any other action matches nothing
            // and onReceive returns without effect.
            when (intent.action) {
                // A connectivity change always ends in a NullPointerException here.
                ConnectivityManager.CONNECTIVITY_ACTION -> throw NullPointerException()
            }
        }
    }
}
