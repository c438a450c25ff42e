package se.sollenia.model.mas.adapter.task;

import java.math.BigDecimal;

/**
 * An ISO 20022 payment file as the backend lists it, with the list (send, waiting for attest or
 * add) that it belongs in.
 */
public class MasIsoFile {
    public String fileId;
    public String fileName;
    public String fileDate;
    public String registrarId;
    public Long paymentCount;
    public BigDecimal totalAmount;
    public MasFileListType listType;
}
