/*
 * Turns a fixed list of summary states into pages of a RecyclerView, each page showing either an
 * account overview or an expenses summary. Each state's family picks a view type in
 * getItemViewType, and onCreateViewHolder turns that type into an inflated layout wired into a
 * binding and holder. onBindViewHolder then casts the holder to match and shows exactly one
 * sub-view for the state. User taps on the bound views are forwarded to the OnActionClickListener
 * passed in.
 */
package se.sollenia.accounts.overview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import containerbinding.EmptyContainerBinding
import containerbinding.LoadingContainerBinding
import app.ui.binding.AccountItemBinding
import app.ui.binding.ListItemBinding
import databinding.ShineLoadingBinding
import expensebinding.ExpensesContainerBinding
import se.sollenia.accounts.overview.viewholder.items.AccountsSummationViewHolder
import se.sollenia.common.ui.shine.ShineFrameLayout
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.ungdom.R

/**
 * items is read only by position and never changed here, so the page count and order stay as given
 * at construction; preferences is only handed on to each overview holder.
 */
class AccountsSummationAdapter(
    private val items: List<AccountsSummationState>,
    private val onActionClick: OnActionClickListener,
    private val preferences: SebPreferences
) : RecyclerView.Adapter<AccountsSummationViewHolder.SummationBaseViewHolder>() {

    /**
     * The two sealed families decide the view type: every OverviewState uses the overview layout
     * and every ExpensesState uses the expenses layout, whatever the concrete subtype.
     */
    sealed class AccountsSummationState {
        sealed class OverviewState : AccountsSummationState() {
            /**
             * Fills the overview page's title and amount; both strings are shown exactly as given,
             * with no formatting here.
             */
            data class OverviewSuccessState(
                val title: String,
                val summationAmount: String,
            ) : OverviewState() {
                /**
                 * Prints "Success(...)" instead of the class name, so
                 * OverviewSuccessState("Total", "500") logs as "Success(title=Total,
                 * summationAmount=500)" and can only be told apart from the expenses success state
                 * by its field names.
                 */
                override fun toString(): String =
                    "Success(title=$title, summationAmount=$summationAmount)"
            }

            /**
             * Shows the shimmer loading container in place of the overview content.
             */
            object OverviewLoadingState : OverviewState()
        }

        /**
         * Each of the four expenses states makes exactly one of the four containers in the
         * expenses layout visible.
         */
        sealed class ExpensesState : AccountsSummationState() {
            object LoadingState : ExpensesState()

            /**
             * showUpdateButton only toggles the visibility of the success container's button; its
             * click handler is attached either way.
             */
            data class SuccessState(
                val title: String,
                val expensesAmount: String,
                val showUpdateButton: Boolean
            ) : ExpensesState() {
                override fun toString(): String =
                    "Success(title=$title, expensesAmount=$expensesAmount, showUpdateButton=$showUpdateButton)"
            }

            /**
             * EmptyState and ErrorState carry no data, so their containers show only layout text
             * plus a button wired to the listener.
             */
            object EmptyState : ExpensesState()
            object ErrorState : ExpensesState()
        }
    }

    /**
     * Each callback is fired from a click handler set during binding: onSectionClick from the
     * overview info button with the holder's type, onUpdateCredentialsClick from the success
     * button, onAddAccountClick from the empty container and onRetryClick from the error
     * container.
     */
    interface OnActionClickListener {
        fun onSectionClick(type: AccountsSummationViewHolder.Type)
        fun onUpdateCredentialsClick()
        fun onAddAccountClick()
        fun onRetryClick()
    }

    /**
     * An empty list gives zero pages, and no view holder is ever created.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    // 0: overview page, 1: expenses page
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is AccountsSummationState.OverviewState -> 0
        is AccountsSummationState.ExpensesState -> 1
    }

    /**
     * The outer when picks the holder cast and the inner when picks the visible sub-view; both are
     * exhaustive over the sealed classes, so adding a state makes them fail to compile until it is
     * handled.
     */
    override fun onBindViewHolder(holder: AccountsSummationViewHolder.SummationBaseViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is AccountsSummationState.OverviewState -> {
                // This cast relies on getItemViewType mapping OverviewState to 0 and
                // onCreateViewHolder building a SummationMenuViewHolder for 0; changing either
                // side alone causes a ClassCastException here.
                val menuViewHolder =
                    holder as AccountsSummationViewHolder.SummationBaseViewHolder.SummationMenuViewHolder
                with(menuViewHolder.binding) {
                    // Overview pages toggle only two views, contentGroup and the loading container
                    // root, so each branch must set both to undo whatever a recycled holder showed
                    // last.
                    when (item) {
                        is AccountsSummationState.OverviewState.OverviewLoadingState -> {
                            contentGroup.visibility = View.GONE
                            loadingContainer.root.visibility = View.VISIBLE
                        }
                        is AccountsSummationState.OverviewState.OverviewSuccessState -> {
                            loadingContainer.root.visibility = View.GONE
                            contentGroup.visibility = View.VISIBLE

                            summationTitle.text = item.title
                            summationAmount.text = item.summationAmount
                            // setOnClickListener replaces the previous listener, so rebinding a
                            // recycled holder does not stack handlers; the type reported comes
                            // from the holder, not from the item.
                            summationInfoButton.setOnClickListener {
                                onActionClick.onSectionClick(menuViewHolder.type)
                            }
                        }
                    }
                }
            }
            is AccountsSummationState.ExpensesState -> {
                // Same pairing as above: ExpensesState maps to view type 1, which creates a
                // SummationBindingViewHolder.
                val bindingViewHolder =
                    holder as AccountsSummationViewHolder.SummationBaseViewHolder.SummationBindingViewHolder
                with(bindingViewHolder.binding) {
                    when (item) {
                        is AccountsSummationState.ExpensesState.LoadingState -> {
                            successContainer.root.visibility = View.GONE
                            emptyContainer.root.visibility = View.GONE
                            errorContainer.root.visibility = View.GONE
                            loadingContainer.root.visibility = View.VISIBLE
                        }
                        // ErrorState is an object, so this branch matches by equality rather than
                        // an is check; for a singleton both select the same instance.
                        AccountsSummationState.ExpensesState.ErrorState -> {
                            successContainer.root.visibility = View.GONE
                            emptyContainer.root.visibility = View.GONE
                            loadingContainer.root.visibility = View.GONE
                            errorContainer.root.visibility = View.VISIBLE

                            // The retry button sits inside the error container, so it can only be
                            // tapped while ErrorState is shown.
                            errorContainer.buttonView.setOnClickListener {
                                onActionClick.onRetryClick()
                            }
                        }
                        is AccountsSummationState.ExpensesState.EmptyState -> {
                            successContainer.root.visibility = View.GONE
                            loadingContainer.root.visibility = View.GONE
                            errorContainer.root.visibility = View.GONE
                            emptyContainer.root.visibility = View.VISIBLE

                            // Routes the empty state's call to action to the listener; no account
                            // data is passed along.
                            emptyContainer.addAccountsButton.setOnClickListener {
                                onActionClick.onAddAccountClick()
                            }
                        }
                        is AccountsSummationState.ExpensesState.SuccessState -> {
                            loadingContainer.root.visibility = View.GONE
                            emptyContainer.root.visibility = View.GONE
                            errorContainer.root.visibility = View.GONE
                            successContainer.root.visibility = View.VISIBLE

                            // The title and amount go to separate views of the shared container
                            // binding, in the same way the error container exposes its button as
                            // buttonView.
                            successContainer.titleView.text = item.title
                            successContainer.detailView.text = item.expensesAmount

                            // GONE rather than INVISIBLE, so the hidden button takes no space in
                            // the success layout.
                            successContainer.buttonView.visibility =
                                if (item.showUpdateButton) View.VISIBLE else View.GONE
                            successContainer.buttonView.setOnClickListener {
                                onActionClick.onUpdateCredentialsClick()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds each binding by hand from the inflated layout; an unknown viewType, for example 2,
     * throws IllegalArgumentException instead of returning a holder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AccountsSummationViewHolder.SummationBaseViewHolder =
        when (viewType) {
            0 -> {
                // attachToRoot is false because RecyclerView attaches item views itself; parent is
                // passed only so the layout params are resolved.
                val overviewView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.summation_page_overview, parent, false)
                // findChildViewById returns null when no view with the ID exists, which is turned
                // into the missing-view exception; a view that exists with the wrong type instead
                // fails the cast with ClassCastException.
                val contentGroup = androidx.viewbinding.ViewBindings.findChildViewById(overviewView, R.id.content_group) as Group?
                    ?: throw missingViewException(overviewView, R.id.content_group)
                // The loading bars are looked up inside loadingView rather than the whole page, so
                // IDs shared with other includes resolve to this container's children.
                val loadingView = androidx.viewbinding.ViewBindings.findChildViewById(overviewView, R.id.loading_container)
                    ?: throw missingViewException(overviewView, R.id.loading_container)
                val firstBar = androidx.viewbinding.ViewBindings.findChildViewById(loadingView, R.id.firstBar)
                    ?: throw missingViewException(loadingView, R.id.firstBar)
                // The same ShineFrameLayout instance fills two constructor slots of
                // ShineLoadingBinding, once as root and once as the shimmer layout.
                val loadingLayout = loadingView as ShineFrameLayout
                val secondBar = androidx.viewbinding.ViewBindings.findChildViewById(loadingView, R.id.secondBar)
                    ?: throw missingViewException(loadingView, R.id.secondBar)
                val loadingContainer = ShineLoadingBinding(loadingLayout, firstBar, loadingLayout, secondBar, 3)
                val summationAmount = androidx.viewbinding.ViewBindings.findChildViewById(overviewView, R.id.summationAmount) as TextView?
                    ?: throw missingViewException(overviewView, R.id.summationAmount)
                val summationInfoButton = androidx.viewbinding.ViewBindings.findChildViewById(overviewView, R.id.summationInfoButton) as ImageView?
                    ?: throw missingViewException(overviewView, R.id.summationInfoButton)
                // The page root is both the binding root and one of its named views, so it is
                // passed twice to ListItemBinding.
                val overviewLayout = overviewView as ConstraintLayout
                val summationTitle = androidx.viewbinding.ViewBindings.findChildViewById(overviewView, R.id.summationTitle) as TextView?
                    ?: throw missingViewException(overviewView, R.id.summationTitle)
                // Overview holders get preferences while expenses holders do not; the binding and
                // preferences are the only constructor inputs.
                AccountsSummationViewHolder.SummationBaseViewHolder.SummationMenuViewHolder(
                    ListItemBinding(
                        overviewLayout,
                        contentGroup,
                        loadingContainer,
                        summationAmount,
                        summationInfoButton,
                        overviewLayout,
                        summationTitle
                    ),
                    preferences
                )
            }
            1 -> {
                // Each of the four child containers below is found within this page and then
                // searched for its own children, so a missing ID is reported against the container
                // that should hold it.
                val expensesView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.summation_page_expenses, parent, false)

                // The empty container is built first, but the order of these blocks does not
                // matter; each depends only on expensesView.
                val emptyView = androidx.viewbinding.ViewBindings.findChildViewById(expensesView, R.id.empty_container)
                    ?: throw missingViewException(expensesView, R.id.empty_container)
                val addAccountsButton = androidx.viewbinding.ViewBindings.findChildViewById(emptyView, R.id.addAccountsButton) as TextView?
                    ?: throw missingViewException(emptyView, R.id.addAccountsButton)
                val emptyBody = androidx.viewbinding.ViewBindings.findChildViewById(emptyView, R.id.emptyBody) as TextView?
                    ?: throw missingViewException(emptyView, R.id.emptyBody)
                val emptyTitle = androidx.viewbinding.ViewBindings.findChildViewById(emptyView, R.id.emptyTitle) as TextView?
                    ?: throw missingViewException(emptyView, R.id.emptyTitle)
                val emptyLayout = emptyView as ConstraintLayout
                val emptyContainer =
                    EmptyContainerBinding(addAccountsButton, emptyBody, emptyTitle, emptyLayout, emptyLayout)

                // The error and success containers share ExpensesContainerBinding, which is why
                // onBindViewHolder reaches both retry and update buttons as buttonView.
                val errorView = androidx.viewbinding.ViewBindings.findChildViewById(expensesView, R.id.error_container)
                    ?: throw missingViewException(expensesView, R.id.error_container)
                val errorBody = androidx.viewbinding.ViewBindings.findChildViewById(errorView, R.id.expensesErrorBody) as TextView?
                    ?: throw missingViewException(errorView, R.id.expensesErrorBody)
                val errorTitle = androidx.viewbinding.ViewBindings.findChildViewById(errorView, R.id.expensesErrorTitle) as TextView?
                    ?: throw missingViewException(errorView, R.id.expensesErrorTitle)
                val errorLayout = errorView as ConstraintLayout
                val tryAgainButton = androidx.viewbinding.ViewBindings.findChildViewById(errorView, R.id.tryAgainButton) as TextView?
                    ?: throw missingViewException(errorView, R.id.tryAgainButton)
                val errorContainer =
                    ExpensesContainerBinding(errorLayout, errorBody, errorTitle, errorLayout, tryAgainButton, 1)

                // Unlike the overview page, this loading container's root is a ConstraintLayout,
                // and its shimmer layout is a child looked up by ID.
                val loadingView = androidx.viewbinding.ViewBindings.findChildViewById(expensesView, R.id.loading_container)
                    ?: throw missingViewException(expensesView, R.id.loading_container)
                val firstBar = androidx.viewbinding.ViewBindings.findChildViewById(loadingView, R.id.firstBar) as TextView?
                    ?: throw missingViewException(loadingView, R.id.firstBar)
                val loadingBars = androidx.viewbinding.ViewBindings.findChildViewById(loadingView, R.id.loading_container) as ShineFrameLayout?
                    ?: throw missingViewException(loadingView, R.id.loading_container)
                val secondBar = androidx.viewbinding.ViewBindings.findChildViewById(loadingView, R.id.secondBar)
                    ?: throw missingViewException(loadingView, R.id.secondBar)
                val loadingLayout = loadingView as ConstraintLayout
                val loadingContainer = LoadingContainerBinding(loadingLayout, firstBar, loadingBars, secondBar)

                // The success container supplies the amount, title and update-credentials button
                // bound for SuccessState.
                val successView = androidx.viewbinding.ViewBindings.findChildViewById(expensesView, R.id.success_container)
                    ?: throw missingViewException(expensesView, R.id.success_container)
                val expensesAmount = androidx.viewbinding.ViewBindings.findChildViewById(successView, R.id.expensesAmount) as TextView?
                    ?: throw missingViewException(successView, R.id.expensesAmount)
                val expensesTitle = androidx.viewbinding.ViewBindings.findChildViewById(successView, R.id.expensesTitle) as TextView?
                    ?: throw missingViewException(successView, R.id.expensesTitle)
                val successLayout = successView as ConstraintLayout
                val updateCredentialsButton = androidx.viewbinding.ViewBindings.findChildViewById(successView, R.id.updateCredentialsButton) as TextView?
                    ?: throw missingViewException(successView, R.id.updateCredentialsButton)
                val successContainer = ExpensesContainerBinding(
                    successLayout,
                    expensesAmount,
                    expensesTitle,
                    successLayout,
                    updateCredentialsButton,
                    2
                )

                // AccountItemBinding gets the page root twice, as root and as a named view, plus
                // the four containers that onBindViewHolder toggles.
                val expensesLayout = expensesView as ConstraintLayout
                AccountsSummationViewHolder.SummationBaseViewHolder.SummationBindingViewHolder(
                    AccountItemBinding(
                        expensesLayout,
                        emptyContainer,
                        errorContainer,
                        loadingContainer,
                        successContainer,
                        expensesLayout
                    )
                )
            }
            else -> throw IllegalArgumentException("Invalid view type ($viewType)")
        }

    // Reports a child view that is missing from an inflated layout
    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
