package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * A payment file named in a Tabort11Filerftg01 answer, by its id.
 */
public class DeletedFileRecord {
    @Json(name = "FILE_ID") public String fileId;
}
