package se.sollenia.common.util

import android.content.Context
import android.content.pm.PackageManager

/** Whether files may come from Google Drive on this device. */
object DriveUtils {
    private const val DRIVE_PACKAGE = "com.google.android.apps.docs"

    /** True, when read, if the Google Drive app is not installed. */
    fun isGoogleDriveUnavailable(context: Context): Lazy<Boolean> = lazy {
        try {
            context.packageManager.getPackageInfo(DRIVE_PACKAGE, 0)
            false
        } catch (e: PackageManager.NameNotFoundException) {
            true
        }
    }
}
