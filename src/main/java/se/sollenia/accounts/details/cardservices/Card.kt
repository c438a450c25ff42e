/*
 * Parcelable record of one card's identifier and printed details, letting it be passed in bundles;
 * type may be null.
 */
package se.sollenia.accounts.details.cardservices

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import se.sollenia.model.mas.adapter.account.MasCardType

@Parcelize
data class Card (
    val cardId: String,
    val type: MasCardType? = null,
    val cardNumber: String,
    val nameOnCard: String,
    val expireDate: String,
) : Parcelable
