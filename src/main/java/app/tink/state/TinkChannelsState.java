/*
 * Immutable value of four Tink channel flags. equals, hashCode and toString each use all four
 * flags, so states with equal flags behave as the same key in hash-based collections.
 */
package app.tink.state;

import androidx.activity.result.StringAndViewHelpers;

public final class TinkChannelsState {
    public final boolean balance;
    public final boolean doubleCharge;
    public final boolean eInvoices;
    public final boolean largeExpense;


    /**
     * Takes eInvoices first, unlike the field order, so positional calls must follow this
     * parameter order.
     */
    public TinkChannelsState(boolean eInvoices, boolean balance, boolean doubleCharge, boolean largeExpense) {
        this.eInvoices = eInvoices;
        this.balance = balance;
        this.doubleCharge = doubleCharge;
        this.largeExpense = largeExpense;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Any other type, including null, fails the instanceof test and falls through to false.
        if (other instanceof TinkChannelsState) {
            return this.eInvoices == ((TinkChannelsState) other).eInvoices && this.balance == ((TinkChannelsState) other).balance && this.doubleCharge == ((TinkChannelsState) other).doubleCharge && this.largeExpense == ((TinkChannelsState) other).largeExpense;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = eInvoices ? 1 : 0;
        int result2 = balance ? 1 : 0;
        int result3 = doubleCharge ? 1 : 0;
        int result4 = largeExpense ? 1 : 0;


        // Treats the flags as base-31 digits: eInvoices alone gives 29791 and all four give 30784.
        // Each of the 16 combinations hashes differently.
        return ((result * 31 + result2) * 31 +
        result3) * 31 + result4;
    }


    @Override
    public final String toString() {
        // Lists the flags in constructor order inside TinkChannelsState( ... ).
        return StringAndViewHelpers.appendAndBuild(new StringBuilder("TinkChannelsState(eInvoices=").append(this.eInvoices).append(", balance=").append(this.balance)
                .append(", doubleCharge=").append(this.doubleCharge).append(", largeExpense="), this.largeExpense, ')');
    }
}
