package se.sollenia.model.mas.adapter.task;

import java.math.BigDecimal;

/**
 * One credit part of an ISO 20022 file as a row of the file's content list, with the file's id and
 * total and the account its instruction pays from.
 */
public class MasIsoFileContent implements java.io.Serializable {
    public String fileId;
    public BigDecimal totalAmount;
    public String fromAccount;
    public MasIsoFileDetails.CreditPart creditPart;

    /** The account it pays from, as its list row and detail screen title it. */
    public String getTitle() { return fromAccount; }
}
