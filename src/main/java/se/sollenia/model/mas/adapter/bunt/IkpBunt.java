package se.sollenia.model.mas.adapter.bunt;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import bunt.Bunt;
import se.sollenia.model.mas.adapter.task.IkfTaskInternalSekTransfer;
import se.sollenia.model.mas.adapter.task.IkfTaskSekPayment;
import se.sollenia.model.mas.adapter.task.IkfTaskSekTransfer;
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice;
import se.sollenia.model.mas.adapter.task.SebBuntTask;
import se.sollenia.model.mas.adapter.task.TaskCategory;
import se.sollenia.model.mas.api.UppdragRecord;

/**
 * The private customer's bunt: one list of tasks (payments, transfers and e-invoices) in the order
 * they were added. The list is the bunt's own, so tasks added to getTasks() stay in it.
 */
public class IkpBunt extends Bunt implements Parcelable {

    private ArrayList<SebBuntTask> tasks = new ArrayList<>();

    /** Whether the bunt's e-invoices are of type P, as the first listed invoice tells. */
    private boolean typeP = false;

    @Override
    public ArrayList<SebBuntTask> getTasks() {
        return tasks;
    }

    public boolean isTypeP() { return typeP; }
    public void setTypeP(boolean typeP) { this.typeP = typeP; }

    /** The e-invoice tasks of the bunt, in task order. */
    public List<IkpTaskEInvoice> getEInvoiceTasks() {
        ArrayList<IkpTaskEInvoice> invoices = new ArrayList<>();
        for (SebBuntTask task : tasks) {
            if (task instanceof IkpTaskEInvoice) invoices.add((IkpTaskEInvoice) task);
        }
        return invoices;
    }

    /** The e-invoices waiting in the bunt, as its summary counts them: its e-invoice tasks. */
    public List<IkpTaskEInvoice> getPendingItems() { return getEInvoiceTasks(); }

    /** The sum of all task amounts, whatever their currency. */
    public BigDecimal total() {
        BigDecimal total = BigDecimal.ZERO;
        for (SebBuntTask task : tasks) total = total.add(task.getAmount());
        return total;
    }

    /** Adds the payments as tasks; a null list adds nothing. */
    public void addPayments(List<UppdragRecord> records, boolean needsAttest) {
        if (records == null) return;
        for (UppdragRecord record : records) {
            IkfTaskSekPayment task = new IkfTaskSekPayment();
            fill(task, record, "Betalning", needsAttest);
            getSekPayments().add(task);
            tasks.add(task);
        }
    }

    /** Adds the transfers to other accounts as tasks; a null list adds nothing. */
    public void addTransfers(List<UppdragRecord> records, boolean needsAttest) {
        if (records == null) return;
        for (UppdragRecord record : records) {
            IkfTaskSekTransfer task = new IkfTaskSekTransfer();
            fill(task, record, "Överföring", needsAttest);
            getSekTransfers().add(task);
            tasks.add(task);
        }
    }

    /** Adds the transfers between own accounts as tasks; a null list adds nothing. */
    public void addInternal(List<UppdragRecord> records, boolean needsAttest) {
        if (records == null) return;
        for (UppdragRecord record : records) {
            IkfTaskInternalSekTransfer task = new IkfTaskInternalSekTransfer();
            fill(task, record, "Överföring", needsAttest);
            getInternalSekTransfers().add(task);
            tasks.add(task);
        }
    }

    /** Fills a task from its record; IkfBunt builds its SEK tasks the same way. */
    static void fill(SebBuntTask task, UppdragRecord record, String taskTitle, boolean needsAttest) {
        task.setMasTable(record);
        task.setTaskTitle(taskTitle);
        task.setAccountNumber(record.getAccountNumber());
        task.setReceiverNumber(record.getReceiverNumber());
        task.setBankPrefix(record.getBankPrefix() == null ? null : record.getBankPrefix().trim());
        task.setBadge(task.getBankPrefix());
        task.setAmount(record.getAmount());
        task.setCurrency(record.getCurrency());
        task.setDisplayDateString(record.getDateString());
        task.setTitle(record.getTitle());
        task.setDescription(record.getDescription());
        task.setTimestamp(record.getTimestamp());
        task.setUserId(record.getUserId());
        if (needsAttest) task.setCategory(TaskCategory.waitingForAttest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The tasks, then the flags; createFromParcel reads them back in this order. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(tasks);
        out.writeInt(typeP ? 1 : 0);
        out.writeInt(getDidSign() ? 1 : 0);
    }

    @SuppressWarnings("unchecked")
    public static final Creator<IkpBunt> CREATOR = new Creator<IkpBunt>() {
        @Override
        public IkpBunt createFromParcel(Parcel in) {
            IkpBunt bunt = new IkpBunt();
            in.readList(bunt.tasks, IkpBunt.class.getClassLoader());
            for (SebBuntTask task : bunt.tasks) {
                if (task instanceof IkfTaskSekPayment) bunt.getSekPayments().add((IkfTaskSekPayment) task);
                else if (task instanceof IkfTaskSekTransfer) bunt.getSekTransfers().add((IkfTaskSekTransfer) task);
                else if (task instanceof IkfTaskInternalSekTransfer) bunt.getInternalSekTransfers().add((IkfTaskInternalSekTransfer) task);
            }
            bunt.typeP = in.readInt() == 1;
            bunt.setDidSign(in.readInt() == 1);
            return bunt;
        }

        @Override
        public IkpBunt[] newArray(int size) {
            return new IkpBunt[size];
        }
    };

    @Override
    public String toString() {
        return "{ tasks: " + tasks + ", typeP: " + typeP + ", didSign: " + getDidSign() + " }";
    }
}
