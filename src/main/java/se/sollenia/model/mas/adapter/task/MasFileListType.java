/*
 * File list types; every constant carries the MASFileListType prefix.
 */
package se.sollenia.model.mas.adapter.task;

public enum MasFileListType {
    MASFileListTypeSend,
    MASFileListTypeAttest,
    MASFileListTypeWaitingForAttest,
    MASFileListTypeAdd;

    private MasFileListType() {
    }
}
