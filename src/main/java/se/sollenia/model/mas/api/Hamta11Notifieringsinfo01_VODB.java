package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

import java.util.List;

/** The answer records of Hamta11Notifieringsinfo01: one count of pending work per name. */
public class Hamta11Notifieringsinfo01_VODB {
    @Json(name = "NTFC001") public List<NTFC001> ntfc001;
}
