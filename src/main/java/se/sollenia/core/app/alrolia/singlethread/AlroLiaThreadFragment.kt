/*
 * Shows one message thread and lets the user write a reply with file attachments and an optional
 * email notification. The presenter pushes results back through the SingleThreadView callbacks,
 * such as showUser, showThread, showFileUploadError and showDraft, which update the message list
 * adapter and the chat bar. User actions from the chat bar, email bar, option menu and dialogs
 * arrive through the listener interfaces and go out as presenter calls. The composing flag,
 * localThread and loadingDialog are shared state: sendMessage and downloadAttachment create the
 * loading dialog that later callbacks dismiss, and sendMessage and onComposeModeChanged read
 * localThread, so showUser must have run first. onCreate injects the presenter and loads the
 * draft, onViewCreated puts the draft into the chat bar, and onStop saves it again.
 */
package se.sollenia.core.app.alrolia.singlethread

import android.Manifest
import android.animation.LayoutTransition
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.BaseFragment
import app.util.DemoMode
import app.util.ViewUtils
import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers
import app.dialog.MessageDialogFragment
import app.extensions.LockableDialogShower
import app.lorvevia.addfiles.DialogClickListener
import app.lorvevia.navigation.BuntNavigator.ItemNavigator
import injection.DaggerSecureMessagesThreadComponent
import alrolia.AttachmentItem
import alrolia.MessageItem
import alrolia.AlroLiaError
import javax.inject.Inject
import ui.dialog.DemoDialogFragment as LoadingDialog
import logging.TimberLogger
import alrolia.AttachmentData
import messages.DraftMessage
import messages.UploadedFileInfo
import attachmentutils.AttachmentSizeFormatter
import messagesutil.Mas2ErrorMapper
import navigation.BackNavigationHandler
import navigation.WebViewCallbacks
import encode.CoroutineUtils
import se.sollenia.analytics.trackers.AlroLiaAnalytics
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.util.DriveUtils
import se.sollenia.common.util.ImageFiles
import se.sollenia.common.util.KeyboardVisibilityListener
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.alrolia.models.ThreadState
import se.sollenia.core.app.alrolia.models.ThreadType
import se.sollenia.core.app.alrolia.singlethread.adapters.AlroLiaMessageListAdapter
import se.sollenia.core.app.alrolia.singlethread.adapters.AlroLiaMessageListAdapter.Listener
import se.sollenia.core.app.alrolia.singlethread.mvp.SingleThreadPresenter
import se.sollenia.core.app.alrolia.singlethread.mvp.SingleThreadView
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaChatBar
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaChatBar.ChatBarListener
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaEmailNotificationBar.EmailBarListener
import se.sollenia.core.app.alrolia.util.AlroLiaErrorCode
import se.sollenia.core.app.ui.dialog.PermissionRationaleDialog
import se.sollenia.core.base.databinding.FragmentAlroLiaThreadBinding
import se.sollenia.model.mas2.api.Mas2AlroLiaError
import se.sollenia.ungdom.R
import app.alrolia.ui.AttachmentClickListener
import app.alrolia.ui.AttachmentMenuItemListener
import thread.GiveAccessClickListener
import thread.GoToSettingsClickListener
import app.alrolia.ui.AlroLiaThreadResponse
import app.alrolia.ui.SendMessageMenuItemListener
import app.alrolia.ui.ThreadDialogClickListener
import viewbinding.viewBinding
import java.io.File
import java.io.FileNotFoundException

/**
 * Implements the chat bar, email bar, adapter and keyboard listener interfaces itself, so those
 * views call straight back into this fragment once onViewCreated registers it.
 */
class AlroLiaThreadFragment : BaseFragment(R.layout.fragment_secure_messages_thread),
    SingleThreadView,
    ChatBarListener,
    EmailBarListener,
    AttachmentClickListener,
    BackNavigationHandler,
    WebViewCallbacks,
    Listener,
    KeyboardVisibilityListener {

    /**
     * Returning true means the close was handled here and the screen stays. In compose mode only
     * the reply sheet collapses. Otherwise, while an upload is running, a confirmation dialog
     * appears, and only its leave button pops the back stack. False lets the caller close the
     * screen normally.
     */
    override fun onCloseRequested(): Boolean {
        return if (composing) {
            closeReplySheet()
            true
        } else {
            if (binding.chatBar.isUploading()) {
                LockableDialogShower.showDialog(
                        MessageDialogFragment.newInstanceWithButtons(
                                getString(R.string.secure_messages_back_while_uploading_title),
                                getString(R.string.secure_messages_back_while_uploading_message),
                                getString(R.string.secure_messages_back_while_uploading_leave_action),
                                getString(R.string.common_action_close),
                                { _, _ -> parentFragmentManager.popBackStack() }
                        ),
                        requireActivity(), parentFragmentManager, "ALERT_STILL_UPLOADING")
                true
            } else {
                false
            }
        }
    }

    /**
     * Unlike onCloseRequested, this ignores running uploads and only leaves compose mode.
     */
    override fun onBackPressed(): Boolean {
        return if (composing) {
            closeReplySheet()
            true
        } else {
            false
        }
    }

    /**
     * Only the storage request with EXTERNAL_PERMISSION_REQ_CODE whose first result is 0
     * (PackageManager.PERMISSION_GRANTED) opens the picker. Every other outcome, including a
     * different request code or an empty result array, falls through to one of the two dialogs
     * below.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == EXTERNAL_PERMISSION_REQ_CODE && permissions.firstOrNull() == Manifest.permission.READ_EXTERNAL_STORAGE
                && grantResults.firstOrNull() == 0) {
            openFilePicker()
        } else {
            // No rationale to show while the permission is still denied means the system won't
            // prompt again, so this dialog's positive button points to the app settings.
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE).not() &&
                    ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                PermissionRationaleDialog.Builder(requireContext()).run {
                    setTitle(R.string.secure_messages_external_storage_rationale_title)
                    setBody(R.string.secure_messages_external_storage_denied_dialog_body)
                    setPositiveButton(R.string.secure_messages_permissions_go_to_settings)
                    setNegativeButton(R.string.common_action_cancel)
                    build()
                }.apply {
                    listener = GoToSettingsClickListener(this@AlroLiaThreadFragment)
                }.also { it.show(requireActivity().supportFragmentManager, null) }
            } else {
                // The user can still be asked here, so the dialog uses the rationale text and a
                // give-access button.
                PermissionRationaleDialog.Builder(requireContext()).run {
                    setTitle(R.string.secure_messages_external_storage_rationale_title)
                    setBody(R.string.secure_messages_external_storage_rationale_message)
                    setPositiveButton(R.string.secure_messages_permissions_give_access)
                    setNegativeButton(R.string.common_action_cancel)
                    build()
                }.apply {
                    listener = GiveAccessClickListener(this@AlroLiaThreadFragment)
                }.also { it.show(requireActivity().supportFragmentManager, null) }
            }
        }
    }

    /**
     * Filled by the Dagger component in onCreate, so nothing may touch it before that call.
     */
    @Inject
    lateinit var presenter: SingleThreadPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first because every later step in onCreate, and in the rest of the
        // fragment, calls the presenter.
        DaggerSecureMessagesThreadComponent.builder()
            .appComponent(BaseApplication.getComponentFrom(requireContext()))
            .build()
            .inject(this)
        // Resize the window for the keyboard while this screen is shown; restored in onDestroy
        activity?.window?.let {
            // Kept so onDestroy can put back the activity's own mode; it stays null if the
            // activity has no window.
            savedSoftInputMode = it.attributes.softInputMode
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        // Ties the presenter to this view, the fragment lifecycle and the saved-state registry
        // under a fixed key.
        CoroutineUtils.bindPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        setHasOptionsMenu(true)
        // The screen can't work without a thread id, so a missing argument fails at once instead
        // of later.
        threadId = arguments?.getString("THREAD_ID") ?: throw IllegalStateException("Required argument THREAD_ID not present")
        TimberLogger.debug("threadId: %s", threadId)
        // The draft is loaded before any view exists and waits in pendingDraft until onViewCreated
        // puts it into the chat bar.
        pendingDraft = presenter.getAttachment(threadId)

        (activity as? ItemNavigator)?.showItemDetails(this)
    }

    override fun onResume() {
        super.onResume()
        // post runs once the chat bar has been laid out, so the container height used by
        // updateLayoutForKeyboard is measured again for the returning compose screen.
        if (composing) {
            binding.chatBar.post { updateLayoutForKeyboard(true) }
        }
    }

    /**
     * The menu is kept for onComposeModeChanged, which shows these two items; clear drops items
     * added by anyone else, so only this menu's items remain.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        menu.clear()
        inflater.inflate(R.menu.menu_send_message, menu)
        menu.findItem(R.id.menu_send_message).isVisible = false
        menu.findItem(R.id.menu_attach_file).isVisible = false
    }

    /**
     * Saves the reply as a draft whenever the screen stops. With a blank message, no uploaded
     * attachments and a blank email the stored draft is deleted instead. Only attachments in the
     * Expired state are kept, which is the state showThread sets once an upload
     * finishes.
     */
    override fun onStop() {
        super.onStop()
        // Trimmed, so a reply of only spaces counts as blank and deletes the draft.
        val message = binding.chatBar.getMessageText().trim().toString()
        val attachments = binding.chatBar.getAttachmentItems()
            .filterTo(arrayListOf()) { it.state is AlroLiaError.Expired }
        val email = binding.emailBar.getEmail()
        val emailBlank = email.isNullOrBlank()

        if (message.isBlank() && attachments.isEmpty() && emailBlank) {
            presenter.onDeleteMessage(threadId)
        } else {
            // The email is saved only when it is non-blank and the notification switch is on;
            // otherwise the draft keeps a null email.
            presenter.onSendReply(threadId, message, attachments, if (emailBlank || !binding.emailBar.isEmailNotificationEnabled) null else email)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A dialog that the reply's answer already dismissed is gone from its manager and can't be dismissed again.
        if (::loadingDialog.isInitialized && loadingDialog.isAdded) {
            loadingDialog.dismiss()
        }
        (activity as? ItemNavigator)?.onItemDetached(this)
        // Restores the soft input mode saved in onCreate, undoing the resize mode for the rest of
        // the activity.
        savedSoftInputMode?.let { activity?.window?.setSoftInputMode(it) }
    }

    override fun onDestroyView() {
        // Removes the same listener that onViewCreated added through getPreDrawListener, so
        // nothing keeps drawing callbacks for the destroyed view.
        binding.chatBar.viewTreeObserver.removeOnPreDrawListener(binding.chatBar.getPreDrawListener())
        // The adapter field outlives the view and is attached again in onViewCreated; detaching it
        // here keeps the old RecyclerView from holding it.
        binding.alroLiaSingleThreadList.adapter = null
        chatBarBinding.binding.attachmentRecycler.adapter = null
        super.onDestroyView()
    }

    /**
     * Lockable height is half of the container height after subtracting the email bar height. For
     * example, a 1600 px container with a 96 px email bar gives (1600 - 96) / 2 = 752 px; toInt
     * drops any fraction, so 1601 px also gives 752.
     */
    private fun updateLayoutForKeyboard(keyboardShowing: Boolean) {
        binding.chatBar.setLockableHeight(((binding.alroLiaThreadContainer.height - resources.getDimension(R.dimen.secure_messages_email_bar_height)) / 2).toInt())
        binding.chatBar.setKeyboardShowing(keyboardShowing)
        // The chat bar's maximum height follows the same value, so a locked sheet and its content
        // limit match.
        chatBarBinding.setMaxHeight(binding.chatBar.getLockableHeight())
        binding.chatBar.setReplySheetState(null)
    }

    override fun onKeyboardVisibilityChanged(keyboardShowing: Boolean) {
        // Keyboard callbacks can arrive after the fragment is detached, when resources and the
        // binding are no longer usable.
        if (isAdded) {
            updateLayoutForKeyboard(keyboardShowing)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = binding.toolbar
        val activity = getAppCompatActivity()
        activity?.setSupportActionBar(toolbar)
        getActionBar()?.setDisplayHomeAsUpEnabled(true)

        // Both listeners are set before the adapter is attached, so the first bound rows already
        // report clicks and retries here.
        adapter.clickListener = this
        adapter.retryListener = this

        chatBarBinding = binding.chatBar
        with(binding.alroLiaSingleThreadList) {
            // With no item animator, each submitList change shows at once instead of animating the
            // rows.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            adapter = this@AlroLiaThreadFragment.adapter
            setOnCreateContextMenuListener(this@AlroLiaThreadFragment)
        }
        binding.chatBar.setChatBarListener(this)
        binding.emailBar.setEmailBarListener(this)
        // The chat bar's input limit matches the maxBodyLength that sendMessage checks again
        // before sending.
        binding.chatBar.setMaxLength(presenter.user.maxBodyLength)
        binding.chatBar.viewTreeObserver.addOnPreDrawListener(binding.chatBar.getPreDrawListener())
        // Runs once before the container's first draw, when its height is known, and sets the
        // initial layout with the keyboard hidden.
        OneShotPreDrawListener.add(binding.alroLiaThreadContainer, ChatBarLayoutRunnable(binding.alroLiaThreadContainer, this))

        pendingDraft?.let {
            // The notification switch is on only when the draft had an email; otherwise the field
            // starts empty.
            binding.emailBar.setEmail(it.email ?: "", it.email != null, false)
            with(binding.chatBar) {
                binding.messageEditText.setText(it.message)
                // Any items still in the chat bar are cleared first, so the draft's attachments
                // aren't added on top of them.
                attachmentList.clear()
                attachmentAdapter.submitList(attachmentList)
                clearAttachments()
                // Restored attachments get the Expired state, like finished uploads, and go
                // through addAttachmentItem, so the size limits apply again and the presenter
                // hears about each one.
                it.attachments.forEach { addAttachmentItem(AttachmentItem(it.attachment, AlroLiaError.Expired.INSTANCE, null)) }
                post { requestLayout() }
            }
        }
        // Cleared so a later onViewCreated on the same fragment instance doesn't apply the draft a
        // second time.
        pendingDraft = null
        with(binding.chatBar) {
            // onReplySheetStateChanged copies these saved params for the LOCKED and GROWING
            // states.
            chatBarLayoutParams = layoutParams as ConstraintLayout.LayoutParams
            this@AlroLiaThreadFragment.resources.getDimension(R.dimen.secure_messages_chat_bar_default_height)
            // Animates size and visibility changes of the message layout's children.
            binding.messageLayout.layoutTransition = LayoutTransition()
        }
        presenter.showFileError(threadId)
    }

    override fun showMessages(messageItems: List<MessageItem>) {
        (binding.alroLiaSingleThreadList.adapter as AlroLiaMessageListAdapter).submitList(messageItems.toList())
    }

    override fun onMessageClicked(item: MessageItem) {
        presenter.showMessage(item)
    }

    override fun onMessageSent() {
        // Needs the loading dialog that sendMessage created; it is dismissed before the chat bar
        // is reset.
        loadingDialog.dismiss()
        with(binding.chatBar) {
            binding.messageEditText.text?.clear()
            attachmentList.clear()
            attachmentAdapter.submitList(attachmentList)
            clearAttachments()
        }
        // This is the directory that addAttachment copies picked files into, so every local copy
        // is removed once the message is sent.
        File(requireContext().externalCacheDir, "upload").deleteRecursively()
        presenter.showFileError(threadId)
    }

    override fun showUploadError(e: Throwable) {
        // Puts the thread title back and closes the sending dialog before the mapped error is
        // shown.
        updateToolbar(false)
        loadingDialog.dismiss()
        Mas2ErrorMapper.showError(e, this, null)
    }

    /**
     * Runs when a download finishes. For each message, the first attachment with this id that has
     * no local file gets the downloaded file. A new list with the same item objects is then
     * submitted, the download dialog is closed and the file opens. The cast fails if the data
     * carries no local file.
     */
    override fun showDraft(attachment: AttachmentData) {
        val updated = mutableListOf<MessageItem>()

        with(binding.alroLiaSingleThreadList.adapter as AlroLiaMessageListAdapter) {
            repeat(itemCount) {
                val item = getItem(it)
                val target = item.message.attachments
                        ?.filter { temp -> (attachment.id == temp.id) }
                        ?.find { temp -> temp.localFile == null }

                // The attachment object is changed in place; only the list given to the adapter is
                // new.
                target?.localFile = attachment.localFile

                updated.add(item)
            }
            submitList(updated.toList())
        }

        loadingDialog.dismiss()
        openFile(attachment.localFile as File)
    }

    override fun showUser(thread: AlroLiaThreadResponse) {
        // The first response is stored here, so on the first call the equality check below takes
        // the plain scroll.
        if (!::localThread.isInitialized) {
            localThread = thread
        }

        with(binding.alroLiaSingleThreadList) {
            val messageAdapter = adapter as AlroLiaMessageListAdapter
            messageAdapter.state = thread.threadState
            messageAdapter.hiddenIdentity = thread.isHiddenIdentity
            messageAdapter.submitList(thread.messageItems.toList())

            // ACTIVE shows the chat bar and LOCKED hides both bars; any other state leaves their
            // visibility unchanged.
            with(thread.threadState) {
                when (this) {
                    ThreadState.ACTIVE -> {
                        binding.chatBar.visibility = View.VISIBLE
                    }
                    ThreadState.LOCKED -> {
                        binding.chatBar.visibility = View.GONE
                        binding.emailBar.visibility = View.GONE
                    }
                    else -> {
                    }
                }
            }
            val position = presenter.getAttachmentCount()
            // The same response as the stored one jumps straight to the position. A different
            // response scrolls smoothly and replaces the stored one, so the next identical push
            // jumps again.
            if (localThread == thread) {
                scrollToPosition(position)
            } else {
                smoothScrollToPosition(position)
                localThread = thread
            }
        }
        updateToolbar(composing)
        // With a reply email on the thread, the bar shows it with the switch on; without one, it
        // is filled from presenter.getSubject() with the switch off.
        val emailEnabled = localThread.replyEmail != null
        binding.emailBar.setEmail(localThread.replyEmail ?: presenter.getSubject(), emailEnabled, false)
        presenter.showSendSuccess()
    }

    override fun showAttachments(messages: ArrayList<MessageItem>) {
        with(binding.alroLiaSingleThreadList.adapter as AlroLiaMessageListAdapter) {
            submitList(messages.toList())
        }
    }

    /**
     * The tap action depends on the item's state. Expired items download, or show the expired
     * dialog when their data is no longer available. Generic failures are marked uploading and
     * handed to the presenter again. Unauthorized items are removed and added again from their
     * uri. Items in other states, such as the NetworkError state given to new picks, do nothing.
     */
    fun showAttachment(attachment: AttachmentItem) {
        val error = attachment.state
        val data = attachment.attachment

        if (error is AlroLiaError.Expired) {
            if (!data.isAvailable) {
                showErrorDialog(getString(R.string.secure_messages_attachments_expired_dialog_title),
                        getString(R.string.secure_messages_attachments_expired_dialog_body))
            } else {
                downloadAttachment(attachment)
            }
        } else if (error is AlroLiaError.Failure.Generic) {
            binding.chatBar.setAttachmentUploading(attachment)
            presenter.onMessageSaved(data)
        } else if (error is AlroLiaError.Failure.Unauthorized) {
            // The index comes from equality on the attachment data in the chat bar's list, and it
            // is computed before the removal.
            val index = binding.chatBar.getAttachments().indexOf(data)
            binding.chatBar.removeAttachmentAt(index)
            attachment.uri?.let {
                addAttachment(it)
            }
        }
    }

    /**
     * true shows the new-message title with a close icon and an empty subtitle. false restores the
     * default up icon (0 selects the theme's one) and, once a thread has arrived, its subject. The
     * subtitle is only set when the thread has a case number.
     */
    private fun updateToolbar(value: Boolean) {
        getActionBar()?.apply {
            if (value) {
                title = getString(R.string.secure_messages_message_toolbar_title_new)
                setHomeAsUpIndicator(R.drawable.ic_close_24dp)
                subtitle = ""
            } else {
                setHomeAsUpIndicator(0)
                if (::localThread.isInitialized) {
                    title = localThread.threadSubject
                    localThread.threadCaseNumber?.let {
                        subtitle = getString(R.string.secure_messages_message_toolbar_subtitle, it)
                    }
                }
            }
        }
    }

    override fun onReplySheetStateChanged(state: ReplySheetState) {
        when (state) {
            // LOCKED keeps the saved constraints but fixes the height to the lockable height from
            // updateLayoutForKeyboard.
            ReplySheetState.LOCKED -> binding.chatBar.layoutParams = ConstraintLayout.LayoutParams(chatBarLayoutParams).also { it.height = binding.chatBar.getLockableHeight() }
            // GROWING lets the bar wrap its content, and only once onViewCreated has saved the
            // params.
            ReplySheetState.GROWING -> chatBarLayoutParams?.let { binding.chatBar.layoutParams = ConstraintLayout.LayoutParams(it).also { it.height = ViewGroup.LayoutParams.WRAP_CONTENT } }
            // EXPANDED fills the parent, and the bottom margin equal to the email bar's height
            // keeps that bar visible below the sheet.
            ReplySheetState.EXPANDED -> binding.chatBar.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT).also { it.bottomMargin = binding.emailBar.height }
            else -> {
            }
        }
        // Runs for every state, including the ones that change no params.
        binding.chatBar.requestLayout()
    }

    override fun onComposeModeChanged(value: Boolean) {
        // Without an action bar nothing changes, not even the composing flag.
        if (getActionBar() != null) {
            composing = value

            updateToolbar(value)

            // The menu may not exist yet if the options menu hasn't been created when compose mode
            // changes.
            if (::menu.isInitialized) {
                menu.apply {
                    val sendMessageItem = findItem(R.id.menu_send_message)
                    val attachFileItem = findItem(R.id.menu_attach_file)
                    sendMessageItem.isVisible = value
                    sendMessageItem.title = null
                    // File attaching is offered only in ADVISOR_CUSTOMER threads; this reads
                    // localThread, so showUser must have run.
                    attachFileItem.isVisible = value && localThread.threadType == ThreadType.ADVISOR_CUSTOMER
                    attachFileItem.title = null
                    if (value) {
                        // Click listeners are only set when entering compose mode; hidden items
                        // keep the ones they already have.
                        sendMessageItem.setOnMenuItemClickListener(SendMessageMenuItemListener(this@AlroLiaThreadFragment))
                        if (localThread.threadType == ThreadType.ADVISOR_CUSTOMER) {
                            attachFileItem.setOnMenuItemClickListener(AttachmentMenuItemListener(this@AlroLiaThreadFragment))
                        }
                    }
                }
            }
            chatBarBinding.binding.composeControls.visibility = if (value) View.VISIBLE else View.GONE
            // Entering compose mode shows the email bar; only closeReplySheet hides it again.
            if (value) {
                binding.emailBar.visibility = View.VISIBLE
            }
        }
    }

    override fun showError(e: Throwable) {
        e.printStackTrace()
        Mas2ErrorMapper.showError(e, this, null)
    }

    override fun showSendError(e: Throwable) {
        // Unlike showError, this gives the error dialog a click listener tied to this fragment.
        Mas2ErrorMapper.showError(e, this, ThreadDialogClickListener(this, 0))
    }

    override fun onAttachmentTapped(attachment: AttachmentItem) {
        showAttachment(attachment)
    }

    /**
     * Errors that are not Mas2AlroLiaError map to UNKNOWN. Files no longer in the chat bar
     * are ignored. The state set here decides what a later tap does in showAttachment.
     */
    override fun showFileUploadError(file: File, e: Throwable) {
        val code = (e as? Mas2AlroLiaError)?.let { Mas2ErrorMapper.map(it) } ?: AlroLiaErrorCode.UNKNOWN
        binding.chatBar.apply {
            val item = findAttachmentItem(file)
            if (item != null) {
                // When DriveUtils reports its condition, the item becomes a Generic failure that
                // carries the mapped code, which a tap retries through the presenter. Otherwise it
                // becomes Unauthorized, which a tap adds again from its uri.
                val message = if (DriveUtils.isGoogleDriveUnavailable(context).value) {
                    AlroLiaError.Failure.Generic(code)
                } else {
                    AlroLiaError.Failure.Unauthorized.INSTANCE
                }
                item.state = message
                // The adapter row is found by the item's position in attachmentList, so the view
                // and the item state stay in step.
                attachmentAdapter.setAttachmentState(attachmentList.indexOf(item), message)
                clearAttachments()
            }
        }
    }

    /**
     * Handles a finished upload. The item for that file gets the Expired state and the id that
     * came back with it, which lets onStop keep it in the draft and makes a later tap download it.
     */
    override fun showThread(file: UploadedFileInfo) {
        with(binding.chatBar) {
            val item = findAttachmentItem(file.file)
            if (item != null) {
                val state = AlroLiaError.Expired.INSTANCE
                item.state = state
                item.attachment.id = file.id
                attachmentAdapter.setAttachmentState(attachmentList.indexOf(item), state)
                clearAttachments()
            }
        }
    }

    /**
     * Both buttons close the loading dialog still open from the failed download; retry then downloads again.
     */
    override fun showAttachmentError(e: Throwable, item: AttachmentItem) {
        val dialog = MessageDialogFragment.newInstanceWithButtons(getString(R.string.secure_messages_download_failed_title),
                getString(R.string.secure_messages_download_failed_message),
                getString(R.string.common_action_retry),
                getString(R.string.common_action_cancel),
                DialogClickListener(this, 6, item))
        // Cancel only closes the loading dialog, while the positive listener also gets the item so
        // it can start the download again.
        dialog.negativeListener = { loadingDialog.dismiss() }
        LockableDialogShower.showDialog(dialog, requireActivity(), parentFragmentManager, "DOWNLOAD_ERROR")
    }

    internal fun showErrorDialog(title: String, message: String) {
        LockableDialogShower.showDialog(MessageDialogFragment.newInstance(title, message, null),
                requireActivity(), parentFragmentManager, "Error")
    }

    /**
     * Two limits are checked in order: this file alone against maxAttachmentSize, then the chat
     * bar's total plus this file against maxTotalAttachmentsSize. For example, with a 10 MB total
     * limit, 7 MB already attached and a new 4 MB file, 11 MB exceeds the limit, so the file is
     * refused. Only accepted items reach the chat bar and presenter.onMessageSaved.
     */
    private fun addAttachmentItem(item: AttachmentItem) {
        with(item.attachment) {
            if (size > presenter.user.maxAttachmentSize) {
                showErrorDialog(getString(R.string.secure_messages_single_attachment_size_limit_title),
                        getString(R.string.secure_messages_single_attachment_size_limit_message,
                                AttachmentSizeFormatter.format(presenter.user.maxAttachmentSize)))
            } else if (binding.chatBar.getAttachmentsTotalFileSize().plus(size) > presenter.user.maxTotalAttachmentsSize) {
                showErrorDialog(getString(R.string.secure_messages_total_attachment_size_limit_title),
                        getString(R.string.secure_messages_total_attachment_size_limit_message,
                                AttachmentSizeFormatter.format(presenter.user.maxTotalAttachmentsSize)))
            } else {
                binding.chatBar.addAttachmentItem(item)
                presenter.onMessageSaved(item.attachment)
            }
        }
    }

    /**
     * Reads the MIME type, display name and size for the picked uri, copies the content into the
     * upload cache directory under that display name, and adds the copy as a new attachment. The
     * chat bar only grows through addAttachmentItem, so the size limits apply.
     */
    fun addAttachment(uri: Uri) {
        val resolver = context?.contentResolver ?: return
        // A uri with no known type becomes an empty string, which the check below rejects.
        val type = resolver.getType(uri) ?: ""
        var name: String? = null
        var length: Int? = null

        // use closes the cursor whatever happens; a null or empty cursor leaves both name and
        // length null.
        resolver.query(uri, null, null, null, null).use { cursor ->
            if (cursor?.moveToFirst() == true) {
                with(cursor) {
                    var columnIndex = getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                    name = if (isNull(columnIndex)) null else getString(columnIndex)
                    columnIndex = getColumnIndex(DocumentsContract.Document.COLUMN_SIZE)
                    length = if (isNull(columnIndex)) null else getInt(columnIndex)
                }
            }
        }

        val file = if (name != null) {
            File(requireContext().externalCacheDir, "upload").let {
                if (it.exists().not()) {
                    it.mkdirs()
                }
                // The target file must resolve inside the upload directory. A display name such as
                // ../notes.txt resolves outside it, so takeIf gives null and the user sees the
                // not-added dialog.
                val dir = it.normalize()
                if (dir.exists() || dir.mkdirs()) {
                    File(dir, name).takeIf { target ->
                        target.canonicalPath.startsWith(dir.canonicalPath + File.separator)
                    }
                } else {
                    null
                }
            }
        } else {
            null
        }

        // Either a missing type or no usable target file ends here with the same dialog.
        if (type.isEmpty() || file == null) {
            showErrorDialog(getString(R.string.secure_messages_file_not_added_title), getString(R.string.secure_messages_file_not_added_message))
        } else {
            if (ComparisonAndMapHelpers.compareNullsFirst(length, presenter.user.maxAttachmentSize) > 1) {
                showErrorDialog(getString(R.string.secure_messages_single_attachment_size_limit_title),
                        getString(R.string.secure_messages_single_attachment_size_limit_message,
                                AttachmentSizeFormatter.format(presenter.user.maxAttachmentSize)))
            } else {
                // Only FileNotFoundException counts as a failed copy; other exceptions from
                // opening or copying are not caught here.
                val success = try {
                    resolver.openInputStream(uri)?.use { input ->
                        ImageFiles.copy(file, input)
                    }
                    true
                } catch (e: FileNotFoundException) {
                    false
                }

                if (success) {
                    // The size comes from the copied file on disk, not from the cursor's size
                    // column, so later size checks use the real byte count.
                    val data = AttachmentData(
                            null,
                            file.name,
                            file.length().toInt(),
                            type,
                            false,
                            file
                    )

                    // New items start in the NetworkError state, and taps on them do nothing until
                    // showThread or showFileUploadError sets another state.
                    addAttachmentItem(AttachmentItem(data, AlroLiaError.NetworkError.INSTANCE, uri))
                } else if (DriveUtils.isGoogleDriveUnavailable(requireContext()).value) {
                    TimberLogger.info("File not found")
                    showErrorDialog(getString(R.string.secure_messages_file_not_added_title), getString(R.string.secure_messages_file_not_added_message))
                } else {
                    TimberLogger.info("Google drive file not found")
                    // When the copy fails and DriveUtils doesn't report its condition, an item
                    // with no local file is added as Unauthorized, but only if both name and size
                    // were read. A tap then runs addAttachment again from the uri.
                    if (name != null && length != null) {
                        addAttachmentItem(AttachmentItem(AttachmentData(null, name!!, length!!, type, false, null), AlroLiaError.Failure.Unauthorized.INSTANCE, uri))
                    }
                }
            }
        }
    }

    fun openFilePicker() {
        Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, presenter.user.allowedMimeTypes.toTypedArray())
        }.also {
            val intent = Intent.createChooser(it, "Upload file as attachment")
            startActivityForResult(intent, OPEN_FILE_CODE)
        }
    }

    /**
     * Leaves compose mode: the toolbar goes back to the thread title, the keyboard and focus are
     * dropped, the sheet collapses and the email bar is hidden.
     */
    fun closeReplySheet() {
        composing = false
        updateToolbar(false)
        ViewUtils.hideKeyboard(requireActivity())
        binding.chatBar.binding.messageEditText.clearFocus()
        binding.chatBar.setReplySheetState(chatBarBinding.collapsedState)
        binding.emailBar.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Cancelled picks and other request codes are ignored.
        if (requestCode == OPEN_FILE_CODE && resultCode == Activity.RESULT_OK) {
            intent?.run {
                data?.apply {
                    // A uri that is already attached is refused with a duplicate message and no
                    // title, so the same document can't be attached twice.
                    if (binding.chatBar.attachmentList.any { it.uri == this }) {
                        val message = getString(R.string.secure_messages_file_attached_duplicate)
                        showErrorDialog("", message)
                    } else {
                        addAttachment(this)
                    }
                }
            }
        }
    }

    /**
     * The checks run in order, each stopping the send with its own dialog: trimmed length below
     * minMessageLength, trimmed length above maxBodyLength, then an invalid email while the switch
     * is on. For example, with a minimum of 1, a reply of three spaces trims to 0 and gets the
     * empty-message dialog.
     */
    fun sendMessage() {
        val messageText = binding.chatBar.getMessageText()
        val messageLength = messageText.trim().length

        val messageShouldntBeEmpty = messageLength < presenter.user.minMessageLength
        val maxMessageLength = messageLength > presenter.user.maxBodyLength

        if (messageShouldntBeEmpty) {
            LockableDialogShower.showDialog(MessageDialogFragment.newInstance(getString(R.string.secure_messages_empty_message_title), getString(R.string.secure_messages_empty_message_message), null),
                    requireActivity(), parentFragmentManager, "EMPTY_MESSAGE_ERROR")
        } else if (maxMessageLength) {
            LockableDialogShower.showDialog(MessageDialogFragment.newInstance(getString(R.string.secure_message_max_length_title), getString(R.string.secure_messages_max_length_message, presenter.user.maxBodyLength), null),
                    requireActivity(), parentFragmentManager, "MESSAGE_TOO_LONG_ERROR")
        } else {
            if (binding.emailBar.isEmailNotificationEnabled && binding.emailBar.getEmail().let { it == null || !Regex("^[^@]+@[A-Za-z0-9._-]+\\.[A-Za-z]{2,64}").matches(it) }) {
                LockableDialogShower.showDialog(MessageDialogFragment.newInstance(getString(R.string.secure_messages_invalid_email_title), getString(R.string.secure_messages_invalid_email_message), null),
                        requireActivity(), parentFragmentManager, "INVALID_EMAIL_ERROR")
            } else {
                closeReplySheet()
                binding.chatBar.binding.messageEditText.clearFocus()
                binding.emailBar.hideEmailField()

                // DISABLED when no email is sent, ENABLED when it equals the thread's stored reply
                // email, ENABLED_CHANGED when the user entered a different one.
                var notification: AlroLiaAnalytics.EmailNotificationState = AlroLiaAnalytics.EmailNotificationState.DISABLED
                val email = if (binding.emailBar.getEmail().isNullOrBlank() || !binding.emailBar.isEmailNotificationEnabled) {
                    null
                } else {
                    notification = if (binding.emailBar.getEmail() == localThread.replyEmail) {
                        AlroLiaAnalytics.EmailNotificationState.ENABLED
                    } else {
                        AlroLiaAnalytics.EmailNotificationState.ENABLED_CHANGED
                    }
                    binding.emailBar.getEmail()
                }

                ViewUtils.hideKeyboard(requireActivity())
                // This dialog stays open until onMessageSent or showUploadError dismisses it.
                loadingDialog = LoadingDialog.create(getString(R.string.secure_messages_sending_prompt), false, false).apply {
                    showDialog(this@AlroLiaThreadFragment.requireActivity(), this@AlroLiaThreadFragment.requireActivity().supportFragmentManager, "SENDING_MESSAGE_LOADER")
                }
                // getAttachments hands over all attachments in the chat bar, whatever their state,
                // and the thread type is sent as its string form.
                presenter.onSend(binding.chatBar.getMessageText().trim().toString(), binding.chatBar.getAttachments(), email, threadId, localThread.threadType.toString(), notification)
            }
        }
    }

    fun downloadAttachment(attachment: AttachmentItem) {
        // In demo mode nothing is downloaded; only the demo message is shown.
        if (DemoMode.isDemo()) {
            DemoMode.showDemoMessage(requireContext())
        } else {
            loadingDialog = LoadingDialog.create(getString(R.string.common_status_downloading), true, false)
            // A file already on disk opens at once without showing the download dialog.
            if (attachment.attachment.localFile?.exists() == true) {
                if (loadingDialog.isAdded) {
                    loadingDialog.dismiss()
                }
                openFile(attachment.attachment.localFile!!)
            } else {
                loadingDialog.showDialog(requireActivity(), requireActivity().supportFragmentManager, "SENDING_MESSAGE_LOADER")
                // showDraft, or a button of showAttachmentError's dialog, closes the dialog once this finishes.
                presenter.showAttachment(attachment)
            }
        }
    }

    fun openFile(file: File) {
        // The authority is the package name plus .fileprovider, and the read grant lets the viewer
        // open the content uri.
        val uri = FileProvider.getUriForFile(requireContext(), requireContext().applicationContext.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val title = getString(R.string.secure_messages_cant_open_file_title)
            val message = getString(R.string.secure_messages_cant_open_file_message, file.extension)
            showErrorDialog(title, message)
        } catch (t: Throwable) {
            val title = getString(R.string.secure_messages_error_general_title)
            val message = getString(R.string.secure_messages_error_general_message)
            showErrorDialog(title, message)
            TimberLogger.error(t, "Failed to open file for URI $uri")
        }
    }

    fun trySendMessage() {
        // Both Generic and Unauthorized items are Failure states, so either one asks for
        // confirmation before sending anyway.
        val hasFailedAttachments = binding.chatBar.attachmentList.any { it.state is AlroLiaError.Failure }
        if (hasFailedAttachments) {
            LockableDialogShower.showDialog(MessageDialogFragment.newInstanceWithButtons(getString(R.string.secure_messages_failed_attachments_title), getString(R.string.secure_messages_failed_attachments_message),
                    getString(R.string.secure_messages_failed_attachments_send_anyway), getString(R.string.common_action_cancel),
                    ThreadDialogClickListener(this, 2)), requireActivity(), parentFragmentManager, "ATTACHMENTS_FAILED_ERROR")
        } else {
            sendMessage()
        }
    }

    /**
     * Created with the fragment, so it outlives each view and is reattached in onViewCreated.
     */
    private val adapter = AlroLiaMessageListAdapter()
    private lateinit var menu: Menu
    private lateinit var localThread: AlroLiaThreadResponse
    private lateinit var threadId: String
    private var composing = false
    /**
     * Replaced by each send or download; onDestroy checks that it was ever set before dismissing
     * it.
     */
    internal lateinit var loadingDialog: LoadingDialog
    private var pendingDraft: DraftMessage? = null
    /**
     * Refers to the same view as binding.chatBar and is assigned in onViewCreated, so it can't be
     * used before the view exists.
     */
    private lateinit var chatBarBinding: AlroLiaChatBar
    /**
     * Stays null until onViewCreated saves the chat bar's original params.
     */
    private var chatBarLayoutParams: ConstraintLayout.LayoutParams? = null
    private var savedSoftInputMode: Int? = null
    internal val binding by viewBinding(FragmentAlroLiaThreadBinding::bind)

    private class ChatBarLayoutRunnable(view: LinearLayout, private val fragment: AlroLiaThreadFragment) : Runnable {
        override fun run() {
            // Runs from the one-shot pre-draw listener once the container has a measured height.
            fragment.updateLayoutForKeyboard(false)
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the file picker's result.
         */
        const val OPEN_FILE_CODE = 0
        /**
         * Matched in onRequestPermissionsResult before the file picker opens.
         */
        const val EXTERNAL_PERMISSION_REQ_CODE = 6
    }
}
