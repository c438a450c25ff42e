package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.math.BigDecimal;
import java.util.List;

/**
 * The records of a payment file's content: the file, its segments (one per sender account) and its
 * payment rows, each row in the segment its number names.
 */
public class Hamta11Filinfo01_Vodb {
    @Json(name = "FILINFO") public FileInfo fileInfo;
    @Json(name = "SEGMENT") public List<Segment> segments;
    @Json(name = "RAD") public List<Row> rows;

    public FileInfo getFileInfo() { return fileInfo; }
    public List<Segment> getSegments() { return segments; }
    public List<Row> getRows() { return rows; }

    /** The file the content belongs to. */
    public static class FileInfo implements java.io.Serializable {
        @Json(name = "FIL_ID") public String fileId;
        @Json(name = "FIL_NAMN") public String fileName;

        public String getFileId() { return fileId; }
        public String getFileName() { return fileName; }
    }

    /** A part of the file paid from one account. */
    public static class Segment implements java.io.Serializable {
        @Json(name = "SEGMENT_NR") public String segmentNumber;
        @Json(name = "KONTO_NR") public String accountNumber;

        public String getSegmentNumber() { return segmentNumber; }
        public String getAccountNumber() { return accountNumber; }
    }

    /** One payment of a segment. */
    public static class Row implements java.io.Serializable {
        @Json(name = "SEGMENT_NR") public String segmentNumber;
        @Json(name = "BELOPP") public BigDecimal amount;

        public String getSegmentNumber() { return segmentNumber; }
        public BigDecimal getAmount() { return amount; }
    }
}
