package se.sollenia.feature.tools.bankidandsecurity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.fragment.app.Fragment

/** Whether the device has a network that reaches the internet, so that a link can be opened. */
internal fun Fragment.hasNetworkConnection(): Boolean {
    val connectivityManager = requireContext().getSystemService(ConnectivityManager::class.java)
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
