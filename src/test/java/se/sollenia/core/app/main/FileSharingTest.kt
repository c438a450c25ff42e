/*
 * Asks the app's FileProvider, at the authority packageName + ".fileprovider", for content URIs
 * for a file in the internal files directory and one in the external Downloads directory.
 * getUriForFile throws IllegalArgumentException when no configured path covers the file, so
 * getting a URI back shows that both locations are declared.
 */
package se.sollenia.core.app.main

import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The invoice and chat screens hand files to a viewer through the manifest's FileProvider. */
@RunWith(RobolectricTestRunner::class)
class FileSharingTest {

    @Test
    fun theAppsFileProviderCoversTheDemoInvoiceAndDownloadedInvoices() {
        val context = RuntimeEnvironment.getApplication()
        val authority = context.packageName + ".fileprovider"
        val demo = FileProvider.getUriForFile(context, authority, File(context.filesDir, "demoinvoice.pdf"))
        // The URI must name the app's own provider authority.
        assertEquals(authority, demo.authority)
        val downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val downloaded = FileProvider.getUriForFile(context, authority, File(downloads, "invoice.pdf"))
        assertEquals(authority, downloaded.authority)
    }
}
