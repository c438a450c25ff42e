package se.sollenia.lib.domain.model.tink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What opens the bank's own app while a credential waits for it. */
@Parcelize
data class ThirdPartyAppAuthenticationInfo(
    val androidIntentInfo: AndroidIntentInfo?,
) : Parcelable {

    @Parcelize
    data class AndroidIntentInfo(
        val intentUri: String?,
        val packageName: String?,
    ) : Parcelable
}
