/*
 * Runs a savings calculator screen with a monthly amount, an interest rate, a duration in years
 * and months, and a target amount, where the amount not typed is derived from the rest through an
 * AccountExtra. onCreate seeds plain fields from defaults or the saved bundle, and onCreateView
 * must build the binding before onViewCreated reads it. onViewCreated copies the fields into the
 * account, fills the inputs and attaches a validator and a text watcher to each. AmountValidator
 * writes accepted values into the shared account and sets monthlyInputActive, and every watcher
 * calls refreshFields, which recomputes whichever amount is derived. onPause copies the account
 * back into the fields so a recreated view or saved state starts from the last values.
 */
package se.sollenia.core.app.tools

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.SavingsCalculatorBinding
import app.dialog.MessageDialogFragment
import app.dispatch.CallbackHandler
import kotlinx.coroutines.internal.AppHelpers
import app.listeners.MultiListener
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.ui.view.SebPrimaryButton
import se.sollenia.core.app.onboarding.SwitchingClickListener
import se.sollenia.core.app.ui.CurrencyEditText
import se.sollenia.core.app.ui.MaxWidthLinearLayout
import se.sollenia.core.app.ui.SimpleTextWatcher
import se.sollenia.core.data.AccountExtra
import se.sollenia.ungdom.R
import app.util.BaseFragment
import views.ViewFinder

class SavingsCalculatorFragment : BaseFragment(0) {

    /**
     * Read from the "isTabFragment" argument. It chooses the toolbar style and whether an options
     * menu exists, and it is handed on to the account picker.
     */
    var isTabMode: Boolean = false
    /**
     * These copies of the account values are seeded by onCreate and refreshed by onPause, and onViewCreated writes them
     * back into the account.
     */
    var monthlySavings: Long = 0
    /**
     * Total duration in months, which onViewCreated splits into the years and months inputs; for
     * example 40 becomes 3 and 4.
     */
    var durationMonths: Long = 0
    /**
     * Held as a fraction, the way the account holds it, and shown multiplied by 100, so 0.025
     * appears as 2.5.
     */
    var interestRate: Double = 0.0
    /**
     * Set in onStop and cleared in onStart, so refreshFields ignores text changes in between.
     */
    var isPaused: Boolean = false
    lateinit var binding: SavingsCalculatorBinding
    /**
     * The one model that both the validators and the click listener read and change; the input
     * fields only mirror it.
     */
    val account = AccountExtra()
    /**
     * When true, the monthly amount is the input and the target is derived; when false, the
     * reverse. Accepting a monthly value sets it to true, and accepting a target sets it to false.
     */
    var monthlyInputActive = true

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the info item is handled here; any other item returns false.
        if (item.itemId == R.id.menu_info) {
            MessageDialogFragment.newInstance(null, getString(R.string.tools_savings_target_info_dialog_body), null).showForActivity(getActivity(), "savings_info")
            return true
        }
        return false
    }

    // Keeps the entered values so they are put back when the view is created again.
    override fun onPause() {
        super.onPause()
        // Copying here lets a view created again on this same instance restore the latest entries
        // through onViewCreated.
        this.durationMonths = this.account.durationMonths
        this.interestRate = this.account.interestRate
        this.monthlySavings = this.account.monthlyAmount
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones onCreate reads back.
        outState.putLong("monthly", this.monthlySavings)
        outState.putLong("durationMonths", this.durationMonths)
        outState.putDouble("interestRate", this.interestRate)
    }

    override fun onStart() {
        super.onStart()
        this.isPaused = false
        // Focus goes to the container, so no input starts out focused.
        this.binding.savingsCalculatorContainer.requestFocus()
        AnalyticsTracker.trackPage("savings-calc", null)
    }

    override fun onStop() {
        super.onStop()
        this.isPaused = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val interestRateField = this.binding.interestRate
        // The rate input stays hidden, but its text, watcher and validator are still set up below,
        // so the account's rate still counts in the calculations.
        this.binding.interestRateLayout.setVisibility(View.GONE)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        getAppCompatActivity()?.setSupportActionBar(toolbar)
        val collapsingToolbarLayout: CollapsingToolbarLayout? = view.findViewById(R.id.collapsingToolbar)
        // Tab mode gets a grouped background, a titled collapsing toolbar and a navigation icon
        // handled by SwitchingClickListener. Otherwise the screen gets a back button.
        if (this.isTabMode) {
            this.binding.savingsCalculatorScrollview.setBackgroundColor(requireContext().getColor(R.color.background_grouped))
            if (collapsingToolbarLayout != null) {
                collapsingToolbarLayout.setTitle(getString(R.string.tools_savings_target))
                collapsingToolbarLayout.setExpandedTitleTypeface(AppHelpers.mediumTypeface(requireContext()))
                collapsingToolbarLayout.setCollapsedTitleTypeface(AppHelpers.mediumTypeface(requireContext()))
            }
            toolbar.setNavigationIcon(R.drawable.ic_logout)
            toolbar.setNavigationOnClickListener(SwitchingClickListener(13, this))
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button)
            toolbar.setNavigationOnClickListener(CalculatorClickListener(this, 0))
            val params = collapsingToolbarLayout?.layoutParams as AppBarLayout.LayoutParams
            // With no scroll flags, the collapsing toolbar stays put instead of scrolling away
            // with the content.
            params.scrollFlags = 0
            collapsingToolbarLayout?.setLayoutParams(params)
        }
        val monthlySavings = this.monthlySavings
        val account = this.account
        account.monthlyAmount = monthlySavings
        account.durationMonths = this.durationMonths
        account.interestRate = this.interestRate
        // The target is derived from the restored monthly amount, duration and rate whatever
        // monthlyInputActive is, so the target shown always fits the monthly value.
        account.calculateTargetAmount(true)
        val monthlySavingsField = this.binding.monthlySavings
        // The next-focus ids chain the inputs as monthly, rate, years, months and then target.
        monthlySavingsField.setNextFocusDownId(R.id.interest_rate)
        monthlySavingsField.setNextFocusRightId(R.id.interest_rate)
        monthlySavingsField.setText(account.monthlyAmount.toString())
        // Each watcher here and below calls refreshFields after every edit, so the derived amount
        // follows the typing.
        monthlySavingsField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                this@SavingsCalculatorFragment.refreshFields()
            }
        })
        // Kind 2 selects the monthly branch of AmountValidator.
        monthlySavingsField.setInputValidator(AmountValidator(this, 2))
        monthlySavingsField.setOnFocusChangeListener(EmptyFieldFocusListener("0"))
        interestRateField.setNextFocusDownId(R.id.duration_years)
        interestRateField.setNextFocusRightId(R.id.duration_years)
        // The stored fraction is shown as a percent, and AmountValidator kind 0 divides by 100
        // again.
        interestRateField.setText((account.interestRate * 100.0).toString())
        interestRateField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                this@SavingsCalculatorFragment.refreshFields()
            }
        })
        interestRateField.setInputValidator(AmountValidator(this, 0))
        interestRateField.setOnFocusChangeListener(EmptyFieldFocusListener("0"))
        val durationYearsField = this.binding.durationYears
        durationYearsField.setMaxIntegerDigits(2)
        durationYearsField.setNextFocusDownId(R.id.duration_months)
        durationYearsField.setNextFocusRightId(R.id.duration_months)
        // Whole years of the total; for example 36 months gives 3.
        durationYearsField.setText((account.durationMonths / 12).toString())
        durationYearsField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                this@SavingsCalculatorFragment.refreshFields()
            }
        })
        durationYearsField.setInputValidator(MultiListener(durationYearsField, 14, this))
        durationYearsField.setOnFocusChangeListener(EmptyFieldFocusListener("0"))
        val durationMonthsField = this.binding.durationMonths
        durationMonthsField.setMaxIntegerDigits(2)
        durationMonthsField.setNextFocusDownId(R.id.target_amount)
        durationMonthsField.setNextFocusRightId(R.id.target_amount)
        // Leftover months; for example 36 months gives 0, and 40 gives 4.
        durationMonthsField.setText((account.durationMonths % 12).toString())
        durationMonthsField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                this@SavingsCalculatorFragment.refreshFields()
            }
        })
        durationMonthsField.setInputValidator(CallbackHandler(durationYearsField, 9, this))
        // The default is chosen once, here, from the years text at setup. If years is "0", an
        // emptied months field is reset to "1"; otherwise it is reset to "0".
        durationMonthsField.setOnFocusChangeListener(EmptyFieldFocusListener(if ("0" == this.binding.durationYears.text.toString()) "1" else "0"))
        val targetAmountField = this.binding.targetAmount
        targetAmountField.setTextColor(requireContext().getColor(R.color.text_primary))
        targetAmountField.setText(account.targetAmount().toString())
        targetAmountField.setImeOptions(268435462)
        targetAmountField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                this@SavingsCalculatorFragment.refreshFields()
            }
        })
        // Any kind other than 0 or 2 reaches the target branch of AmountValidator.
        targetAmountField.setInputValidator(AmountValidator(this, 1))
        targetAmountField.setOnFocusChangeListener(EmptyFieldFocusListener("0"))
        // Kind 1 makes the submit button open the account picker.
        this.binding.submit.setOnClickListener(CalculatorClickListener(this, 1))
        this.binding.infoFooter.setText(R.string.tools_savings_target_calculator_footer_body_ung)
    }

    // Recalculates the amount that was not typed in and shows it when it changed.
    fun refreshFields() {
        // Edits that arrive between onStop and onStart leave the derived field untouched.
        if (this.isPaused) {
            return
        }
        if (this.monthlyInputActive) {
            val targetAmount = this.account.targetAmount()
            // The derived amount is compared with its earlier value, so the field is only
            // rewritten on a real change. If rewriting fires the field's own watcher, the nested
            // call finds nothing new and stops.
            if (this.account.calculateTargetAmount(true) != targetAmount) {
                this.binding.targetAmount.setTextAnimated(this.account.targetAmount().toString())
            }
        } else {
            val monthlyAmount = this.account.monthlyAmount
            if (this.account.calculateMonthlyAmount(true) != monthlyAmount) {
                this.binding.monthlySavings.setTextAnimated(this.account.monthlyAmount.toString())
            }
        }
    }

    /**
     * Tests a candidate value that a validator has already written into the account. With
     * isMonthly true the target is recalculated from the monthly amount; otherwise the monthly
     * amount is recalculated from the target. Both passes call the calculators with false.
     */
    fun hasNonNegativeValues(isMonthly: Boolean): Boolean {
        val targetAmount: Long
        val monthlyAmount: Long
        if (isMonthly) {
            targetAmount = this.account.calculateTargetAmount(false)
            monthlyAmount = this.account.monthlyAmount
        } else {
            monthlyAmount = this.account.calculateMonthlyAmount(false)
            targetAmount = this.account.targetAmount()
        }
        // Zero counts as valid; only a negative value on either side rejects the input.
        return targetAmount >= 0 && monthlyAmount >= 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        this.isTabMode = arguments.getBoolean("isTabFragment")
        // Defaults of 200 a month over 36 months at 0 rate, which a saved bundle replaces.
        this.monthlySavings = 200L
        this.durationMonths = 36L
        this.interestRate = 0.0
        if (savedInstanceState != null) {
            // A missing key falls back to 0 rather than to the defaults above.
            this.monthlySavings = savedInstanceState.getLong("monthly", 0L)
            this.durationMonths = savedInstanceState.getLong("durationMonths", 0L)
            this.interestRate = savedInstanceState.getDouble("interestRate", 0.0)
        }
        // Only the non-tab layout shows the info menu.
        setHasOptionsMenu(!this.isTabMode)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Clearing first stops the info item from appearing twice if another menu was already
        // inflated.
        menu.clear()
        menuInflater.inflate(R.menu.menu_info, menu)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val activity: Activity? = getActivity()
        val window = activity?.window
        window?.setSoftInputMode(32)
        val view = layoutInflater.inflate(R.layout.savings_calculator_fragment, viewGroup, false)
        // Each required view is looked up in turn; id holds the one that was looked up last.
        var id = R.id.app_bar
        val appBar: AppBarLayout? = ViewFinder.findChildViewById(view, id)
        if (appBar != null) {
            id = R.id.collapsingToolbar
            val collapsingToolbar: CollapsingToolbarLayout? = ViewFinder.findChildViewById(view, id)
            if (collapsingToolbar != null) {
                id = R.id.duration_months
                val durationMonthsInput: CurrencyEditText? = ViewFinder.findChildViewById(view, id)
                if (durationMonthsInput != null) {
                    id = R.id.duration_years
                    val durationYearsInput: CurrencyEditText? = ViewFinder.findChildViewById(view, id)
                    if (durationYearsInput != null) {
                        id = R.id.info_footer
                        val infoFooter: TextView? = ViewFinder.findChildViewById(view, id)
                        if (infoFooter != null) {
                            id = R.id.info_text_image
                            val infoTextImage: ImageView? = ViewFinder.findChildViewById(view, id)
                            if (infoTextImage != null) {
                                id = R.id.interest_rate
                                val interestRateInput: CurrencyEditText? = ViewFinder.findChildViewById(view, id)
                                if (interestRateInput != null) {
                                    id = R.id.interest_rate_layout
                                    val interestRateLayout: TextInputLayout? = ViewFinder.findChildViewById(view, id)
                                    if (interestRateLayout != null) {
                                        id = R.id.monthly_savings
                                        val monthlySavingsInput: CurrencyEditText? = ViewFinder.findChildViewById(view, id)
                                        if (monthlySavingsInput != null) {
                                            id = R.id.savings_calculator_container
                                            val container: MaxWidthLinearLayout? = ViewFinder.findChildViewById(view, id)
                                            if (container != null) {
                                                id = R.id.savings_calculator_scrollview
                                                val scrollView: NestedScrollView? = ViewFinder.findChildViewById(view, id)
                                                if (scrollView != null) {
                                                    id = R.id.submit
                                                    val submitButton: SebPrimaryButton? = ViewFinder.findChildViewById(view, id)
                                                    if (submitButton != null) {
                                                        id = R.id.target_amount
                                                        val targetAmountInput: CurrencyEditText? = ViewFinder.findChildViewById(view, id)
                                                        if (targetAmountInput != null) {
                                                            id = R.id.toolbar
                                                            val toolbar: Toolbar? = ViewFinder.findChildViewById(view, id)
                                                            if (toolbar != null) {
                                                                // The app bar, collapsing toolbar, info image and
                                                                // toolbar must exist but are not kept in the
                                                                // binding. The root must be a CoordinatorLayout, or
                                                                // this cast throws.
                                                                this.binding = SavingsCalculatorBinding(view as CoordinatorLayout, durationMonthsInput, durationYearsInput, infoFooter, interestRateInput, interestRateLayout, monthlySavingsInput, container, scrollView, submitButton, targetAmountInput)
                                                                return this.binding.root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Because id is reassigned before each lookup, the message names the first view that was
        // not found.
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id))
    }

    // Puts the default text back when a field is left empty.
    inner class EmptyFieldFocusListener(val defaultText: String) : View.OnFocusChangeListener {

        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (view is AppCompatEditText && !hasFocus) {
                val editText = view as AppCompatEditText
                // Only a zero-length text is replaced; text holding only spaces is left as it is.
                if (editText.text.toString().length == 0) {
                    editText.setText(defaultText)
                }
            }
        }
    }

    companion object {
        /** The first entry, as in the other screens' DEFAULT_INDEX; read by the duration field's check. */
        const val DEFAULT_INDEX = 0
    }
}
