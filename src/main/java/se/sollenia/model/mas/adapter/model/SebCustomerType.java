/*
 * Three customer types, privat, ftg and ungdom, with no unknown fallback.
 */
package se.sollenia.model.mas.adapter.model;

public enum SebCustomerType {
    privat,
    ftg,
    ungdom;

    private SebCustomerType() {
    }
}
