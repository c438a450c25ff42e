/*
 * Shows an e-invoice in a web view, and saves and opens the PDFs the page offers. On creation the
 * fragment reads the task's PCBW203 record for the page address and ticket, builds a base file
 * name and a temp file, and registers InvoiceListener with the app's MasAdapter. After the
 * activity is created it requests the page, and InvoiceListener stores the returned HTML so that
 * interceptInvoiceRequest serves it once when the web view loads that address. A PDF download
 * started through WebDownloadListener runs InvoiceDownloadTask, which streams the file into the
 * temp file, copies it into the app's Downloads folder (asking before replacing an existing file)
 * and hands it to a viewer. In demo mode the web view is skipped and a bundled demo PDF is opened
 * instead.
 */
package se.sollenia.core.app.misc

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import navigation.WebViewCallbacks
import dh.SavingsEditorBinding
import app.lordavan.LordaVanDownloadTask
import app.task.UiRunnable
import dialogs.AlertDialogBuilder
import okhttp3.HttpUrl
import app.lorvevia.addfiles.DialogClickListener
import rn.Logger
import se.sollenia.accounts.details.account.MultiDialogClickHandler
import se.sollenia.accounts.details.account.MultiDialogClickListener
import se.sollenia.accounts.overview.ActionDialogCancelListener
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.util.ImageFiles
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.DialogButtonListener
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.api.PCBW203
import se.sollenia.ungdom.R
import app.util.DemoMode
import app.util.ErrorDialogs
import app.util.Formats
import zl.NavigationHelper
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

open class InvoiceFragment : SavingsEditorBinding(), WebViewCallbacks {

    lateinit var task: SebTask
    /**
     * Set to the root view in onCreateView. The download task posts its UI work onto it and checks
     * it before touching the screen.
     */
    var container: ViewGroup? = null
    /** The screen's content, which a started download shows again (DeferredActionDispatcher kind 17). */
    val contentView: View get() = rootView
    /** The context the no-PDF-reader dialog opens the store with (MultiDialogClickListener 8). */
    val hostContext: Context get() = requireContext()
    /** One of the screen's dialogs is up: the "downloading" note (androidx.activity.ActionDispatcher kind 20) is then not shown. */
    val dialogShowing: Boolean get() = errorDialog?.isShowing == true || replaceDialog?.isShowing == true
    /** The context the "downloading" note opens in, as the screen's other dialogs. */
    val dialogContext: Context get() = hostActivity
    val closeListener = CloseClickListener()
    val adapterListener = InvoiceListener()
    /**
     * Base name, without extension, for saved invoices. It is built in onCreate from receiver and
     * date, and WebDownloadListener overwrites it with the name of the offered PDF. resolveFile
     * appends the extension and any [n] suffix.
     */
    var fileName = ""
    /**
     * Download target in the external cache dir, or null if it could not be created. When it is
     * null, downloadInBackground writes straight into a free name in Downloads.
     */
    var tempFile: File? = null
    var errorDialog: androidx.appcompat.app.AlertDialog? = null
    var replaceDialog: androidx.appcompat.app.AlertDialog? = null
    lateinit var hostActivity: FragmentActivity

    lateinit var adapter: MasAdapter
    var htmlBody: String? = null
    /**
     * The address whose next request interceptInvoiceRequest answers with htmlBody. It is cleared
     * after one use, so later loads go to the network.
     */
    var pendingUrl: String? = null
    /**
     * True until the demo PDF has been opened once. The next resume in demo mode leaves the
     * screen.
     */
    var demoShown = true
    var url: String = ""
    var encryptedTicket: String = ""

    @SuppressLint("MissingSuperCall")
    final override fun onCreate(b: Bundle?) {
        // onCreateBase is called in place of super.onCreate, which is why the MissingSuperCall
        // lint check is suppressed.
        onCreateBase(b, false)
        // Throws if the "task" argument is missing, and on the next line if its masTable is not a
        // PCBW203.
        task = arguments?.getParcelable<SebTask>("task")!!
        val pcbw = task.masTable as PCBW203
        url = pcbw.url
        encryptedTicket = pcbw.encryptedTicket
        setHasOptionsMenu(true)
        hostActivity = activity!!
        adapter = (hostActivity.application as BaseApplication).masAdapter
        // Registered here and removed in onDestroy, so the listener lives exactly as long as the
        // fragment.
        adapter.addMbidListener(adapterListener)
        var name = task.receiver!!.name
        // A blank receiver name adds nothing; otherwise it is joined with a hyphen. The date is
        // handled the same way below.
        name = if (TextUtils.isEmpty(name)) name else "-$name"
        val date = task.date
        var formattedDate = if (date == null) "" else Formats.formatDateFull(date)
        formattedDate = if (TextUtils.isEmpty(formattedDate)) formattedDate else "-$formattedDate"
        // Drops every character outside ASCII letters, digits, åäöÅÄÖ, hyphen and space, then
        // turns spaces into underscores. For example, receiver "El & Vatten AB" with no date gives
        // "e-faktura-El__Vatten_AB".
        fileName = "e-faktura$name$formattedDate"
            .replace(Regex("[^A-Za-z0-9" + Pattern.quote("åäöÅÄÖ- ") + "]"), "")
            .replace(" ", "_").replace("/", "_")
        // A failure is only logged; tempFile stays null and downloads then go directly to the
        // Downloads folder.
        tempFile = try {
            File.createTempFile("app_invoice_temp", null, hostActivity.externalCacheDir)
        } catch (e: Exception) {
            Logger.error("Failed to create temp file")
            null
        }
    }

    final override fun onPrepareOptionsMenu(menu: Menu) {
        menu.removeGroup(R.id.menu_group_home)
    }

    final override fun onResume() {
        super.onResume()
        // In demo mode the first resume opens the bundled demoinvoice.pdf from filesDir through
        // the app's FileProvider. The resume after returning from the viewer leaves the screen.
        if (DemoMode.isEnabled() && demoShown) {
            demoShown = false
            val demoFile = File(requireContext().filesDir, "demoinvoice.pdf")
            val contentUri = FileProvider.getUriForFile(requireContext(), "${requireContext().applicationContext.packageName}.fileprovider", demoFile)
            val intent = Intent(Intent.ACTION_VIEW, contentUri)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                showNoPdfReaderDialog()
            } catch (e: Exception) {
                showUnknownErrorDialog()
            }
        } else if (DemoMode.isEnabled() && !demoShown) {
            NavigationHelper.goBack(hostActivity)
        }
    }

    final override val isBackEnabled: Boolean
        get() = false

    final override fun onStart() {
        super.onStart()
        AnalyticsTracker.track("e-invoice-details")
    }

    final override fun configureWebView(rootView: ViewGroup) {
        super.configureWebView(rootView)
        webView.setDownloadListener(WebDownloadListener(0, this))
    }

    final override fun onActivityCreated() {
        super.onActivityCreated()
        // Demo mode has no configured web view, so nothing is requested.
        if (DemoMode.isEnabled()) return

        // show throbber
        throbber.visibility = View.VISIBLE

        // The request goes through adapterListener's owner. Both onContentLoaded and
        // onErrorLoadingProfile hide the throbber again.
        adapterListener.owner?.loadEinvoicePage(androidx.appcompat.widget.BackendResult(url, encryptedTicket))
    }

    /**
     * Answers only the one request for pendingUrl with the stored HTML, clearing pendingUrl first
     * so that a reload or a link fetches normally. htmlBody must be set whenever pendingUrl is, as
     * onContentLoaded does.
     */
    final override fun interceptInvoiceRequest(requestUrl: String): WebResourceResponse? = if (pendingUrl != null && pendingUrl.toString() == requestUrl) {
        // return content we got when when downloaded invoice
        pendingUrl = null
        val dataStream = ByteArrayInputStream(htmlBody!!.toByteArray(StandardCharsets.UTF_8))
        WebResourceResponse("text/html", "utf-8", dataStream)
    } else {
        // let the webview load this page normally
        null
    }

    final override fun onPageLoaded() {}

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The "isChild" argument selects a plain inflate instead of the base class's
        // inflateLayout. A missing arguments bundle throws.
        rootView = if (arguments!!.getBoolean("isChild", false)) {
            inflater.inflate(R.layout.web_container, container, false) as ViewGroup
        } else {
            inflateLayout(R.layout.web_container, inflater, container) as ViewGroup
        }
        getActionBar()?.setTitle(getString(R.string.bunt_details_einvoice_title))
        progressBar = rootView.findViewById(R.id.web_progress)
        progressBar.setMax(120)
        throbber = rootView.findViewById(R.id.web_throbber)
        throbber.setVisibility(View.INVISIBLE)
        // In demo mode the web view is never configured, and webConfigured keeps its previous
        // value.
        if (!DemoMode.isEnabled()) {
            webViewCover = rootView.findViewById(R.id.web_view_cover)
            configureWebView(rootView)
            webView.clearCache(false)
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false
            // enable zooming
            webView.settings.setSupportZoom(true)
            // overview mode
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
            webConfigured = true
        }
        // The download task uses container both to post UI work and as a check that the view
        // exists.
        this.container = rootView
        return rootView
    }

    fun showUnknownErrorDialog() {
        val builder = AlertDialogBuilder(hostActivity, R.style.Theme_Dialog_Alert)
        builder.setTitle(getString(R.string.error_unknown_error_title))
            .setMessage(getString(R.string.error_unknown_error_body))
            .setPositiveButton(getString(R.string.common_action_ok), null)
        showDialog(builder.create(), null)
    }

    fun showNoPdfReaderDialog() {
        // Only one error dialog is kept. The new one replaces errorDialog so onDestroy can dismiss it.
        if (errorDialog?.isShowing == true) {
            errorDialog?.dismiss()
        }
        val builder = AlertDialogBuilder(hostActivity, R.style.Theme_Dialog_Alert)
        builder.setPositiveButton(R.string.bunt_details_e_invoice_dialog_download_pdf_reader_button, MultiDialogClickListener(8, this)).setNegativeButton(
            R.string.common_action_cancel,
            DialogButtonListener(1)
        ).setCancelable(true)
            .setTitle(R.string.bunt_details_e_invoice_dialog_download_pdf_reader_title)
            .setMessage(R.string.bunt_details_e_invoice_dialog_download_pdf_reader_body)
        errorDialog = builder.create().also { it.show() }
    }

    final override fun onDestroy() {
        super.onDestroy()
        adapter.removeMbidListener(adapterListener)
        // Only the temp download is deleted; the copy in Downloads stays.
        tempFile?.delete()
        if (errorDialog?.isShowing == true) {
            errorDialog?.dismiss()
        }
        if (replaceDialog?.isShowing == true) {
            replaceDialog?.dismiss()
        }
    }

    /** The e-invoice's page from the bank: the web view loads its address and is served the page (interceptInvoiceRequest); a failure shows its message, and OK closes the screen. */
    inner class InvoiceListener : UpcomingTransactionRelay() {
        override fun onContentLoaded(content: Any) {
            throbber.visibility = View.INVISIBLE
            // Both values are stored before loadUrl. If pendingUrl were set afterwards, the
            // request could miss interceptInvoiceRequest and go to the network.
            htmlBody = content as String
            pendingUrl = url
            webView.loadUrl(url)
        }

        override fun onErrorLoadingProfile(throwable: Throwable?) {
            throbber.visibility = View.INVISIBLE
            // Shows a generic MasError. Its OK button goes through closeListener, which leaves the
            // screen.
            ErrorDialogs.showMasError(this@InvoiceFragment, MasError(), closeListener)
        }
    }

    inner class CloseClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            NavigationHelper.goBack(hostActivity)
        }
    }

    /**
     * Handles one PDF download from the web view. onResponseReceived picks the extension,
     * downloadInBackground writes the bytes, and onDownloadComplete saves and opens the file or
     * reports the error.
     */
    inner class InvoiceDownloadTask(
        pActivity: FragmentActivity?,
        url: String?
    ) : LordaVanDownloadTask(pActivity, url) {
        var downloadedFile: File? = null
        /**
         * File extension taken from the MIME type, or from the URL when there is no MIME type. An
         * empty result turns the download into an error.
         */
        var extension: String? = null
        val fromCache: Boolean = true
        val invoiceFragment get() = this@InvoiceFragment

        override fun onAttach(context: Context) {
            super.onAttach(context)
            throbber?.visibility = View.GONE
            val acntx = this@InvoiceFragment.activity
            if (!fromCache && acntx != null) NavigationHelper.goBack(acntx)
        }

        override fun onDownloadComplete() {
            // Does nothing once the fragment has lost its view or its activity.
            if (container != null && this@InvoiceFragment.activity != null) {
                throbber.setVisibility(View.INVISIBLE)
                // An error set in onResponseReceived or during the write takes precedence over any
                // file.
                if (errorMessage != null) {
                    ErrorDialogs.showMasError(this@InvoiceFragment, MasError(), closeListener)
                } else if (downloadedFile != null) {
                    // The file was written to the temp file, so the invoice goes into Downloads
                    // under the base name, such as "e-faktura-El__Vatten_AB.pdf". With exists =
                    // true, resolveFile does not search for a free name, so an existing file leads
                    // to the replace dialog.
                    if (downloadedFile === tempFile) {
                        val file = resolveFile(extension, true, 0)
                        if (file.exists()) {
                            val nfile = resolveFile(extension, true, 0)
                            val newFileName = nfile.name
                            // Folder name shown in the dialog; it falls back to "Download" if the
                            // file has no parent.
                            var parent = "Download"
                            if (nfile.parentFile != null) {
                                parent = nfile.parentFile.name
                            }
                            val builder = AlertDialogBuilder(hostActivity, R.style.Theme_Dialog_Alert)
                            // The replace, new-file and cancel actions are handled by the listener
                            // classes with kinds 5, 7 and 3. Only the replace listener receives
                            // the target file.
                            builder.setPositiveButton(R.string.bunt_details_e_invoice_dialog_replace_file_replace_button, DialogClickListener(this, 5, nfile))
                                .setNegativeButton(R.string.bunt_details_e_invoice_dialog_replace_file_new_file_button, MultiDialogClickHandler(7, this))
                                .setOnCancelListener(ActionDialogCancelListener(3, this))
                                .setMessage(
                                    Html.fromHtml(
                                        this@InvoiceFragment.getString(R.string.bunt_details_e_invoice_dialog_replace_file_body, newFileName, parent)
                                    )
                                )
                            // Kept so that onDestroy can dismiss it and dialogShowing can detect
                            // it.
                            replaceDialog = builder.create().also { it.show() }
                        } else {
                            try {
                                // Copies the temp file into Downloads and then opens it. An
                                // IOException is logged and shows the unknown-error dialog.
                                tempFile?.let { ImageFiles.copyToFile(file, FileInputStream(it)) }
                                openFile(file)
                            } catch (e: IOException) {
                                Logger.error("Failed to copy downloaded file")
                                showUnknownErrorDialog()
                            }
                        }
                    } else {
                        // The file was written directly into Downloads because there was no temp
                        // file, so it is opened as is.
                        openFile(downloadedFile!!)
                    }
                } else {
                    // No file and no error means the response was not a PDF. It is handed to
                    // DownloadCallback together with the web view and this task's address.
                    taskExecutor.execute(LordaVanDownloadTask.DownloadCallback(hostActivity, webView, this.url))
                }
            }
        }

        override fun onResponseReceived(url: HttpUrl, contentType: String?) {
            super.onResponseReceived(url, contentType)
            // mimeType comes from the base class. For example, "application/pdf" gives the
            // extension "pdf" and marks the download as a PDF.
            extension = if (mimeType != null) {
                MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            } else {
                MimeTypeMap.getFileExtensionFromUrl(url.toString())
            }
            if (TextUtils.isEmpty(extension)) {
                errorMessage = this@InvoiceFragment.getString(R.string.bunt_details_e_invoice_error_loading_web_body)
            } else if (extension!!.contains("pdf")) {
                isPdf = true
            }
        }

        override fun downloadInBackground() {
            when {
                isPdf -> {
                    var outStream: FileOutputStream? = null
                    try {
                        // Falls back to a free name in Downloads when no temp file exists.
                        val targetFile = tempFile ?: resolveFile(extension, false, 0)
                        outStream = FileOutputStream(targetFile)
                        // Posts the "downloading" note to the UI thread; the note is skipped while
                        // one of the screen's dialogs is showing.
                        container!!.post(androidx.activity.ActionDispatcher(20, this))
                        val buffer = ByteArray(8192)
                        var read: Int
                        // Copies in 8 KiB chunks until read returns 0 or -1. downloadedFile is set
                        // only after the whole stream has been written.
                        while (stream!!.read(buffer).also { read = it } > 0) {
                            outStream.write(buffer, 0, read)
                        }
                        downloadedFile = targetFile
                    } catch (e: IOException) {
                        errorTitle = this@InvoiceFragment.getString(R.string.error_unknown_error_title)
                        errorMessage = this@InvoiceFragment.getString(R.string.error_unknown_error_body)
                    } finally {
                        try {
                            outStream?.close()
                        } catch (e: IOException) {}
                    }
                }
                !fromCache -> {
                    // we requested an html, store content and url, so we can reuse this instead of reloading the web page
                    htmlBody = body
                    pendingUrl = url
                }
            }
        }

        fun openFile(file: File) {
            // The file is shared through the app's FileProvider under packageName.fileprovider, so
            // it must lie in a folder that this provider exposes, or getUriForFile throws.
            val contentUri = FileProvider.getUriForFile(
                this@InvoiceFragment.requireContext(),
                "${this@InvoiceFragment.requireContext().applicationContext.packageName}.fileprovider",
                file
            )
            val intent = Intent(Intent.ACTION_VIEW, contentUri)
            // The grant flags let the viewer read the content URI, and NEW_TASK starts the viewer
            // from this fragment's context.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            val fileLabel = file.name
            // Posts UiRunnable kind 4, with the intent and the file name, to the UI thread before
            // the screen is left.
            container!!.post(UiRunnable(this, intent, fileLabel, 4))
            try {
                // The screen is left before the viewer starts. If no app can open the file, the
                // no-reader dialog is shown instead.
                NavigationHelper.goBack(hostActivity)
                this@InvoiceFragment.startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                showNoPdfReaderDialog()
            } catch (e: Exception) {
                showUnknownErrorDialog()
            }
        }

        /**
         * Returns the Downloads file for fileName and extension. With exists = true it always
         * returns the base name, even if that file already exists. Otherwise it counts up until a
         * name is free: for fileName "a" with "a.pdf" and "a[1].pdf" present, it returns
         * "a[2].pdf".
         */
        fun resolveFile(extension: String?, exists: Boolean, number: Int): File {
            val downloadsFolder = hostActivity.run {
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            }!!
            if (!downloadsFolder.exists()) downloadsFolder.mkdirs()
            val newFileName = "${if (number == 0) fileName else String.format("%s[%d]", fileName, number)}.$extension"
            val file = File(downloadsFolder, newFileName)
            return if (file.exists() && !exists) resolveFile(extension, exists, number + 1) else file
        }
    }
}
