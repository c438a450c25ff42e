/*
 * Mutable client id and force-reload flag, with a readable string form.
 */
package app.task2;

import unnamed.AmountFormatter;

public final class ReloadState {
    public int clientId;
    public boolean forceReload;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("{ clientId: ");
        builder.append(this.clientId);
        builder.append(", forceReload: ");
        // For clientId 7 the builder holds "{ clientId: 7, forceReload: " at this point, and
        // appendWithSuffix is given the flag and " }" to finish the text.
        return AmountFormatter.appendWithSuffix(builder, this.forceReload, " }");
    }
}
