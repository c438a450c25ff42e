package se.sollenia.model.mas2.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The content of a custody account as the newer backend sends it; it travels in parcels with the
 * account.
 */
@Parcelize
class MasCustodyAccountContent : Parcelable
