package bunt;

import java.util.ArrayList;
import java.util.List;

import se.sollenia.model.mas.adapter.task.IkfTaskInternalSekTransfer;
import se.sollenia.model.mas.adapter.task.IkfTaskSekPayment;
import se.sollenia.model.mas.adapter.task.IkfTaskSekTransfer;
import se.sollenia.model.mas.adapter.task.SebBuntTask;

/**
 * A bundle of payments and transfers waiting to be sent or signed together. The SEK payments and
 * transfers are common to every kind of bundle; each kind lists its tasks in its own order. Java, so
 * that its callers read the tasks of every kind as the tasks property.
 */
public abstract class Bunt {
    private List<IkfTaskSekPayment> sekPayments = new ArrayList<>();
    private List<IkfTaskSekTransfer> sekTransfers = new ArrayList<>();
    private List<IkfTaskInternalSekTransfer> internalSekTransfers = new ArrayList<>();

    /** Whether the bundle has been signed. */
    private boolean didSign = false;

    public abstract ArrayList<SebBuntTask> getTasks();

    /** How many tasks the bundle holds (the payment summary's item count). */
    public int getTaskCount() { return getTasks().size(); }

    public List<IkfTaskSekPayment> getSekPayments() { return sekPayments; }
    public void setSekPayments(List<IkfTaskSekPayment> sekPayments) { this.sekPayments = sekPayments; }
    public List<IkfTaskSekTransfer> getSekTransfers() { return sekTransfers; }
    public void setSekTransfers(List<IkfTaskSekTransfer> sekTransfers) { this.sekTransfers = sekTransfers; }
    public List<IkfTaskInternalSekTransfer> getInternalSekTransfers() { return internalSekTransfers; }
    public void setInternalSekTransfers(List<IkfTaskInternalSekTransfer> internalSekTransfers) { this.internalSekTransfers = internalSekTransfers; }
    public boolean getDidSign() { return didSign; }
    public void setDidSign(boolean didSign) { this.didSign = didSign; }
}
