package se.sollenia.model.mas.adapter.task;

import java.math.BigDecimal;

/**
 * A payment file of a company: who registered it and when, what kind of payments it holds, their
 * count and total, and which list (to send, to attest, added) it stands in.
 */
public class MasFile {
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

    /** The id that the backend's file calls name the file by. */
    public String id() {
        return fileId;
    }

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
        return copy;
    }

    public String getFileId() { return fileId; }
    public void setFileId(String fileId) { this.fileId = fileId; }
    public String getFileName() { return fileName; }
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
}
