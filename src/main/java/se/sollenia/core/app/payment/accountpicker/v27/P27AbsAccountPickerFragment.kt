package se.sollenia.core.app.payment.accountpicker.v27

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AccountListBinding
import app.presenter.BaseListView
import app.util.BaseFragment
import app.util.ViewUtils
import fh.AccountPickerPresenter
import injection.AccountPickerComponent
import materials.MaterialsCollection
import se.sollenia.core.app.payment.accountpicker.AbsAccountPickerFragment
import se.sollenia.core.app.payment.accountpicker.p27.adapter.P27AccountListItem
import se.sollenia.core.app.payment.accountpicker.p27.adapter.P27AccountPickerAdapter
import se.sollenia.core.app.payment.accountpicker.p27.adapter.P27AccountPickerListItem
import se.sollenia.core.app.payment.form.PresenterHolder
import se.sollenia.lib.domain.model.accounts.P27AccountEntry
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.ungdom.R

/**
 * The account picker over the P27 payment form: a search field over the own accounts and saved
 * recipients. It opens from the form field that its host's [Listener.getAnchorView] gives (the
 * search field moves in from that field's place) and is injected by the host's component.
 * Subclasses fill the list for the task's sender or receiver and hand the picked one on.
 */
abstract class P27AbsAccountPickerFragment : BaseFragment(0), P27AccountPickerAdapter.SelectionHandler, BaseListView {

    /** The host that opens the picker: the form field it opens from. */
    interface Listener {
        fun getAnchorView(): View?
    }

    open lateinit var presenter: AccountPickerPresenter

    /** The presenter that each typed text goes to. */
    val searchPresenter: AccountPickerPresenter
        get() = presenter

    /** The task material has loaded: whether it opens payments decides the search field's hint. */
    abstract fun updateReceiverHint(materials: MaterialsCollection?)

    abstract fun setAccountsAndSaved(list: ArrayList<P27AccountEntry>, materials: MaterialsCollection?)

    abstract fun setAccounts(list: ArrayList<P27AccountEntry>)

    /** The sender's accounts, as its presenter hands them on. */
    fun showAccounts(list: ArrayList<P27AccountEntry>) = setAccounts(list)

    abstract fun getInputHint(): String

    abstract fun getInputTitle(): String

    /** The row that Done picks without a tap, or null. */
    abstract fun getSelectedAccount(): P27AccountListItem?

    abstract fun setRecipient(recipient: SebRecipient)

    /** Lists accounts of other banks that the typed number makes up; none by default. */
    open fun setOtherAccounts(list: ArrayList<SebRecipient>) = Unit

    lateinit var binding: AccountListBinding
    lateinit var adapter: P27AccountPickerAdapter
    var isLoading = false

    /** Set by the first tap on a row, so that later taps pick nothing more. */
    var itemSelected = false

    @JvmField
    var searchText: String? = null

    /** The note that goes with the picked recipient, if any. */
    var noteText: String? = null

    /** The task's current sender or receiver, which the list marks as picked. */
    var selectedRecipient: SebRecipient? = null

    /** The task whose sender or receiver is picked. */
    val transfer: SebTask
        get() = requireArguments().getParcelable(ARG_TASK) ?: SebTask()

    val component: AccountPickerComponent
        get() = (targetFragment as PresenterHolder).component

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AccountListBinding.bind(inflater.inflate(R.layout.fragment_account_picker, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = P27AccountPickerAdapter(requireContext(), this)
        binding.accountList.layoutManager = LinearLayoutManager(requireContext())
        binding.accountList.adapter = adapter
        adapter.setOnItemClickListener(RecyclerView.NO_POSITION, ItemSelectListener(this))
        binding.accountList.setOnTouchListener(KeyboardDismissTouchListener(this))
        binding.labelView.text = getInputTitle()
        binding.valueField.hint = getInputHint()
        binding.valueField.addTextChangedListener(AccountSearchTextWatcher(this))
        binding.valueField.setOnEditorActionListener(SearchEditorActionListener(this))
        view.setOnApplyWindowInsetsListener(WindowInsetsListener())
        view.viewTreeObserver.addOnPreDrawListener(TransitionPreDrawListener(this))
        refreshAccounts()
    }

    override fun onDestroy() {
        super.onDestroy()
        (targetFragment as? AbsAccountPickerFragment.CloseListener)?.onAccountPickerClosed()
    }

    override fun selected(item: P27AccountPickerListItem): Boolean =
        item is P27AccountListItem && selectedRecipient?.accountNumber != null &&
            item.recipient.accountNumber == selectedRecipient?.accountNumber

    override fun restoreSelection(position: Int) {
        binding.accountList.scrollToPosition(position)
    }

    /** Filters again by the current search text. */
    fun refreshAccounts() {
        presenter.updateFilter(searchText.orEmpty())
    }

    /** [refreshAccounts] under the name DispatchRunnable 20 calls. */
    fun updateAccounts() = refreshAccounts()

    /** A picked row: hands its recipient on and closes the picker. */
    fun onRecipientSelected(recipient: SebRecipient) {
        setRecipient(recipient)
        parentFragmentManager.popBackStack()
    }

    /** Done picks the row that [getSelectedAccount] gives, if any. */
    fun submitSearch() {
        ViewUtils.hideKeyboard(activity)
        getSelectedAccount()?.let { onRecipientSelected(it.recipient) }
    }

    /** Where the search field starts on screen: over the host's anchor field, else where it lies. */
    fun targetRect(): Rect {
        val anchor = (targetFragment as? Listener)?.getAnchorView() ?: binding.inputField
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + anchor.width, location[1] + anchor.height)
    }

    /** How Done treats the typed text; the pickers know one way. */
    enum class SearchState { DEFAULT }

    companion object {
        private const val ARG_TASK = "arg_task"

        @JvmField
        val DEFAULT_SEARCH = SearchState.DEFAULT

        /** The arguments of a picker for [task], opened from the form field [view]. */
        @JvmStatic
        fun createArgs(task: SebTask, view: View?): Bundle = bundleOf(ARG_TASK to task)
    }
}
