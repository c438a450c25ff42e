/*
 * Builds the request body for creating a Tink credential, and copies credentials into error or
 * updating states. createCredentialBody starts from the test fields that buildTestFields prefills
 * for the provider name, adds the caller's user when no test username applies, and maps the
 * provider's authentication flow text to an enum. It sends the redirect URI only for REDIRECT
 * providers. errorCredential and updatingCredential both go through TinkCredential.copy with a new
 * status and a fixed mask. redirectUrl is computed once, when the class loads.
 */
package se.sollenia.lib.data.repositories.tink;

import se.sollenia.common.util.BuildConfigUtil;
import se.sollenia.lib.domain.model.tink.CredentialStatus;
import se.sollenia.lib.domain.model.tink.TinkCredential;
import se.sollenia.lib.domain.model.tink.TinkProvider;
import se.sollenia.model.mas.api.tink.TinkProviderAuthenticationFlow;
import se.sollenia.network.api.tink.model.CreateCredentialBody;
import se.sollenia.network.api.tink.model.NetworkTinkCredentialFields;

public final class TinkCredentialUtils {
    public static final String redirectUrl;

    static {
        boolean isDebug = BuildConfigUtil.isDebug;
        redirectUrl = "bankapp://" + BuildConfigUtil.getAppName() + "_open";
    }

    public static final CreateCredentialBody createCredentialBody(final TinkProvider provider, final String user, final String redirectUri) {
        TinkProviderAuthenticationFlow flow;
        // A username from the test fields wins, and user is used only when it is null. The
        // password and session expiry always come from the test fields, so both are null for
        // providers that are not test providers.
        NetworkTinkCredentialFields buildTestFields = buildTestFields(provider.name);
        if (buildTestFields.username == null) {
            buildTestFields = new NetworkTinkCredentialFields(user, buildTestFields.password, buildTestFields.sessionExpiry);
        }
        String flowName = provider.authenticationFlow;
        if (flowName != null) {
            // The switch uses the hash first and then equals, and every case confirms the exact
            // string. A different name that shares a hash falls to UNKNOWN, as do null and any
            // unlisted or differently cased name such as redirect.
            switch (flowName.hashCode()) {
                case -977125149:
                    if (flowName.equals("DECOUPLED")) {
                        flow = TinkProviderAuthenticationFlow.DECOUPLED;
                        break;
                    }
                    flow = TinkProviderAuthenticationFlow.UNKNOWN;
                    break;
                case 6481884:
                    if (flowName.equals("REDIRECT")) {
                        flow = TinkProviderAuthenticationFlow.REDIRECT;
                        break;
                    }
                    flow = TinkProviderAuthenticationFlow.UNKNOWN;
                    break;
                case 1568475786:
                    if (flowName.equals("EMBEDDED")) {
                        flow = TinkProviderAuthenticationFlow.EMBEDDED;
                        break;
                    }
                    flow = TinkProviderAuthenticationFlow.UNKNOWN;
                    break;
                default:
                    flow = TinkProviderAuthenticationFlow.UNKNOWN;
                    break;
            }
        } else {
            flow = TinkProviderAuthenticationFlow.UNKNOWN;
        }
        TinkProviderAuthenticationFlow tinkProviderAuthenticationFlow = flow;
        // Only REDIRECT carries redirectUri; DECOUPLED, EMBEDDED and UNKNOWN send null.
        return new CreateCredentialBody(buildTestFields, provider.name, tinkProviderAuthenticationFlow == TinkProviderAuthenticationFlow.REDIRECT ? redirectUri : null);
    }

    // The mask marks the fields that keep their current values.
    public static final TinkCredential errorCredential(final TinkCredential provider) {
        // Sets the status to the local ServerError and passes 0L and false in the slots that
        // updatingCredential fills with its timestamp and flag, with mask 32759 choosing which
        // fields copy keeps.
        return TinkCredential.copy(provider, CredentialStatus.Error.Local.ServerError.INSTANCE, 0L, false, 32759);
    }

    // Prefilled credential fields for Tink test providers.
    public static final NetworkTinkCredentialFields buildTestFields(final String providerName) {
        String username;
        String password;
        String sessionExpiry = null;
        // Exact names are checked before prefixes, and any other name yields all three fields
        // null. providerName must be non-null once these exact checks fail, because startsWith is
        // called on it.
        if ("se-test-other-password".equals(providerName) ||
                "se-test-open-banking-embedded".equals(providerName) ||
                "se-test-password".equals(providerName)) {
            username = "tink";
            password = "tink-1234";
        } else {
            if (providerName.startsWith("se-test-demofinancialinstitution-")) {
                username = "199001011101";
                password = "1234";
            } else if (providerName.startsWith("se-test-bankid-") || providerName.startsWith("se-test-other-bankid-")) {
                username = "180012121212";
                password = null;
            } else if (providerName.equals("se-test-open-banking-decoupled-successful") || providerName.startsWith("se-test-other-third-party-app-")) {
                username = "tink-demo-user";
                password = null;
            } else if (providerName.equals("se-test-open-banking-redirect-configurable-session-expiry")) {
                username = null;
                sessionExpiry = "60";
                password = null;
            } else {
                username = null;
                password = null;
            }
        }
        return new NetworkTinkCredentialFields(username, password, sessionExpiry);
    }

    public static final TinkCredential updatingCredential(
            final TinkCredential credential,
            boolean flag,
            long timestamp) {
        // Sets the status to Updating.Initiating with the caller's timestamp and flag, using a
        // different mask from errorCredential's.
        return TinkCredential.copy(credential, CredentialStatus.Updating.Initiating.INSTANCE, timestamp, flag, 32567);
    }
}
