package app.alrolia.listeners

import android.view.ViewTreeObserver
import se.sollenia.core.app.alrolia.singlethread.ReplySheetState
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaChatBar

/**
 * Picks the reply sheet state for the chat bar before it is drawn. When the state changes,
 * the current draw is cancelled.
 */
class ChatBarPreDrawListener(val chatBar: AlroLiaChatBar) : ViewTreeObserver.OnPreDrawListener {
  override fun onPreDraw(): Boolean {
    // A state of EXPANDED is kept as it is. Otherwise the bar is LOCKED at max height and GROWING
    // below it.
    val targetState = if (chatBar.currentReplySheetState == ReplySheetState.EXPANDED) ReplySheetState.EXPANDED else {
      if (chatBar.isAtMaxHeight()) ReplySheetState.LOCKED else ReplySheetState.GROWING
    }

    if (targetState != chatBar.currentReplySheetState) {
      chatBar.setReplySheetState(targetState)
      // Returning false cancels this frame, so the bar is not drawn in the outdated state.
      return false
    }

    return true
  }
}
