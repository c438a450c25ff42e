package se.sollenia.model.mas.adapter.task;

import java.math.BigDecimal;

import se.sollenia.model.mas.api.Hamta11Filinfo01_Vodb;

/**
 * One payment of a payment file's content: the file, the segment (sender account) it is paid from,
 * its row and the file's info as the content answer gives them.
 */
public class MasFileContent implements java.io.Serializable {
    public MasFile file;
    public Hamta11Filinfo01_Vodb.Segment segment;
    public Hamta11Filinfo01_Vodb.Row row;
    public Hamta11Filinfo01_Vodb.FileInfo fileInfo;

    /** The kind of the file the payment is in. */
    public MasFileType getFileType() { return file.getFileType(); }

    /** The kind of the file, under the name its detail screen titles it by. */
    public MasFileType getMasFileTypeInfo() { return getFileType(); }

    /** The payment's amount, as its row gives it. */
    public BigDecimal getAmount() { return row.amount; }
}
