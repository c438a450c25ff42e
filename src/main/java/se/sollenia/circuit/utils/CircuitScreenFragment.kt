/*
 * Shows a Circuit navigation flow inside a fragment. The start screen is read from the fragment
 * arguments under "screen-key". onCreateView returns a ComposeView that renders
 * NavigableCircuitContent inside SebTheme, with a saveable back stack rooted at that screen.
 * Subclasses supply the Circuit instance.
 */
package se.sollenia.circuit.utils

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.util.BaseFragment
import com.melsanor.apputils.fragment.computeWhenCreated
import com.slack.circuit.backstack.rememberSaveableBackStack
import com.slack.circuit.foundation.Circuit
import com.slack.circuit.foundation.NavigableCircuitContent
import com.slack.circuit.foundation.rememberCircuitNavigator
import com.slack.circuit.runtime.screen.Screen
import se.sollenia.compose.SebTheme
import util.finish

abstract class CircuitScreenFragment : BaseFragment(0) {

    /**
     * Subclasses provide the Circuit that NavigableCircuitContent uses to render each screen on
     * the back stack.
     */
    abstract val circuit: Circuit
    private val screen: Screen by computeWhenCreated {
        val bundle = requireArguments()
        // From API 33 the typed getParcelable overload is used, and older versions fall back to
        // the deprecated untyped call.
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("screen-key", Screen::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable("screen-key")
        }
        // Throws IllegalStateException when the "screen-key" argument is absent.
        checkNotNull(parcelable) as Screen
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SebTheme {
                    // The back stack starts with the screen passed in the fragment arguments
                    val backStack = rememberSaveableBackStack(root = screen)
                    // A back press that reaches this handler finishes the activity.
                    BackHandler { finish(requireActivity()) }
                    NavigableCircuitContent(
                        navigator = rememberCircuitNavigator(backStack),
                        backStack = backStack,
                        circuit = circuit,
                    )
                }
            }
        }
    }
}
