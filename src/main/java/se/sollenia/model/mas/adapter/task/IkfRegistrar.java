package se.sollenia.model.mas.adapter.task;

import registrars.Registrar;
import se.sollenia.model.mas.api.PCBW1001;

/**
 * A registrar of company payments that wait for attestation, read from its PCBW1001 record. The
 * record holds both the attest rights and the registration, so rights() and getRegistration()
 * give it under the name each caller asks for.
 */
public class IkfRegistrar implements Registrar {
    public PCBW1001 info;

    public PCBW1001 getInfo() { return info; }
    public void setInfo(PCBW1001 info) { this.info = info; }

    @Override
    public String getId() { return info.registrarId; }

    public PCBW1001 rights() { return info; }

    public PCBW1001 getRegistration() { return info; }

    /** The short user id that the attest lists are filtered on. */
    public String shortUserId() { return info.userId; }
}
