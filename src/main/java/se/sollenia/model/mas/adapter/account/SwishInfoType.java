/*
 * Four info types: priv, corp, corpTrade and unknown.
 */
package se.sollenia.model.mas.adapter.account;

public enum SwishInfoType {
    priv,
    corp,
    corpTrade,
    unknown;

    private SwishInfoType() {
    }
}
