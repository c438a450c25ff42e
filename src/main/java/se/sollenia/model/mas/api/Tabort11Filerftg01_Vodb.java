package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The answer of a file deletion (Tabort11Filerftg01): the files that were deleted and those that
 * were not.
 */
public class Tabort11Filerftg01_Vodb {
    @Json(name = "RADERADE") public List<DeletedFileRecord> deleted;
    @Json(name = "EJ_RADERADE") public List<DeletedFileRecord> notDeleted;
}
