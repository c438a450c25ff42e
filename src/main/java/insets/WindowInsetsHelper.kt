package insets

import androidx.core.view.OnApplyWindowInsetsListener
import se.sollenia.login.carousel.PaddingInsetsListener

/** Pads a screen's content by the system bars' insets, top and bottom. */
object WindowInsetsHelper : OnApplyWindowInsetsListener by PaddingInsetsListener(false)
