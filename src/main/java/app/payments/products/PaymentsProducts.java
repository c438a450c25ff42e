/*
 * Immutable value that holds a single flag: whether the user is migrated to payment products.
 * Equality, hash code and string form depend only on that flag.
 */
package app.payments.products;

import androidx.activity.result.StringAndViewHelpers;

public final class PaymentsProducts {
    public final boolean isUserMigrated;

    public PaymentsProducts(boolean isUserMigrated) {
        this.isUserMigrated = isUserMigrated;
    }

    /** What the role is activated with: whether the user is migrated to the payment products. */
    public final boolean getHasPaymentProducts() { return isUserMigrated; }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentsProducts)) {
            return false;
        }
        // Any other PaymentsProducts with the same flag is equal, so only two distinct values
        // exist.
        return this.isUserMigrated == ((PaymentsProducts) other).isUserMigrated;
    }

    @Override
    public final int hashCode() {
        // Maps true to 1 and false to 0, so equal instances always get equal hashes.
        return this.isUserMigrated ? 1 : 0;
    }

    @Override
    public final String toString() {
        return StringAndViewHelpers.appendAndBuild(new StringBuilder("PaymentsProducts(isUserMigrated="), this.isUserMigrated, ')');
    }
}
