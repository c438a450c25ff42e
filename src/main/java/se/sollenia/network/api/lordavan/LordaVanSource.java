/*
 * Single-method interface whose implementers return their content as one String.
 */
package se.sollenia.network.api.lordavan;

public interface LordaVanSource {
    String getContent();
}
