/*
 * A closed set of bottom navigation tabs, each one a subclass with a shared INSTANCE that holds
 * the R.id of its menu action in destinationId. There are six tabs: accounts, loans, savings
 * target, savings, tools and contact. No subclass overrides equals, so two tabs are equal only
 * when they are the same object. Code that matches a tab should therefore use the INSTANCE fields
 * rather than build new ones.
 */
package app.lorvevia.navigation;

import se.sollenia.ungdom.R;

public abstract class BottomNavDestination {
	public final int destinationId;
	public BottomNavDestination(final int destinationId) {
		this.destinationId = destinationId;
	}

	public static final class AccountsTab extends BottomNavDestination {
		public static final AccountsTab INSTANCE = new AccountsTab();

		public AccountsTab() {
			super(R.id.action_accounts);
		}
	}

	public static final class LoansTab extends BottomNavDestination {
		public static final LoansTab INSTANCE = new LoansTab();

		public LoansTab() {
			super(R.id.action_loans);
		}
	}

	public static final class SavingsTargetTab extends BottomNavDestination {
		public static final SavingsTargetTab INSTANCE = new SavingsTargetTab();

		public SavingsTargetTab() {
			super(R.id.action_savings_target);
		}
	}

	public static final class SavingsTab extends BottomNavDestination {
		public static final SavingsTab INSTANCE = new SavingsTab();

		public SavingsTab() {
			super(R.id.action_savings);
		}
	}

	public static final class ToolsTab extends BottomNavDestination {
		public static final ToolsTab INSTANCE = new ToolsTab();

		public ToolsTab() {
			super(R.id.action_tools);
		}
	}

	public static final class ContactTab extends BottomNavDestination {
		public static final ContactTab INSTANCE = new ContactTab();

		public ContactTab() {
			super(R.id.action_contact);
		}
	}
}
