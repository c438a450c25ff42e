package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The payment files that a Lista11Filerattskickaftg01 answer lists as ready to send.
 */
public class Lista11Filerattskickaftg01_Vodb {
    @Json(name = "PCBW3024") public List<PCBW3024> files;

    public List<PCBW3024> getFiles() { return files; }
}
