package banks;

/**
 * One bank's account-number rule from the bank list (BankListLoader): the bank's name, prefix and
 * clearing number, the regex that its account numbers match and their length.
 */
public final class RecipientPattern {
    public String name;
    public String prefix;
    public String clearingNumber;
    public String regex;
    public long accountNumberLength;

    public String regex() {
        return regex;
    }

    /** The same regex, under the name the OCR result matching reads. */
    public String pattern() {
        return regex;
    }

    public String bankName() {
        return name;
    }

    public String bankNumber() {
        return clearingNumber;
    }

    public String getClearingNo() {
        return clearingNumber;
    }

    public long getAccountLength() {
        return accountNumberLength;
    }
}
