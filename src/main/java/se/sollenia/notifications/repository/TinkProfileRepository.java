package se.sollenia.notifications.repository;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;

import result.OtpResult;
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay;
import se.sollenia.lib.domain.model.tink.TinkUserProfile;

public final class TinkProfileRepository extends UpcomingTransactionRelay {
    /**
     * Stored as given; the passed CancellableContinuation is exposed only as a Continuation.
     */
    public final Continuation<OtpResult<TinkUserProfile>> profile;

    public TinkProfileRepository(CancellableContinuation<OtpResult<TinkUserProfile>> profile) {
        this.profile = profile;
    }

    /** The profile as the update left it answers the waiting update. */
    @Override
    public void onProfileLoaded(TinkUserProfile tinkUserProfile) {
        // Unregisters before resuming, so a later answer cannot resume the update again.
        unlink();
        profile.resumeWith(new OtpResult.Success<>(tinkUserProfile));
    }

    @Override
    public void onErrorLoadingProfile(Throwable throwable) {
        unlink();
        profile.resumeWith(new OtpResult.Error<>(throwable, null));
    }
}
