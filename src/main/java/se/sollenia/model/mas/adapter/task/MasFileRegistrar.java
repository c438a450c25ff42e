package se.sollenia.model.mas.adapter.task;

import java.util.ArrayList;
import java.util.List;

import registrars.Registrar;
import se.sollenia.model.mas.api.PCBW3022;

/**
 * A registrar of payment files that wait for attest, read from its PCBW3022 record, with the files
 * of the attest list that are registered by it.
 */
public class MasFileRegistrar implements Registrar {
    public PCBW3022 source;
    public String registrarName;
    public String registrarRole;
    public String customerNumber;
    public Long attestCount;
    public List<MasFile> files = new ArrayList<>();

    /** The registrar's id, as its record gives it. */
    public String getRegistrarId() { return source == null ? null : source.getRegistrarId(); }

    @Override
    public String getId() { return getRegistrarId(); }

    public List<MasFile> getFiles() { return files; }
}
