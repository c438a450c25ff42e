/*
 * Holds one payment account as an immutable value. It is built once through the constructor, read
 * through getters, compared by value and sent through a Parcel. writeToParcel writes the ten
 * fields in a fixed order and CREATOR reads them back in the same order into the constructor.
 * equals, hashCode, writeToParcel and createFromParcel each list every field, so a field added or
 * removed must be changed in all four places.
 */
package se.sollenia.model.mas.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * The payment account record (PCBW4211): number, id, title and subtitle, holder, product code,
 * balances, and the primary and blocked flags ("1" is set).
 */
public final class PCBW4211 implements Parcelable {
    private final String accountNumber;
    private final String accountId;
    private final String title;
    private final String subtitle;
    /**
     * The holder is stored as a number, unlike the string account number and id.
     */
    private final long accountHolder;
    private final long productCode;
    private final BigDecimal balance;
    private final BigDecimal availableBalance;
    private final String primaryFlag;
    private final String blockedFlag;

    /**
     * The constructor stores the arguments exactly as given. Object fields may be null, and a null
     * string or balance survives the parcel round trip.
     */
    public PCBW4211(String accountNumber, String accountId, String title, String subtitle, long accountHolder,
                    long productCode, BigDecimal balance, BigDecimal availableBalance, String primaryFlag,
                    String blockedFlag) {
        this.accountNumber = accountNumber;
        this.accountId = accountId;
        this.title = title;
        this.subtitle = subtitle;
        this.accountHolder = accountHolder;
        this.productCode = productCode;
        this.balance = balance;
        this.availableBalance = availableBalance;
        this.primaryFlag = primaryFlag;
        this.blockedFlag = blockedFlag;
    }

    public String getAccountNumber() { return accountNumber; }

    public String getAccountId() { return accountId; }

    public String getTitle() { return title; }

    public String getSubtitle() { return subtitle; }

    public long getAccountHolder() { return accountHolder; }

    public long getProductCode() { return productCode; }

    public BigDecimal getBalance() { return balance; }

    public BigDecimal getAvailableBalance() { return availableBalance; }

    public String getPrimaryFlag() { return primaryFlag; }

    public String getBlockedFlag() { return blockedFlag; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check also rejects null, so equals(null) returns false.
        if (!(o instanceof PCBW4211)) return false;
        PCBW4211 other = (PCBW4211) o;
        // Primitives are compared with == and objects with Objects.equals, so two null fields
        // count as equal. BigDecimal.equals depends on scale, so balances of 100.0 and 100.00 make
        // two records unequal.
        return accountHolder == other.accountHolder && productCode == other.productCode
                && Objects.equals(accountNumber, other.accountNumber) && Objects.equals(accountId, other.accountId)
                && Objects.equals(title, other.title) && Objects.equals(subtitle, other.subtitle)
                && Objects.equals(balance, other.balance) && Objects.equals(availableBalance, other.availableBalance)
                && Objects.equals(primaryFlag, other.primaryFlag) && Objects.equals(blockedFlag, other.blockedFlag);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal records get equal hash codes,
        // as HashMap and HashSet require.
        return Objects.hash(accountNumber, accountId, title, subtitle, accountHolder, productCode, balance,
                availableBalance, primaryFlag, blockedFlag);
    }

    @Override
    public int describeContents() { return 0; }

    /** The fields in declaration order, as CREATOR reads them back. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(accountNumber);
        parcel.writeString(accountId);
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeLong(accountHolder);
        parcel.writeLong(productCode);
        parcel.writeSerializable(balance);
        parcel.writeSerializable(availableBalance);
        parcel.writeString(primaryFlag);
        parcel.writeString(blockedFlag);
    }

    /**
     * The Parcelable machinery finds this public static final field named CREATOR when it rebuilds
     * the record.
     */
    public static final Parcelable.Creator<PCBW4211> CREATOR = new Parcelable.Creator<PCBW4211>() {
        @Override
        public PCBW4211 createFromParcel(Parcel in) {
            // The arguments are read in the order they were written. The Java casts let a written
            // null come back as null instead of throwing.
            return new PCBW4211(in.readString(), in.readString(), in.readString(), in.readString(), in.readLong(),
                    in.readLong(), (BigDecimal) in.readSerializable(), (BigDecimal) in.readSerializable(),
                    in.readString(), in.readString());
        }

        // Returns an array of size null entries for the framework to fill.
        @Override
        public PCBW4211[] newArray(int size) { return new PCBW4211[size]; }
    };
}
