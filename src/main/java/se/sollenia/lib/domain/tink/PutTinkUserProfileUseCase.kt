package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.data.repositories.tink.TinkRefreshRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkUserProfile
import se.sollenia.network.api.tink.TinkDataSource

/** Saves the user's aggregator profile (the budget's cut-off day) and gives back what was saved. */
class PutTinkUserProfileUseCase internal constructor(
    private val profileRepository: TinkProfileRepository,
    private val tinkRefreshRepository: TinkRefreshRepository,
    private val tinkDataSource: TinkDataSource,
) {
    suspend operator fun invoke(profile: TinkUserProfile): Result<TinkUserProfile> = profileRepository.updateProfile(profile)
}
