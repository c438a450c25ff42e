/*
 * Holds the private "permissions" SharedPreferences file and hands the application context to
 * BaseValueProvider.
 */
package app.permissions

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.ui.modifier.BaseValueProvider

class PermissionStore(context: Context) : BaseValueProvider(context.applicationContext) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("permissions", Context.MODE_PRIVATE)
    /**
     * Refers to the same SharedPreferences instance, not a second file.
     */
    private val permissionPreferences: SharedPreferences = sharedPreferences
}
