/*
 * Seventeen states: setup and authentication stages, UPDATING and UPDATED, PAUSED, five error
 * kinds, SESSION_EXPIRED, DELETED and UNKNOWN.
 */
package se.sollenia.model.mas.api.tink;

public enum MasConnectedProviderStatus {
    CREATED,
    INITIATING,
    AUTHENTICATING,
    AWAITING_MOBILE_BANKID_AUTHENTICATION,
    AWAITING_THIRD_PARTY_APP_AUTHENTICATION,
    AWAITING_SUPPLEMENTAL_INFORMATION,
    UPDATING,
    UPDATED,
    PAUSED,
    AUTHENTICATION_ERROR,
    TEMPORARY_ERROR,
    PERMANENT_ERROR,
    NETWORK_ERROR,
    SERVER_ERROR,
    SESSION_EXPIRED,
    DELETED,
    UNKNOWN,
}
