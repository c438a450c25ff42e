package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The payment files that a Lista11Filervantarpaattestftg01 answer lists as waiting for attest.
 */
public class Lista11Filervantarpaattestftg01_Vodb {
    @Json(name = "FILER") public List<WaitingFileRecord> files;
}
