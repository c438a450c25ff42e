/*
 * A fragment where the user writes a support message with a subject, a body and an optional
 * notification email, and hands the send to a presenter. onCreate builds the presenter and ties it
 * to the lifecycle. onViewCreated reads the arguments and waits for the thread list; setLimits
 * then adds the length watchers and input filters and asks for the draft, which comes back through
 * showDraft. The send menu item validates the input, opens loadingDialog and calls
 * presenter.onSend; hideKeyboard and showError are the callbacks that close that loader. onPause
 * saves or clears the draft until messageSent is set.
 */
package se.sollenia.core.app.alrolia.writenew.composemessage

import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentManager
import app.common.filter.SubjectInputFilter
import oh.MessageDraft
import attachmentutils.AttachmentSizeFormatter
import messagesutil.Mas2ErrorMapper
import app.di2.DoubleCheck
import app.provider.service.AlroLiaRepositoryProvider
import app.dialog.MessageDialogFragment
import app.extensions.LockableDialogShower
import app.ui.binding.FragmentWriteNewComposeMessageBinding
import viewbinding.viewBinding
import app.util.BaseFragment
import app.util.ViewUtils
import encode.CoroutineUtils
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider
import se.sollenia.analytics.trackers.AlroLiaAnalytics
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.util.ControlCharFilter
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.alrolia.writenew.composemessage.mvp.ComposeMessagePresenterContract
import se.sollenia.core.app.alrolia.writenew.composemessage.mvp.ComposeMessageView
import se.sollenia.ungdom.R
import ui.dialog.DemoDialogFragment

class ComposeMessageFragment : BaseFragment(R.layout.fragment_write_new_compose_message), ComposeMessageView {

    private val binding by viewBinding(FragmentWriteNewComposeMessageBinding::bind)
    lateinit var presenter: ComposeMessagePresenterContract
    /**
     * Assigned only on the send path; onDestroyView checks isInitialized before dismissing it, but
     * hideKeyboard and showError do not check.
     */
    private lateinit var loadingDialog: DemoDialogFragment
    /**
     * Comes from the MALOO_QUEUE argument, is empty when that is absent, and is passed unchanged
     * to onSend.
     */
    private lateinit var malooQueue: String
    /**
     * Chooses how far hideKeyboard pops the back stack.
     */
    private var isFromSofi: Boolean = false
    /**
     * Set once in hideKeyboard so that onPause stops writing a draft.
     */
    private var messageSent: Boolean = false
    /**
     * Holds the thread-list subscription from onViewCreated so onDestroyView can dispose it.
     */
    private var threadsDisposable: io.reactivex.disposables.Disposable? = null

    companion object {
        private const val IS_FROM_SOFI = "IS_FROM_SOFI"
    }

    /**
     * Only the send item does anything here, and the method always returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_send_message) {
            // Becomes true only when the subject and body are both non-blank and the body fits
            // maxBodyLength, so it marks input that may be sent.
            var errorState = false
            // Blank checks use trimmed text, but the length check below uses the untrimmed body,
            // so trailing spaces count toward maxBodyLength.
            val isBodyEmpty = binding.messageBodyEditText.text.trim().isEmpty()
            val isSubjectEmpty = binding.messageTitleEditText.text.trim().isEmpty()
            if (isSubjectEmpty) {
                binding.emptySubjectWarningContainer.visibility = View.VISIBLE
            }
            if (isBodyEmpty) {
                binding.emptyMessageWarningContainer.visibility = View.VISIBLE
            }
            if (!isBodyEmpty && !isSubjectEmpty) {
                // For example, with maxBodyLength 500, a 501-character body opens the dialog and
                // nothing is sent.
                if (binding.messageBodyEditText.text.length > presenter.user.maxBodyLength) {
                    MessageDialogFragment.newInstance(
                        getString(R.string.secure_message_max_length_title),
                        getString(R.string.secure_messages_max_length_message, presenter.user.maxBodyLength),
                        null
                    ).showForActivity(requireActivity(), "MESSAGE_TOO_LONG_ERROR")
                } else {
                    errorState = true
                }
            }
            if (errorState) {
                val emailBar = binding.composeMessageEmailBar
                var isValidEmail = true
                // The address is checked only when email notification is switched on.
                if (emailBar.isEmailNotificationEnabled()) {
                    val emailAddress = emailBar.getEmail()
                    if (emailAddress?.matches("^[^@]+@[A-Za-z0-9._-]+\\.[A-Za-z]{2,64}".toRegex()) != true) {
                        val dialog = MessageDialogFragment.newInstance(
                            getString(R.string.secure_messages_invalid_email_title),
                            getString(R.string.secure_messages_invalid_email_message),
                            null
                        )
                        LockableDialogShower.showDialog(
                            dialog,
                            requireActivity(),
                            parentFragmentManager,
                            "INVALID_EMAIL_ERROR"
                        )
                        isValidEmail = false
                    }
                }
                if (isValidEmail) {
                    // Hiding the keyboard, clearing focus and locking the email bar keep the
                    // fields from changing while the send runs.
                    ViewUtils.hideKeyboard(requireActivity())
                    binding.messageBodyEditText.clearFocus()
                    binding.messageTitleEditText.clearFocus()
                    emailBar.lockInput()
                    // This assignment is what lets hideKeyboard and showError dismiss the loader
                    // later.
                    loadingDialog = DemoDialogFragment.ProgressDialogFactory.create(
                        getString(R.string.secure_messages_sending_prompt),
                        false,
                        false
                    )
                    loadingDialog.showDialog(
                        requireActivity(),
                        requireActivity().supportFragmentManager,
                        "SENDING_MESSAGE_LOADER"
                    )

                    // The address is read even when notification is off, and it is passed to
                    // onSend in either case.
                    val senderEmail = emailBar.getEmail()
                    // DISABLED covers both notification off and a blank address. An address equal
                    // to presenter.subject gives ENABLED and any other gives ENABLED_CHANGED; the
                    // comparison is case-sensitive.
                    val emailState =
                        if (emailBar.isEmailNotificationEnabled() && !senderEmail.isNullOrBlank()) {
                            if (senderEmail == presenter.subject) AlroLiaAnalytics.EmailNotificationState.ENABLED else {
                                AlroLiaAnalytics.EmailNotificationState.ENABLED_CHANGED
                            }
                        } else AlroLiaAnalytics.EmailNotificationState.DISABLED

                    // The subject is sent untrimmed and the body trimmed.
                    presenter.onSend(
                        binding.messageTitleEditText.text.toString(),
                        binding.messageBodyEditText.text.trim().toString(),
                        malooQueue,
                        senderEmail,
                        emailState
                    )
                }
            }
        }
        return false
    }

    // Keeps unsent input as a draft, or clears the draft when nothing was entered
    override fun onPause() {
        super.onPause()
        if (!messageSent) {
            val subject = binding.messageTitleEditText.text.trim()
            val body = binding.messageBodyEditText.text.trim()
            val email = binding.composeMessageEmailBar.getEmail()
            // An address equal to the lowercased presenter.subject counts as untouched, so
            // default-only input clears the draft instead of saving it.
            if (body.isBlank() && subject.isBlank() && (email.isNullOrBlank() || email == presenter.subject.lowercase())) {
                presenter.clearFields()
            } else {
                var sendEmail = email
                // A blank address, or notification switched off, is stored as null, so the draft
                // only keeps an address the user chose to use.
                if (email.isNullOrBlank() || !binding.composeMessageEmailBar.isEmailNotificationEnabled()) {
                    sendEmail = null
                }
                presenter.setFields(subject.toString(), body.toString(), sendEmail)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = binding.toolbar
        getAppCompatActivity()?.setSupportActionBar(toolbar)
        getActionBar()?.setDisplayHomeAsUpEnabled(true)
        malooQueue = this.arguments?.getString("MALOO_QUEUE") ?: ""
        // getBoolean returns false for a missing key, so the exception fires only when there is no
        // arguments bundle at all.
        isFromSofi = this.arguments?.getBoolean(IS_FROM_SOFI) ?: throw java.lang.IllegalArgumentException("Argument IS_FROM_SOFI required to determine correct" + "backstack navigation")
        // The thread fetch that follows ignores the emitted value: on success it calls setLimits
        // only if the view still exists, and errors go to Mas2ErrorMapper.
        getActionBar()?.setTitle(R.string.write_new_to_customer_support_title)
        // The limits are the messages' rules, which come with the thread list.
        threadsDisposable = BaseApplication.getComponentFrom(requireContext()).alroLiaRepository.get().getThreads(false)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ if (getView() != null) setLimits() }, { Mas2ErrorMapper.showError(it, this, null) })
    }

    /** Binds the subject's and body's limits to the rules, then shows the draft. */
    private fun setLimits() {
        // Both watchers take their limits from presenter.user, so that data must be loaded before
        // this runs.
        val context = requireContext()
        val contentWatcher = AttachmentSizeFormatter.createLimitWatcher(
            presenter.user.maxBodyLength,
            context,
            binding.emptyMessageWarningContainer,
            binding.composeMessageLimitText,
            false
        )
        binding.messageBodyEditText.addTextChangedListener(contentWatcher)

        val subjectWatcher = AttachmentSizeFormatter.createLimitWatcher(
            presenter.user.maxSubjectLength,
            context,
            binding.emptySubjectWarningContainer,
            binding.subjectLimitText,
            true
        )
        binding.messageTitleEditText.addTextChangedListener(subjectWatcher)

        // LengthFilter caps the subject while the user types, but the body has no length filter
        // and is capped only by the check at send time.
        binding.messageTitleEditText.filters = arrayOf(
            ControlCharFilter(),
            InputFilter.LengthFilter(presenter.user.maxSubjectLength),
            SubjectInputFilter()
        )
        binding.messageBodyEditText.filters = arrayOf(ControlCharFilter())

        // getDraft is asked for last, so the draft text set in showDraft passes through the
        // watchers and filters added above.
        binding.messageTitleEditText.requestFocus()
        ViewUtils.showKeyboard(binding.messageTitleEditText)
        presenter.getDraft()
    }

    /**
     * The email bar's second flag is true only when the draft had its own address; otherwise
     * presenter.subject is shown with it false.
     */
    override fun showDraft(draft: MessageDraft?) {
        if (draft != null) {
            binding.messageTitleEditText.setText(draft.subject)
            binding.messageBodyEditText.setText(draft.body)
            if (!draft.email.isNullOrBlank()) {
                binding.composeMessageEmailBar.setEmail(draft.email, true, true)
            } else {
                binding.composeMessageEmailBar.setEmail(presenter.subject, false, true)
            }
        } else {
            binding.composeMessageEmailBar.setEmail(presenter.subject, false, true)
        }
    }

    /**
     * Hides the loader, clears fields and draft, and sets messageSent so onPause stops saving a
     * draft. Until a send has started, loadingDialog is unset and dismissDialog() would throw.
     */
    override fun hideKeyboard() {
        loadingDialog.dismissDialog()
        presenter.clearFields()
        presenter.discardDraft()
        messageSent = true
        // Without the IS_FROM_SOFI flag, popping inclusively to SELECT_CATEGORY removes the
        // category step as well; with it, only one entry is popped.
        if (!isFromSofi) {
            requireActivity().supportFragmentManager.popBackStack(
                "SELECT_CATEGORY",
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        } else {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    override fun showError(error: Throwable) {
        loadingDialog.dismissDialog()
        Mas2ErrorMapper.showError(error, this, null)
    }

    /**
     * The presenter must exist here because onViewCreated, onPause and the send path all use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = BaseApplication.getComponentFrom(requireContext())
        val module = AlroLiaRepositoryProvider(component)
        val moduleProvider = DoubleCheck.provider<Any>(TransactionDetailsProvider(module, 19))
        // The outer provider wraps the inner one; get() gives the presenter, which is cast to the
        // contract type.
        presenter = DoubleCheck.provider<Any>(TransactionDetailsProvider(moduleProvider, 20)).get() as ComposeMessagePresenterContract
        // Links the presenter to this view, the lifecycle and the saved-state registry under a
        // fixed key.
        CoroutineUtils.attachPresenter(
            presenter,
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
        // Without this the fragment receives no onCreateOptionsMenu or onOptionsItemSelected
        // calls.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes items the activity already added, so only the send item is
        // visible and the attach item is hidden.
        menu.clear()
        inflater.inflate(R.menu.menu_send_message, menu)
        menu.findItem(R.id.menu_send_message).isVisible = true
        menu.findItem(R.id.menu_attach_file).isVisible = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here keeps a late thread-list result from reaching setLimits after the binding
        // is gone.
        threadsDisposable?.dispose()
        threadsDisposable = null
        if (::loadingDialog.isInitialized) {
            loadingDialog.dismissDialog()
        }
    }
}
