package se.sollenia.core.app.authentication.loginsheet;

import app.presenter.BaseListView;

public interface LoginSheetView extends BaseListView {
	/**
	 * Receives the display name of the selected login environment.
	 */
	void showToken(String name);

	void showLoginPrompt();

	/** Starts the BankID login, which goes on with the sheet's pending intent. */
	void openBankIdLogin();

	/** Opens the Digipass login, which goes on with the sheet's pending intent. */
	void openDigipassLogin();
}
