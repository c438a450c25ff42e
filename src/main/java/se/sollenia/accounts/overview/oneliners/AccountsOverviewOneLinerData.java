package se.sollenia.accounts.overview.oneliners;

import java.util.List;

import kotlin.collections.EmptyList;

import se.sollenia.lib.domain.model.tink.TinkDevice;
import se.sollenia.model.mas.adapter.account.SebAccount;

public final class AccountsOverviewOneLinerData {
    /**
     * Starts as the shared empty list, not null. unreadMessagesCount and tinkDevices start null.
     */
    public List<? extends SebAccount> accountsThatReachedGoal = EmptyList.INSTANCE;
    public Integer unreadMessagesCount;
    public final String message = "";

    public List<TinkDevice> tinkDevices;
}
