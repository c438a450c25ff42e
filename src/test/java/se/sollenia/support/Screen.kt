package se.sollenia.support

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import bankserver.StandInApp
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** What a user sees of the app under [standIn] in every window (the activity's, dialogs', sheets'), and taps on it. */
class Screen(private val standIn: StandInApp) {

    /** Drawn alone, [view] covers its whole area: none of the screen beneath shows. */
    fun covers(view: View) = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
        .also { view.draw(android.graphics.Canvas(it)) }
        .let { drawn -> (0 until view.height step 4).all { y -> (0 until view.width step 4).all { x -> android.graphics.Color.alpha(drawn.getPixel(x, y)) == 255 } } }

    /** A finger's tap through the activity, as a device's touch reaches it, at [view]'s middle ([y] down from its top): what is on top takes it. */
    fun touch(view: View, y: Float = view.height / 2f) {
        val at = IntArray(2).also(view::getLocationInWindow)
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)
            .forEach { standIn.activity.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, it, at[0] + view.width / 2f, at[1] + y, 0)) }
    }

    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out; shown: ${texts()}; asked: ${standIn.server.requests}" }
            StandInApp.checkCrashes()
            Thread.sleep(20)
            // Lets the frames that lay lists out come, as on a device.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
    }

    fun windows(): List<View> = android.view.WindowManagerGlobal.getInstance().let {
        @Suppress("UNCHECKED_CAST")
        (it.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(it) as List<View>).toList()
    }

    fun views(root: View = standIn.activity.window.decorView): List<View> =
        listOf(root) + if (root is ViewGroup && root.isShown) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    private fun nodes(): List<SemanticsNode> = windows().flatMap(::views).filterIsInstance<ViewRootForTest>()
        .flatMap { generateSequence(listOf(it.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { n -> n.children }.ifEmpty { null } }.flatten() }

    /** The texts shown, the views' and Compose's. */
    fun texts(): List<String> = windows().flatMap(::views).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() } +
        nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    fun waitForView(match: (View) -> Boolean): View {
        var found: View? = null
        waitFor { found = windows().flatMap(::views).lastOrNull { it.isShown && match(it) }; found != null }
        return found!!
    }

    /** Taps what shows [text]: the view, or the Compose element, that takes the tap (the newest, where several show it). */
    fun click(text: String) {
        waitFor { text in texts() }
        val view = windows().flatMap(::views).lastOrNull { it.isShown && it is TextView && it.text.toString() == text }
        if (view != null) generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        else nodes().last { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            .let { generateSequence(it) { n -> n.parent }.first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }
}
