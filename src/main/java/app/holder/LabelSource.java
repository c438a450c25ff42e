/*
 * Contract for objects that expose both a label string and a description string.
 */
package app.holder;

public interface LabelSource {
    String getDescription();

    String getLabel();
}
