/*
 * Holds one Formats instance, fetched by Formats.getInstance() once when the class is initialized.
 */
package shared;

import app.util.Formats;

public final class SharedConstants {
    public static final Formats defaults = Formats.getInstance();
}
