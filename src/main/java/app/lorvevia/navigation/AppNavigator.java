/*
 * Groups the app's navigation actions into four sub-navigators (bunt flow, tools, agreement and
 * support), which an implementation hands out through getters, plus onboarding and an intent
 * resolver. Every open, create and run method takes the FragmentActivity it navigates from. Two
 * defaults need no implementation: getSupportNavigation forwards to getSupportNavigator, and
 * expensesAccountSelection returns a new ExpensesAccountSelection on every call.
 */
package app.lorvevia.navigation;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import kotlin.coroutines.Continuation;

import pending.IntentParseResult;

import se.sollenia.analytics.trackers.DigitalAgreementProcessAnalytics;
import se.sollenia.analytics.trackers.TradingAnalytics;
import se.sollenia.feature.tools.root.ToolsFragment;
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount;
import se.sollenia.model.mas.adapter.account.SebAccount;
import se.sollenia.model.mas.adapter.account.SebTransaction;
import se.sollenia.model.mas.adapter.bunt.IkfBunt;
import se.sollenia.model.mas.adapter.bunt.IkpBunt;
import se.sollenia.support.support.SupportFragment;

import app.util.BaseFragment;

/**
 * Facade interface for application navigation actions.
 */
public interface AppNavigator {

	/**
	 * Turns an incoming Intent into an IntentParseResult; callers reach the implementation through
	 * getIntentBuntResolver.
	 */
	interface IntentBuntResolver {
		IntentParseResult parseIntent(Intent intent);
	}

	BuntFlowNavigator getBuntFlowNavigator();

	ToolsNavigator getToolsNavigator();

	AgreementFlowNavigator getAgreementNavigator();

	SupportNavigator getSupportNavigator();

	/** The support navigator, under the name the support screen reads it. */
	default SupportNavigator getSupportNavigation() { return getSupportNavigator(); }

	void openOnboarding(FragmentActivity activity);

	IntentBuntResolver getIntentBuntResolver();

	/** The expenses' account selection (the expenses screen's all-accounts-left-out button). */
	default ExpensesAccountSelection expensesAccountSelection() { return new ExpensesAccountSelection(); }

	interface BuntFlowNavigator {
		/**
		 * The two create methods return an Intent instead of navigating, while the open methods
		 * return nothing.
		 */
		Intent createIkpBuntIntent(FragmentActivity source, IkpBunt activeBunt);

		void openTinkifiedAccount(FragmentActivity source, TinkifiedAccount.Id.Account account);

		Intent createIkfBuntIntent(FragmentActivity source, IkfBunt activeBunt);

		void openAccount(FragmentActivity source, SebAccount account, boolean fromAi);

		void openTransaction(FragmentActivity source, SebAccount account, SebTransaction transaction);
	}

	interface AgreementFlowNavigator {
		/**
		 * Takes a Continuation and returns Object, which is the shape of a Kotlin suspend function
		 * as seen from Java. When called from Kotlin it suspends; from Java the caller must pass a
		 * continuation and handle the returned Object.
		 */
		Object runAgreementProcess(FragmentActivity source, DigitalAgreementProcessAnalytics.Origin origin, Continuation continuation);
	}

	interface SupportNavigator {
		void openSupportChat(FragmentActivity source);

		void openSupport(final FragmentActivity source);

		SupportFragment getSupportFragment();

		void openSupportArticle(FragmentActivity source, String articleId);

		void openSupportTopic(FragmentActivity source, String topic);
	}

	interface ToolsNavigator {
		BaseFragment getToolsRouter();

		ToolsFragment getToolsFragment();

		void openToolsHome(FragmentActivity source);

		void openToolSection(FragmentActivity source, String sectionId);

		void openTools(final FragmentActivity source);

		void openTrading(FragmentActivity source, String optionId, TradingAnalytics.Origin origin, TradingAnalytics.Type type);
	}

	interface ReservedNavigationMarker {
	}

	interface ReservedNavigationMarkerTwo {
	}
}
