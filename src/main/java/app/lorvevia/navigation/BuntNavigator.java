package app.lorvevia.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;

import se.sollenia.common.util.KeyboardVisibilityListener;
import se.sollenia.common.util.LocalizedLabels;
import se.sollenia.model.mas.adapter.model.MasError;

import app.util.BaseFragment;

/**
 * Navigation actions for bunt screens. The nested interfaces split off dialog, item and fragment
 * navigation.
 */
public interface BuntNavigator {
		void showMessage(final String message);

		void navigateTo(final BottomNavDestination destination);

		void setViewState(final View v, final int w, final boolean x);

		void startActivityForIntent(final Intent intent);

		/**
		 * The listener named successCallback is an OnDismissListener, so it runs when the dialog
		 * is dismissed.
		 */
		void showDialog(final androidx.appcompat.app.AlertDialog dialog, final DialogInterface.OnDismissListener successCallback);

		void showPopup(ListPopupWindow popup);

	void hideProgress();

	/** Opens the new payment screen, revealed from the tapped button; only the main activity (launchAddTask) has it, elsewhere nothing opens. */
	default void openNewPayment(View button, int index, boolean translateToLeft) {
	}

	/** The to-send list's add item: the same new payment screen, from the item's view. */
	default void showPaymentOptions(View anchor, int index, boolean translateToLeft) {
		openNewPayment(anchor, index, translateToLeft);
	}

	interface DialogNavigator {
		/** The navigator's dialog shower, which the push notification setup screen reaches through this type. */
		void showDialog(final androidx.appcompat.app.AlertDialog dialog, final DialogInterface.OnDismissListener successCallback);

		void showErrorDialog(final Fragment sourceFragment, final MasError error, final DialogInterface.OnClickListener cancelCallback);

		void showConfirmDialog(final Fragment sourceFragment, final LocalizedLabels msgWrapper, final DialogInterface.OnClickListener confirmListener, final DialogInterface.OnDismissListener dismissListener);
	}

	interface ItemNavigator {
		void showItemSheet(final KeyboardVisibilityListener item);

		void showItemDetails(final KeyboardVisibilityListener item);

		void onItemDetached(final KeyboardVisibilityListener item);
	}

	interface FragmentNavigator {
		void navigateWithArgs(final Fragment fragmentToShow, final NavigationArgs args);

		/**
		 * requestKey and requestCode are both plain ints, so the compiler cannot catch swapped
		 * arguments.
		 */
		void navigateWithArgsAndRequest(final BaseFragment fragmentToShow, final NavigationArgs args, final int requestKey, final int requestCode);

		void popBackStack();

		void clearBackStack();
	}
}
