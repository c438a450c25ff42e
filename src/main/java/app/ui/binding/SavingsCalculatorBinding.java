/*
 * Gives the savings calculator screen typed access to its inputs (target amount, monthly savings,
 * interest rate, duration in years and in months), its footer text and its submit button. The
 * constructor receives every view already found and keeps them, and getRoot returns the
 * coordinator layout at the top of the screen.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;

import se.sollenia.common.ui.view.SebPrimaryButton;
import se.sollenia.core.app.ui.CurrencyEditText;
import se.sollenia.core.app.ui.MaxWidthLinearLayout;
import viewbinding.ViewBinding;

/** The views of savings_calculator_fragment that the savings calculator reads and fills. */
public final class SavingsCalculatorBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final CurrencyEditText durationMonths;
    public final CurrencyEditText durationYears;
    public final TextView infoFooter;
    /**
     * The interest rate input; interestRateLayout below is the Material TextInputLayout kept
     * alongside it, the widget through which that library shows a field's hint and error text.
     */
    public final CurrencyEditText interestRate;
    public final TextInputLayout interestRateLayout;
    public final CurrencyEditText monthlySavings;
    public final MaxWidthLinearLayout savingsCalculatorContainer;
    public final NestedScrollView savingsCalculatorScrollview;
    public final SebPrimaryButton submit;
    public final CurrencyEditText targetAmount;

    /**
     * Keeps each view exactly as passed, with no null check, so the caller must supply all eleven.
     */
    public SavingsCalculatorBinding(CoordinatorLayout rootView, CurrencyEditText durationMonths, CurrencyEditText durationYears,
            TextView infoFooter, CurrencyEditText interestRate, TextInputLayout interestRateLayout,
            CurrencyEditText monthlySavings, MaxWidthLinearLayout savingsCalculatorContainer,
            NestedScrollView savingsCalculatorScrollview, SebPrimaryButton submit, CurrencyEditText targetAmount) {
        this.rootView = rootView;
        this.durationMonths = durationMonths;
        this.durationYears = durationYears;
        this.infoFooter = infoFooter;
        this.interestRate = interestRate;
        this.interestRateLayout = interestRateLayout;
        this.monthlySavings = monthlySavings;
        this.savingsCalculatorContainer = savingsCalculatorContainer;
        this.savingsCalculatorScrollview = savingsCalculatorScrollview;
        this.submit = submit;
        this.targetAmount = targetAmount;
    }

    /**
     * Narrows the return type to CoordinatorLayout, so callers get the screen's root without a
     * cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
