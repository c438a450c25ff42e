/*
 * Pushes the banner above the system bars by setting its bottom margin from the bottom system-bar
 * inset each time insets are dispatched.
 */
package se.sollenia.login.carousel

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Updates the banner's bottom margin so that it sits above the system bars.
 */
class BannerInsetsListener(
    val fragment: LoginFragment,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val insetsBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        val binding = fragment.binding
        val banner = binding.banner.banner
        val params = banner.layoutParams as ViewGroup.MarginLayoutParams

        params.bottomMargin = insetsBars.bottom
        // Assigning the params back requests a new layout so the new margin takes effect.
        banner.layoutParams = params

        return WindowInsetsCompat.CONSUMED
    }
}
