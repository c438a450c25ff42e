package se.sollenia.support.yourmeeting.tab.mvp

import support.lazy.LazyRepository
import se.sollenia.support.yourmeeting.YourMeetingsRepository

/**
 * The meetings tab's model (PresenterFactory's default case) over the meetings repository made on
 * first use: the meetings as it holds them, loaded when asked for (the id is not needed to load
 * them) and loaded anew on refresh.
 */
internal class YourMeetingTabModel(private val repository: LazyRepository<YourMeetingsRepository>) : MeetingTabRepository {
    override suspend fun getTabMeetings(id: Long) = repository.get().fetchYourMeetings(false)

    override fun observeTabMeetings() = repository.get().meetings

    override suspend fun refreshTabMeetings(force: Boolean) = repository.get().fetchYourMeetings(force)
}
