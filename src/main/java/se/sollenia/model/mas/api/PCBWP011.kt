package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A Swish agreement on an account (PCBWP011), told apart by its type code (private, company or
 * company trade).
 */
@Parcelize
class PCBWP011(val typeCode: String) : Parcelable
