/*
 * Small view helpers: disabling a whole view tree, adding up a view's offsets within an ancestor,
 * showing and hiding the soft keyboard, showing an amount and capping input length.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.math.BigDecimal;

import compat.ResourceHelper;
import se.sollenia.ungdom.R;

public final class ViewUtils {

	/**
	 * Disables the view and then, depth first, each descendant; null does nothing.
	 */
	public static void disableViews(View root) {
		if (root == null) {
			return;
		}

		root.setEnabled(false);
		if (root instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) root;
			for (int i = 0; i < vg.getChildCount(); i++)
				disableViews(vg.getChildAt(i));
		}
	}
	/**
	 * Adds the view's left edge to its ancestors' left edges, climbing until a view's parent is
	 * rootView or the window root. A view at left 10 inside one at left 20 that sits directly in
	 * rootView gives 30.
	 */
	public static int getOffsetX(View view, View rootView) {
		if ((view.getParent() != view.getRootView() && view.getParent() != rootView)) {
			int x = getOffsetX((View) view.getParent(), rootView);
			return view.getLeft() + x;
		} else {
			return view.getLeft();
		}
	}

	/**
	 * The same climb as getOffsetX, summing top edges.
	 */
	public static int getOffsetY(View view, View rootView) {
		if ((view.getParent() != view.getRootView() && view.getParent() != rootView)) {
			int y = getOffsetY((View) view.getParent(), rootView);
			return view.getTop() + y;
		} else {
			return view.getTop();
		}
	}

	public static void hideKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}

		final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing when no view has focus, since the focused view's window token picks the
		// window.
		if (activity.getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),0);
		}
	}

	/**
	 * A null amount shows empty text; the colour is set either way.
	 */
	public static void setAmountText(TextView textView, BigDecimal amount) {
		textView.setText(Formats.getInstance().formatAmount(amount));
		Context context = textView.getContext();
		int anchor = ResourceHelper.getColor(context, R.color.text_primary_disabled_secondary);
		textView.setTextColor(anchor);
	}

	/**
	 * Replaces any existing filters with this single length filter and clears the text.
	 */
	public static void limitInputLength(TextInputEditText input, int maxLength) {
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(maxLength);
		input.setFilters(FilterArray);
		input.setText("");
	}

	public static void showKeyboard(View v) {
		InputMethodManager mgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}

}
