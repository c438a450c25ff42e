package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import se.sollenia.model.mas.adapter.bunt.IkpBunt;

/**
 * Response data of Utfor11Bunt01 (the private bunt was sent): the service answer with the tasks that
 * were sent, or the error beside it.
 */
public class Utfor11Bunt01RspD {
    @Json(name = "d") public Utfor11Bunt01_Service service;
    @Json(name = "X") public SebException exception;

    public Utfor11Bunt01_Service getService() { return service; }
    public SebException getException() { return exception; }

    /** The result of the answer, or null without a service. */
    public ResultInfo resultInfo() { return service == null ? null : service.resultInfo; }

    /**
     * The sent bunt: its payments, transfers and own transfers as tasks. An answer without tasks
     * gives an empty bunt.
     */
    public IkpBunt toIkpBunt() {
        IkpBunt bunt = new IkpBunt();
        Lista01Uppdrag01_Vodb vodb = service == null ? null : service.vodb;
        if (vodb != null) {
            bunt.addPayments(vodb.payments, false);
            bunt.addTransfers(vodb.transfers, false);
            bunt.addInternal(vodb.internal, false);
        }
        bunt.setDidSign(true);
        return bunt;
    }
}
