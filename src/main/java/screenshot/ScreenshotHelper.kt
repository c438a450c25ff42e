package screenshot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.DocumentsContract
import java.io.IOException

/**
 * Saves what the activity shows as a PNG image in a folder (document tree) that the user picked.
 */
class ScreenshotHelper(private val activity: Activity) {
    /** Saves the screenshot in the folder just picked. */
    fun setBaseDocumentTreeUri(uri: Uri) {
        takeScreenshot(uri)
    }

    /** The folder just picked, as the transaction details screen sets it: the screenshot is saved there. */
    var baseDocumentTreeUri: Uri = Uri.EMPTY
        @JvmName("assignBaseDocumentTreeUri") set(value) { field = value; takeScreenshot(value) }

    /** True when the image was written; false when the screen has no size yet or the folder refused it. */
    fun takeScreenshot(treeUri: Uri): Boolean {
        val view = activity.window.decorView.rootView
        if (view.width == 0 || view.height == 0) return false
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val resolver = activity.contentResolver
        return try {
            val folder = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri))
            val image = DocumentsContract.createDocument(resolver, folder, "image/png", "screenshot_${System.currentTimeMillis()}.png")
            image != null && resolver.openOutputStream(image)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } == true
        } catch (e: IOException) {
            false
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
