/*
 * Base receipt screen for a parcelable bunt, generic over its type. Subclasses assign `bunt` and
 * their presenter before calling `super.onCreate`. `onCreate` registers an activity-result
 * launcher and creates the screenshot helper. The screenshot menu item opens a document-tree
 * picker through that launcher; when it succeeds, the chosen tree URI gets persistable write
 * permission and is passed to the helper. `onViewCreated` installs the toolbar as action bar with
 * up navigation and a title, and the send button only finishes the host activity.
 */
package app.lorvevia.receipt

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import navigation.BackNavigationHandler
import navigation.WebViewCallbacks
import screenshot.ScreenshotHelper
import bunt.Bunt
import logging.Logger
import se.sollenia.accounts.payments.details.old.common.AbsBuntItemListFragment
import se.sollenia.ungdom.R
import keyboard.hideKeyboard
import java.math.BigDecimal

/**
 * Base class shared by the IKP and IKF receipt screens.
 */
abstract class BuntReceiptFragment<B : Bunt> : AbsBuntItemListFragment(), BuntReceiptView, BackNavigationHandler, WebViewCallbacks {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Lateinit, so it must be assigned before anything reads it; both receipt subclasses assign it
     * in `onCreate` before calling super.
     */
    override lateinit var bunt: B

    /**
     * Registered in `onCreate` because activity-result registration has to happen before the
     * fragment is started; launching from the menu comes later.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>

    /**
     * Created in `onCreate` after the launcher is registered; the launcher callback reads it only
     * when a result arrives, so it is set by then.
     */
    lateinit var screenshotHelper: ScreenshotHelper

    final override fun getWrappedTheme(): Resources.Theme {
        return ContextThemeWrapper(context, R.style.Theme_Seb_Main)
                .theme
    }

    /**
     * Only the screenshot item is consumed; every other item returns false so other handlers can
     * process it.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_screenshot -> {
                // Lets the user pick a directory; the chosen URI comes back in the callback
                // registered in `onCreate`.
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                launcher.launch(intent)
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before the superclass call, so it is already false while that call runs.
        sectionsExpanded = false
        super.onViewCreated(view, savedInstanceState)

        binding.sendBunt.setTexts(getString(R.string.bunt_receipt_button_text), null)

        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setHasOptionsMenu(true)
            supportActionBar?.setTitle(getString(R.string.bunt_receipt_title))
        }
    }

    final override fun setupSendButton() {
        binding.sendBunt.setOnClickListener {
            // `handleUserActionIntent` just invokes the action, so a click finishes the host
            // activity.
            handleUserActionIntent(::onSendClicked)
        }
    }

    /** Runs the action the user asked for on the receipt. */
    private fun handleUserActionIntent(action: () -> Unit) = action()

    /** Done: the receipt closes, back to the list it was opened over. */
    private fun onSendClicked() = requireActivity().finish()

    final override fun showAmount(id: Int, amount: BigDecimal?) {
        // Not used on the receipt
    }

    /**
     * Only hides the keyboard; returns false here, unlike `onCloseRequested`, which returns true.
     */
    final override fun onBackPressed(): Boolean {
        activity.hideKeyboard()
        return false
    }

    final override fun onCloseRequested(): Boolean {
        activity.hideKeyboard()

        return true
    }

    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_screenshot, menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On RESULT_OK, takes persistable write permission so the tree stays writable after
        // restarts, then stores it in the helper; any other result is only logged at debug level.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Falls back to `Uri.EMPTY` when the result intent carries no URI.
                val baseDocumentTreeUri = result.data?.data ?: Uri.EMPTY
                requireActivity().contentResolver
                    ?.takePersistableUriPermission(
                            baseDocumentTreeUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                screenshotHelper.setBaseDocumentTreeUri(baseDocumentTreeUri)
            } else {
                Logger.tag("FileUtility")
                        .debug("Some Error Occurred : ${result.data?.data}")
            }
        }
        screenshotHelper = ScreenshotHelper(requireActivity())
        setHasOptionsMenu(true)
    }
}
