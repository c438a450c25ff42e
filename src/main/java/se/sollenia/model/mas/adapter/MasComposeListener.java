/*
 * Link typed to MasComposeObserver that receives the company list result.
 */
package se.sollenia.model.mas.adapter;

import link.Link;

public interface MasComposeListener extends Link<MasComposeObserver> {
    void onCompanyListReceived(androidx.compose.ui.text.platform.BackendTripleResult companyList);
}
