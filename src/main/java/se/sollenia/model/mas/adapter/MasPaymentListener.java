/*
 * Link with an Object type argument that receives payment list results.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

import mas.presentation.ListResult;

public interface MasPaymentListener extends Link<Object> {
    void onPaymentResult(ListResult data);
}
