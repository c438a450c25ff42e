package registrars;

/**
 * Someone who registered payments or files that wait for attestation; the attest overview lists
 * them, and the one picked is found again by its id.
 */
public interface Registrar {
    String getId();
}
