package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/** The records of the Lista03Uppdrag03 answer: foreign and SEPA payments waiting for attest. */
public class Lista03Uppdrag03_VODB {
    @Json(name = "PCBW1291") public List<PCBW1291> foreignPayments;
    @Json(name = "PCBW1292") public List<PCBW1292> sepaPayments;
}
