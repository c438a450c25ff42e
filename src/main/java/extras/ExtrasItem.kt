/*
 * Holds one key-value row whose key is a string resource ID, text, or neither.
 */
package extras

import androidx.annotation.StringRes

data class ExtrasItem(@StringRes val keyResId: Int?, val key: String?, val value: String?)
