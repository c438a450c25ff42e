package se.sollenia.model.mas.adapter.task;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;

import se.sollenia.model.mas.api.PCBW3023;

/**
 * A payment file of a company: who registered it and when, what kind of payments it holds, their
 * count and total, and which list (to send, to attest, added) it stands in.
 */
public class MasFile implements Parcelable, Serializable {
    private String fileId;
    private String fileName;
    private String createdDate;
    private String agreementNumber;
    private String customerNumber;
    private String description = "";
    private MasFileType fileType = MasFileType.unknown;
    private BigDecimal totalAmount;
    private Long paymentCount;
    private String batchId;
    private String registrarID;
    private MasFileListType listType;
    private String fileDate;
    private String agreementName;
    private String statusText;
    private String createdBy;
    private String fileReference;

    /** A file goes into a screen's arguments whole, as its serialized form (all its fields are serializable). */
    public static final Creator<MasFile> CREATOR = new Creator<MasFile>() {
        @Override public MasFile createFromParcel(Parcel in) { return (MasFile) in.readSerializable(); }
        @Override public MasFile[] newArray(int size) { return new MasFile[size]; }
    };

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeSerializable(this); }

    /** The id that the backend's file calls name the file by. */
    public String id() {
        return fileId;
    }

    /** The same id, under the names the file lists read it by: the selection holds it (taskName). */
    public String getId() { return fileId; }
    public String getTaskName() { return fileId; }

    /** The kind of payments in the file, under the name the file lists read it by. */
    public MasFileType getType() { return fileType; }

    /** A copy of the file as it stands now, for a result that later changes must not touch. */
    public MasFile snapshot() {
        MasFile copy = new MasFile();
        copy.fileId = fileId;
        copy.fileName = fileName;
        copy.createdDate = createdDate;
        copy.agreementNumber = agreementNumber;
        copy.customerNumber = customerNumber;
        copy.description = description;
        copy.fileType = fileType;
        copy.totalAmount = totalAmount;
        copy.paymentCount = paymentCount;
        copy.batchId = batchId;
        copy.registrarID = registrarID;
        copy.listType = listType;
        copy.fileDate = fileDate;
        copy.agreementName = agreementName;
        copy.statusText = statusText;
        copy.createdBy = createdBy;
        copy.fileReference = fileReference;
        return copy;
    }

    public String getFileId() { return fileId; }
    public void setFileId(String fileId) { this.fileId = fileId; }
    public String getFileName() { return fileName; }
    /** The file's name, as its content screen titles it (FileContentFragment). */
    public String getTitle() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getCreatedDate() { return createdDate; }
    public void setCreatedDate(String createdDate) { this.createdDate = createdDate; }
    public String getAgreementNumber() { return agreementNumber; }
    public void setAgreementNumber(String agreementNumber) { this.agreementNumber = agreementNumber; }
    public String getCustomerNumber() { return customerNumber; }
    public void setCustomerNumber(String customerNumber) { this.customerNumber = customerNumber; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public MasFileType getFileType() { return fileType; }
    public void setFileType(MasFileType fileType) { this.fileType = fileType; }
    public BigDecimal getTotalAmount() { return totalAmount; }
    public void setTotalAmount(BigDecimal totalAmount) { this.totalAmount = totalAmount; }
    public Long getPaymentCount() { return paymentCount; }
    public void setPaymentCount(Long paymentCount) { this.paymentCount = paymentCount; }
    public String getBatchId() { return batchId; }
    public void setBatchId(String batchId) { this.batchId = batchId; }
    public String getRegistrarID() { return registrarID; }
    public void setRegistrarID(String registrarID) { this.registrarID = registrarID; }
    public MasFileListType getListType() { return listType; }
    public void setListType(MasFileListType listType) { this.listType = listType; }
    public String getFileDate() { return fileDate; }
    public void setFileDate(String fileDate) { this.fileDate = fileDate; }
    public String getAgreementName() { return agreementName; }
    public void setAgreementName(String agreementName) { this.agreementName = agreementName; }
    public String getStatusText() { return statusText; }
    public void setStatusText(String statusText) { this.statusText = statusText; }
    public String getCreatedBy() { return createdBy; }
    public void setCreatedBy(String createdBy) { this.createdBy = createdBy; }
    public String getFileReference() { return fileReference; }
    public void setFileReference(String fileReference) { this.fileReference = fileReference; }

    /**
     * Fills the file from a file record waiting for attest. An ISO 20022 file is of that type
     * whatever its code; otherwise codes 1 to 5 name the kind and any other code is unknown.
     */
    /** Takes an ISO 20022 file's fields; such a file is always of type iso20022. */
    public void setFromIsoFile(MasIsoFile file) {
        fileId = file.fileId;
        fileName = file.fileName;
        fileDate = file.fileDate;
        registrarID = file.registrarId;
        paymentCount = file.paymentCount;
        totalAmount = file.totalAmount;
        listType = file.listType;
        fileType = MasFileType.iso20022;
    }

    public void setFromMasTable(PCBW3023 table, boolean iso20022) {
        fileId = table.getFileId();
        fileName = table.getFileName();
        fileDate = table.getFileDate();
        agreementNumber = table.getAgreementNumber();
        agreementName = table.getAgreementName();
        statusText = table.getStatusText() != null ? table.getStatusText() : "";
        paymentCount = table.getPaymentCount();
        totalAmount = table.getTotalAmount();
        createdBy = table.getCreatedBy();
        fileReference = table.getFileReference();
        registrarID = table.getRegistrarId();
        long code = table.getFileTypeCode();
        if (iso20022) fileType = MasFileType.iso20022;
        else if (code == 1) fileType = MasFileType.contractorPayment;
        else if (code == 2) fileType = MasFileType.foreignPayment;
        else if (code == 3) fileType = MasFileType.salary;
        else if (code == 4) fileType = MasFileType.electronicInvoice;
        else if (code == 5) fileType = MasFileType.directDebit;
        else fileType = MasFileType.unknown;
    }
}
