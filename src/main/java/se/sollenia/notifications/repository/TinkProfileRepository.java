package se.sollenia.notifications.repository;

import kotlinx.coroutines.i_2;
import kotlinx.coroutines.j_2;

import result.OtpResult;
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay;
import se.sollenia.lib.domain.model.tink.TinkUserProfile;

public final class TinkProfileRepository extends UpcomingTransactionRelay {
    /**
     * Stored as given; the passed j_2 is exposed only through the i_2 type.
     */
    public final i_2<OtpResult<TinkUserProfile>> profile;

    public TinkProfileRepository(j_2<OtpResult<TinkUserProfile>> profile) {
        this.profile = profile;
    }
}
