package app.permissions

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.ui.modifier.e_2

/**
 * Passes the application context up rather than a short-lived one.
 */
class PermissionStore(context: Context) : e_2(context.applicationContext) {

    /**
     * Private "permissions" file; both properties refer to this same instance.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("permissions", Context.MODE_PRIVATE)
    private val permissionPreferences: SharedPreferences = sharedPreferences
}
