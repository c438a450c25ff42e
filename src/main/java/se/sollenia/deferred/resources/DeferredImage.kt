/*
 * Parcelable descriptions of where an image comes from: a path string, a File, an Android Uri or a
 * drawable resource id; none of them loads anything.
 */
package se.sollenia.deferred.resources

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

sealed interface DeferredImage : Parcelable {
    @Parcelize
    data class Path(val path: String) : DeferredImage

    @Parcelize
    data class File(val file: java.io.File) : DeferredImage

    @Parcelize
    data class Uri(val uri: android.net.Uri) : DeferredImage

    @Parcelize
    data class Resource(@DrawableRes val id: Int) : DeferredImage
}
