/*
 * A card model for a secondary overview action, with a Type that names two action kinds. Every
 * SecondaryAction equals every other one, and both the item check and the content check rely on
 * that equality.
 */
package se.sollenia.accounts.overview.p27.adapter.listitems

import cards.CardModel

class SecondaryAction : CardModel {

  // Construction always fails; no instance of this class is ever created.
  init {
    throw NullPointerException()
  }

  enum class Type { LIQUIDITY_DIAGRAM, MANAGE_OTHER_BANKS }

  override fun getId() = null

  override fun getPayload() = null

  override fun isItemTheSame(other: CardModel) = other == this

  override fun isContentTheSame(other: CardModel) = other == this

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SecondaryAction) return false
    return true
  }

  override fun hashCode(): Int {
    throw NullPointerException()
  }

  override fun toString() =
      "SecondaryAction(titleResId=0, iconResId=0, actionType=null)"
}
