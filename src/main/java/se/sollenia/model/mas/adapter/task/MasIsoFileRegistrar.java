package se.sollenia.model.mas.adapter.task;

import java.util.ArrayList;
import java.util.List;

import registrars.Registrar;

/**
 * A registrar of ISO 20022 payment files that wait for attest, with its files.
 */
public class MasIsoFileRegistrar implements Registrar {
    public String registrarId;
    public List<MasFile> files = new ArrayList<>();

    @Override
    public String getId() { return registrarId; }

    public List<MasFile> getFiles() { return files; }
}
