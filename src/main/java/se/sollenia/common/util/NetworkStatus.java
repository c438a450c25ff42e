/*
 * Immutable pair of connection and metering flags. Equality, hashing and the text form all use
 * both fields.
 */
package se.sollenia.common.util;

public final class NetworkStatus {
    public final boolean isConnected;
    public final boolean isMetered;

    public NetworkStatus(final boolean isConnected, final boolean isMetered) {
        this.isConnected = isConnected;
        this.isMetered = isMetered;
    }


    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NetworkStatus)) {
            return false;
        } else {
            NetworkStatus status = (NetworkStatus) other;

            // Equal only when both flags match, so four distinct states exist.
            return this.isConnected == status.isConnected && this.isMetered == status.isMetered;
        }
    }


    /**
     * Computes 31 times the connected flag plus the metered flag, each as 0 or 1. Connected and
     * metered gives 32, connected only gives 31, metered only gives 1, and neither gives 0.
     */
    public int hashCode() {
        boolean value = this.isConnected;
        byte metered = 1;
        byte connected;

        if (value) {
            connected = 1;
        } else {
            connected = 0;
        }

        int result = connected * 31;
        value = this.isMetered;

        if (!value) {
            metered = 0;
        }

        return result + metered;
    }


    /**
     * Example output: NetworkStatus(isConnected=true, isMetered=false).
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NetworkStatus(isConnected=");
        builder.append(this.isConnected);
        builder.append(", isMetered=");
        builder.append(this.isMetered);
        builder.append(')');
        return builder.toString();
    }
}
