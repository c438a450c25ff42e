/*
 * Holds a mutable text; the constructor's context argument is not kept as a property.
 */
package app.cache

import android.content.Context

class TextHolder(
    context: Context,
    var text: String
)
