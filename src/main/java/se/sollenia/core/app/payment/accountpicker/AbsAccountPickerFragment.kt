package se.sollenia.core.app.payment.accountpicker

import addpayment.AddPaymentComponent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AccountListBinding
import app.util.BaseFragment
import app.util.ViewUtils
import banks.RecipientPattern
import component.ComponentOwner
import materials.MaterialsCollection
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.ungdom.R

/**
 * The account picker over the payment form: a search field over the own accounts and saved
 * recipients that the presenter filters by it. Subclasses pick the task's sender or receiver and
 * hand the picked recipient to the target fragment; the picker closes once one is picked.
 */
abstract class AbsAccountPickerFragment : BaseFragment(0), AccountPickerView,
    AccountPickerAdapter.AccountPickerAdapterCallbacks {

    /** Is told of the recipient picked. */
    interface RecipientListener {
        fun onRecipientSelected(recipient: SebRecipient?)

        /** The sender picked; the payment screens hear it as [setRecipient] or [fillRecipient]. */
        fun onSenderSelected(recipient: SebRecipient?) = if (recipient != null) fillRecipient(recipient) else setRecipient(null)

        fun setRecipient(recipient: SebRecipient?) {}

        fun fillRecipient(recipient: SebRecipient) = setRecipient(recipient)
    }

    /** Is told when the picker has closed. */
    interface CloseListener {
        fun onAccountPickerClosed()
    }

    abstract var presenter: AccountPickerSearchPresenter

    /** The search field's hint and its label. */
    abstract val hint: String
    abstract val title: String

    /** The task material has loaded: whether it opens payments decides what may be picked. */
    abstract fun onPaymentSupportChanged(senderMaterials: MaterialsCollection?)

    /** The row that Done picks without a tap, or null. */
    abstract fun findSelectedItem(): AccountListItem?

    abstract fun setRecipient(recipient: SebRecipient?)

    /** Lists accounts of other banks that the typed number makes up (none when no bank's rule matches it); none by default. */
    open fun addOtherAccounts(otherRecipients: ArrayList<SebRecipient>) = Unit

    lateinit var binding: AccountListBinding
    lateinit var adapter: AccountPickerAdapter

    /** The task's current sender or receiver, which the list marks as picked. */
    var material: SebRecipient? = null
    var isLoading = false

    @JvmField
    var selectedItem: AccountListItem? = null

    @JvmField
    var searchQuery: String? = null

    /** The SMS number that goes with the picked recipient, if any. */
    var smsNumber: String? = null

    /** The component of the payment screen that opened the picker. */
    val component: AddPaymentComponent
        get() = (targetFragment as ComponentOwner).component

    /** The banks' account-number rules, from the presenter's showItems. */
    var recipientPatterns: Array<RecipientPattern> = emptyArray()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AccountListBinding.bind(inflater.inflate(R.layout.fragment_account_picker, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AccountPickerAdapter(requireContext(), this)
        adapter.setOnItemClickListener(RecyclerView.NO_POSITION) { row -> (adapter.getItem(row.bindingAdapterPosition) as? AccountListItem)?.takeIf { it.isSelectable }?.let(::pick) }
        binding.accountList.layoutManager = LinearLayoutManager(requireContext())
        binding.accountList.adapter = adapter
        binding.accountList.setOnTouchListener(AccountPickerTouchListener(this))
        binding.labelView.text = title
        binding.valueField.hint = hint
        binding.valueField.addTextChangedListener(AccountPickerSearchWatcher(this))
        binding.valueField.setOnEditorActionListener(AccountPickerEditorActionListener(this))
        binding.valueField.requestFocus()
        ViewUtils.showKeyboard(binding.valueField)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        presenter.stop()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
        (targetFragment as? CloseListener)?.onAccountPickerClosed()
    }

    /** Stops the picker's presenter and starts it again (androidx.activity.ActionDispatcher kind 22). */
    fun restartPicker() {
        presenter.stop()
        presenter.start()
    }

    /** Filters again by the current search text. */
    fun refreshAccounts() {
        presenter.filterAccounts(searchQuery.orEmpty())
    }

    /**
     * Done picks the selected row or the one that [findSelectedItem] gives; with none, the typed number goes to
     * [addOtherAccounts] with the other banks' accounts that the banks' rules make of it.
     */
    fun onSearchDone() {
        val item = selectedItem ?: findSelectedItem()
        if (item != null) {
            pick(item)
            return
        }
        val query = searchQuery.orEmpty().replace(" ", "").replace("-", "")
        val others = recipientPatterns.filter { pattern ->
            pattern.regex() != null && query.matches(Regex(pattern.regex()))
        }.mapTo(ArrayList()) { pattern ->
            SebRecipient(accountNumber = query, type = SebRecipientType.account, name = pattern.bankName())
        }
        addOtherAccounts(others)
        ViewUtils.hideKeyboard(activity)
    }

    private fun pick(item: AccountListItem) {
        selectedItem = item
        setRecipient(item.recipient)
        ViewUtils.hideKeyboard(activity)
        parentFragmentManager.popBackStack()
    }

    override fun isSelected(item: AccountPickerListItem): Boolean =
        item is AccountListItem && material?.accountNumber != null && item.recipientNumber == material?.accountNumber

    /** The adapter's refresh selects the row of the task's current sender or receiver again; a tap on a row picks it. */
    override fun onItemClicked(position: Int) {
        selectedItem = adapter.getItem(position) as? AccountListItem
    }

    override fun showAccounts(items: ArrayList<*>) {
        @Suppress("UNCHECKED_CAST")
        adapter.accounts = items as ArrayList<AccountPickerListItem>
        adapter.refreshItems()
        binding.noResultText.visibility = View.GONE
    }

    override fun showLoading() {
        isLoading = true
        binding.progressBar.show()
    }

    override fun hideLoading() {
        isLoading = false
        binding.progressBar.hide()
    }

    override fun onError(throwable: Throwable) {
        hideLoading()
        binding.noResultText.visibility = View.VISIBLE
    }

    override fun getTask(): SebTask = getCurrentTask()

    override fun getCurrentTask(): SebTask =
        requireArguments().getParcelable(ARG_TASK) ?: SebTask()

    override fun showSelectedAccount(paymentAccount: MaterialsCollection?) {
        onPaymentSupportChanged(paymentAccount)
    }

    override fun showItems(recipientPatterns: Array<RecipientPattern>) {
        this.recipientPatterns = recipientPatterns
    }

    override fun showTransferAccounts(from: MaterialsCollection?, to: MaterialsCollection?) {
        populateAccounts(from, to)
    }

    companion object {
        private const val ARG_TASK = "arg_task"

        /** The arguments of a picker for [task], opened from the form field [sharedElement]. */
        @JvmStatic
        fun createArguments(task: SebTask, sharedElement: View): Bundle =
            bundleOf(ARG_TASK to task)
    }
}
