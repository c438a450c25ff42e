/*
 * Two start modes, AST and QR; there is no fallback constant.
 */
package se.sollenia.model.mas2.api;

public enum MbidStartModeType {
    AST,
    QR
}
