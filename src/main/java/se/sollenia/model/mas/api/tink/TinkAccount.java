package se.sollenia.model.mas.api.tink;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import se.sollenia.model.mas.adapter.model.AccountCategory;

/**
 * An account as the aggregation service knows it: at this bank or another. Its type decides its
 * category; its exclusion decides whether its transactions count in the expense statistics; an
 * ownership below one means it is shared with someone else.
 */
public class TinkAccount implements Parcelable {
    public String id;
    public String accountNumber = "";
    public String title;
    public String typeName = "";
    public String label;
    public BigDecimal balance = BigDecimal.ZERO;
    private String type;
    public boolean hidden;
    private TinkAccountExclusionType exclusionType = TinkAccountExclusionType.none;
    private BigDecimal ownership = BigDecimal.ONE;

    public TinkAccount() {
    }

    /** An account the aggregator lists: it gives no number or balance. */
    public TinkAccount(String id, String title, String type, TinkAccountExclusionType exclusionType) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.exclusionType = exclusionType;
    }

    public String getType() {
        return type;
    }

    public TinkAccountExclusionType getExclusionType() {
        return exclusionType;
    }

    public void setExclusionType(TinkAccountExclusionType exclusionType) {
        this.exclusionType = exclusionType;
    }

    public BigDecimal getOwnership() {
        return ownership;
    }

    public void setOwnership(BigDecimal ownership) {
        this.ownership = ownership;
    }

    /** Its transactions count in the expense statistics only when nothing is excluded. */
    public boolean isIncluded() {
        return exclusionType == TinkAccountExclusionType.none;
    }

    /** The account counts in the expense insights as it counts in the expense statistics. */
    public boolean isExpenseInsightsEnabled() {
        return isIncluded();
    }

    public boolean isShared() {
        return ownership.compareTo(BigDecimal.ONE) < 0;
    }

    /** Its transactions take categories when it counts in the statistics (TransactionDetailsFragment, DashboardSettingsFragment). */
    public boolean isCategorizable() {
        return isIncluded();
    }

    /** The same, under the name the transaction rows read it by (TransactionViewBinder). */
    public boolean hasCategories() {
        return isCategorizable();
    }

    /** A shared account under the name the settings screen reads. */
    public boolean isJointAccount() {
        return isShared();
    }

    /** A shared account under the name the split switches' listeners read (SwitchingClickListener). */
    public boolean isSplit() {
        return isShared();
    }

    /** The same, as the dashboard settings' rows read it. */
    public boolean isJoint() {
        return isShared();
    }

    /** Whether its transactions take categories, as the dashboard settings' rows read it. */
    public boolean isCategorized() {
        return isCategorizable();
    }

    /** An account the aggregation service reads for the user: it carries the service's id. */
    public boolean isConnected() {
        return id != null;
    }

    /**
     * Whether the account is held at another bank. SebAccount.tinkAccount is set for the bank's own
     * accounts (the dashboard settings join the aggregator's form of them), so: not external.
     */
    public boolean isExternal() {
        return false;
    }

    public boolean isCard() {
        return "CREDIT_CARD".equals(type);
    }

    public boolean isHidden() {
        return hidden;
    }

    public AccountCategory category() {
        if ("SAVINGS".equals(type) || "INVESTMENT".equals(type) || "PENSION".equals(type)) {
            return AccountCategory.savings;
        }
        if ("LOAN".equals(type) || "MORTGAGE".equals(type)) {
            return AccountCategory.loans;
        }
        return AccountCategory.accountsAndCreditCards;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(accountNumber);
        parcel.writeString(title);
        parcel.writeString(typeName);
        parcel.writeString(label);
        parcel.writeString(balance.toString());
        parcel.writeString(type);
        parcel.writeInt(hidden ? 1 : 0);
        parcel.writeString(exclusionType.name());
        parcel.writeString(ownership.toString());
    }

    public static final Parcelable.Creator<TinkAccount> CREATOR = new Parcelable.Creator<TinkAccount>() {
        @Override
        public TinkAccount createFromParcel(Parcel parcel) {
            TinkAccount account = new TinkAccount();
            account.id = parcel.readString();
            account.accountNumber = parcel.readString();
            account.title = parcel.readString();
            account.typeName = parcel.readString();
            account.label = parcel.readString();
            account.balance = new BigDecimal(parcel.readString());
            account.type = parcel.readString();
            account.hidden = parcel.readInt() != 0;
            account.exclusionType = TinkAccountExclusionType.valueOf(parcel.readString());
            account.ownership = new BigDecimal(parcel.readString());
            return account;
        }

        @Override
        public TinkAccount[] newArray(int size) {
            return new TinkAccount[size];
        }
    };
}
