package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import se.sollenia.model.mas.adapter.bunt.IkfBunt;

/**
 * Response data of Utfor11Buntftg01 (the company bunt was sent): the service answer with the tasks
 * that were sent, or the error beside it.
 */
public class Utfor11Buntftg01RspD {
    @Json(name = "d") public Utfor11Buntftg01_Service service;
    @Json(name = "X") public SebException exception;

    public Utfor11Buntftg01_Service getService() { return service; }
    public SebException getException() { return exception; }

    /**
     * The sent company bunt: its payments, transfers and own transfers as tasks, as the private
     * answer gives them. An answer without tasks gives an empty bunt.
     */
    public IkfBunt createIkfBunt() {
        IkfBunt bunt = new IkfBunt();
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
