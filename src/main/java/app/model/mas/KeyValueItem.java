/*
 * Key and value string pair that ActionView.showKeyValue displays.
 */
package app.model.mas;

public final class KeyValueItem {
    public final String key;
    public final String value;

    public KeyValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
