package se.sollenia.core.app.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bankserver.StandInApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The README's start command (`mvn -q test -Dtest=StartApp`), the host's part only: it starts the
 * bank's stand-in, points the app at it by the setting, and launches the manifest's launcher
 * activity under the manifest's application, as Android would (bankserver.StandInApp); lets the
 * main thread run until the window's texts settle, closes the intro that a first start opens over
 * the login screen (whose carousel then shows what the app downloaded), prints the visible texts in order and saves
 * the window as target/start.png. Not a test (its name keeps it out of `mvn verify`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @get:Rule
    val crashes = StandInApp.Crashes()

    @Test
    fun start() {
        val standIn = StandInApp()
        val app = standIn.app
        val type = standIn.activity.javaClass
        val window = standIn.activity.window.decorView

        var texts = settle(window)
        if (standIn.closeIntro()) texts = settle(window)
        println("${app.javaClass.name} / ${type.name}:")
        texts.forEach { println("  $it") }

        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window ${window.width}x${window.height} saved as ${png.absolutePath}")
        println("the bank's stand-in answered: ${standIn.server.requests}")
    }

    /** Lets the main thread run until the window's visible texts settle, and gives them. */
    private fun settle(window: View): List<String> {
        var texts = emptyList<String>()
        var stableSince = System.currentTimeMillis()
        val deadline = stableSince + 20_000
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
            val now = visibleTexts(window)
            if (now != texts) { texts = now; stableSince = System.currentTimeMillis() }
            else if (texts.isNotEmpty() && System.currentTimeMillis() - stableSince > 1_500) break
        }
        return texts
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
