package se.sollenia.deferred.resources

import android.content.Context
import android.os.Parcelable

/**
 * A parcelable value, such as a color, that is resolved to [T]
 * with an Android [Context]. See [DeferredColor] as an example.
 */
sealed interface DeferredAndroidResource<T : Any> : Parcelable {
    /**
     * Results depend on the given context's resources and theme.
     */
    fun resolve(context: Context): T
}
