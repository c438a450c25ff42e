/*
 * Toggles the bar's clear icon as the user edits text, reacting only after each change is
 * complete.
 */
package app.alrolia.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaEmailNotificationBar

/**
 * Shows the notification bar's icon only while the text is not empty.
 */
class EmailNotificationTextWatcher(val notificationBar: AlroLiaEmailNotificationBar) : TextWatcher {
  /**
   * Nothing is needed before a change.
   */
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
  }

  /**
   * Nothing is needed during a change either.
   */
  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
  }

  /**
   * INVISIBLE hides the icon but keeps its layout space, so the bar does not shift as the icon
   * appears and disappears.
   */
  override fun afterTextChanged(s: Editable) {
    (notificationBar.binding.clearIcon as ImageView).visibility = if (s.isEmpty()) View.INVISIBLE else View.VISIBLE
  }
}
