/*
 * Builds a configurable alert dialog. Factory methods put the title, message, button labels or a
 * layout resource id into the arguments and attach listeners as fields; onCreate copies those
 * values into fields, preferring saved instance state; onCreateDialog turns the fields into an
 * AlertDialog. A custom layout replaces the message, an empty positive label falls back to OK,
 * empty negative or neutral labels leave those buttons out, and whether clickListener is set
 * decides if the caller's listener or internal listeners handle the buttons. Dismissal is passed
 * on to dismissListener, and showForActivity picks a launch path from the activity type instead of
 * going through the overridden show, which logs a warning.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import dialogs.AlertDialogBuilder;
import app.dialogs.DialogButtonListener;
import launcher.FragmentLauncher;
import logging.Logger;
import app.lorvevia.navigation.BuntNavigator;
import se.sollenia.accounts.details.account.MultiDialogClickHandler;
import se.sollenia.accounts.details.account.MultiDialogClickListener;
import se.sollenia.ungdom.R;
import ui.dialog.BaseDialogFragment;

public class MessageDialogFragment extends BaseDialogFragment {
    public static final int DEFAULT_REQUEST_CODE;
    public String title;
    public String message;
    public DialogInterface.OnClickListener clickListener;
    /**
     * Run instead of clickListener by the negative button, but only when clickListener is set and
     * a negative label is present.
     */
    public kotlin.jvm.functions.Function0<kotlin.Unit> negativeListener;
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * -1 means no custom layout, so the message is shown instead; any other value is inflated as
     * the dialog body.
     */
    public int customLayoutId = -1;
    public String positiveButtonText;
    public String negativeButtonText;
    public String neutralButtonText;

    static {
        DEFAULT_REQUEST_CODE = 0;
    }

    /**
     * Single OK-button dialog; each click reaches clickListener, which receives the button index
     * as its second argument.
     */
    public static MessageDialogFragment newInstance(final String title, final String message, final DialogInterface.OnClickListener clickListener) {
        final MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("text", message);
        messageDialogFragment.clickListener = clickListener;
        messageDialogFragment.setArguments(arguments);
        return messageDialogFragment;
    }

    /** A dialog titled [title] that shows the layout [resourceId] (as the OTP screens' info dialog). */
    public static MessageDialogFragment newInstance(final String title, final int resourceId) { final MessageDialogFragment fragment = new MessageDialogFragment(); final Bundle arguments = new Bundle(); arguments.putString("title", title); arguments.putInt("resourceId", resourceId); fragment.setArguments(arguments); return fragment; }

    /**
     * Like the first factory but with no click listener, so onCreateDialog uses the internal
     * button listeners and the caller learns of the close through dismissListener.
     */
    public static MessageDialogFragment newInstanceWithDismissListener(final String title, final String message, final DialogInterface.OnDismissListener dismissListener) {
        final MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("text", message);
        messageDialogFragment.dismissListener = dismissListener;
        messageDialogFragment.setArguments(arguments);
        return messageDialogFragment;
    }

    /**
     * Same as newInstance with a custom positive label; an empty or null label still falls back to
     * OK in onCreateDialog.
     */
    public static MessageDialogFragment newInstanceWithPositiveButton(final String title, final String message, final String positiveButtonText, final DialogInterface.OnClickListener clickListener) {
        final MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("text", message);
        arguments.putString("positiveButtonText", positiveButtonText);
        messageDialogFragment.clickListener = clickListener;
        messageDialogFragment.setArguments(arguments);
        return messageDialogFragment;
    }

    /**
     * Both buttons go to the one clickListener, which tells them apart by the which argument,
     * BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public static MessageDialogFragment newInstanceWithButtons(final String title, final String message, final String positiveButtonText, final String negativeButtonText, final DialogInterface.OnClickListener clickListener) {
        final MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("text", message);
        arguments.putString("positiveButtonText", positiveButtonText);
        arguments.putString("negativeButtonText", negativeButtonText);
        messageDialogFragment.clickListener = clickListener;
        messageDialogFragment.setArguments(arguments);
        return messageDialogFragment;
    }

    /** The two-button dialog whose positive button alone runs [onPositive]; the negative one only closes it. */
    public static MessageDialogFragment newInstanceWithButtons(final String title, final String message, final String positiveButtonText, final String negativeButtonText, final kotlin.jvm.functions.Function0<kotlin.Unit> onPositive) {
        return newInstanceWithButtons(title, message, positiveButtonText, negativeButtonText, (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) onPositive.invoke();
        });
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("title", this.title);
        bundle.putString("text", this.message);
        bundle.putString("positiveButtonText", this.positiveButtonText);
        bundle.putString("negativeButtonText", this.negativeButtonText);
        bundle.putString("neutralButtonText", this.neutralButtonText);
        // All six values are saved, nulls included; onCreate reads a null string back as "" and a
        // missing layout id as -1.
        bundle.putInt("resourceId", this.customLayoutId);
    }

    @Override
    public Dialog onCreateDialog(final Bundle bundle) {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        final AlertDialogBuilder builder = new AlertDialogBuilder(this.requireActivity(), R.style.Theme_Dialog_Alert);
        // When a layout id is set, the message is not shown, even if one was also given.
        if (this.customLayoutId != -1) {
            // Inflated with a null parent, so the root view's layout parameters from the layout
            // file are not applied.
            builder.setView(LayoutInflater.from(this.getActivity()).inflate(this.customLayoutId, null));
        }
        else {
            builder.setMessage(this.message);
        }
        if (!TextUtils.isEmpty(this.title)) {
            builder.setTitle(this.title);
        }
        final String positiveButtonText = this.positiveButtonText;
        String string;
        // Example: positiveButtonText "" (the default read in onCreate) makes the button show the
        // common OK string, while "Send" keeps "Send".
        if (!TextUtils.isEmpty(positiveButtonText)) {
            string = positiveButtonText;
        }
        else {
            string = this.getString(R.string.common_action_ok);
        }
        final DialogInterface.OnClickListener listener = this.clickListener;
        // Without a caller listener the three buttons get internal listeners that receive this
        // fragment; the negative and neutral buttons are added only when their labels are
        // non-empty.
        if (listener == null) {
            builder.setPositiveButton(string, new DialogButtonListener(14, this));
            if (!TextUtils.isEmpty(this.negativeButtonText)) {
                builder.setNegativeButton(this.negativeButtonText, new MultiDialogClickHandler(12, this));
            }
            if (!TextUtils.isEmpty(this.neutralButtonText)) {
                final String neutralButtonText = this.neutralButtonText;
                final MultiDialogClickListener neutralListener = new MultiDialogClickListener(15, this);
                builder.setNeutralButton(neutralButtonText, neutralListener);
            }
        }
        else {
            builder.setPositiveButton(string, listener);
            if (!TextUtils.isEmpty(this.negativeButtonText)) {
                // negativeListener, when set, replaces clickListener for the negative button only;
                // otherwise clickListener gets the press with which equal to BUTTON_NEGATIVE.
                builder.setNegativeButton(this.negativeButtonText, this.negativeListener != null ? (dialog, which) -> this.negativeListener.invoke() : this.clickListener);
            }
            if (!TextUtils.isEmpty(this.neutralButtonText)) {
                // The neutral button shares clickListener in this branch and arrives with which
                // equal to BUTTON_NEUTRAL.
                builder.setNeutralButton(this.neutralButtonText, this.clickListener);
            }
        }
        return builder.create();
    }

    @Override
    @Deprecated
    public final void show(final FragmentManager manager, final String tag) {
        // Logs a warning on each direct call and then shows the dialog anyway.
        Logger.logger.warn("Do not use this!! Use showQueued()!", new Object[0]);
        super.show(manager, tag);
    }

    // Cancel events are ignored.
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // The base dismissal handling runs before the caller's dismiss listener.
        super.onDismiss(dialogInterface);
        final DialogInterface.OnDismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss(dialogInterface);
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Saved state wins over the arguments. Worked example: arguments from
        // newInstanceWithPositiveButton("T", "M", "Send", l) give title "T", message "M", positive
        // "Send", negative and neutral "" and customLayoutId -1, so onCreateDialog shows M with a
        // single Send button wired to l.
        if (bundle != null) {
            this.title = bundle.getString("title", "");
            this.message = bundle.getString("text", "");
            this.positiveButtonText = bundle.getString("positiveButtonText", "");
            this.negativeButtonText = bundle.getString("negativeButtonText", "");
            this.neutralButtonText = bundle.getString("neutralButtonText", "");
            this.customLayoutId = bundle.getInt("resourceId", -1);
        }
        else {
            // Each value re-reads getArguments() and falls back to "" (or -1 for the layout id)
            // when there are no arguments, so a bare new MessageDialogFragment() shows an empty
            // message with an OK button.
            final BaseBundle titleArgs = this.getArguments();
            String titleValue;
            if (titleArgs != null) {
                titleValue = titleArgs.getString("title", "");
            }
            else {
                titleValue = "";
            }
            this.title = titleValue;
            final BaseBundle messageArgs = this.getArguments();
            String messageValue;
            if (messageArgs != null) {
                messageValue = messageArgs.getString("text", "");
            }
            else {
                messageValue = "";
            }
            this.message = messageValue;
            final BaseBundle positiveArgs = this.getArguments();
            String positiveValue;
            if (positiveArgs != null) {
                positiveValue = positiveArgs.getString("positiveButtonText", "");
            }
            else {
                positiveValue = "";
            }
            this.positiveButtonText = positiveValue;
            final BaseBundle negativeArgs = this.getArguments();
            String negativeValue;
            if (negativeArgs != null) {
                negativeValue = negativeArgs.getString("negativeButtonText", "");
            }
            else {
                negativeValue = "";
            }
            this.negativeButtonText = negativeValue;
            final BaseBundle neutralArgs = this.getArguments();
            String neutralValue;
            if (neutralArgs != null) {
                neutralValue = neutralArgs.getString("neutralButtonText", "");
            }
            else {
                neutralValue = "";
            }
            this.neutralButtonText = neutralValue;
            final BaseBundle layoutArgs = this.getArguments();
            int resourceId;
            if (layoutArgs != null) {
                // The key resourceId is the one written by the layout factory and by
                // onSaveInstanceState.
                resourceId = layoutArgs.getInt("resourceId", -1);
            }
            else {
                resourceId = -1;
            }
            this.customLayoutId = resourceId;
        }
    }

    /**
     * Nothing is shown unless getActivity() returns a Navigator.
     */
    public final void showInHost(final AlertDialog dialog, final DialogInterface.OnDismissListener listener) {
        // The dialog passed in goes to the host's showDialog together with the listener; this
        // fragment itself is not added to a FragmentManager by this method.
        if (this.getActivity() instanceof BuntNavigator) {
            ((BuntNavigator)this.getActivity()).showDialog(dialog, listener);
        }
    }

    /**
     * The tag is passed unchanged to whichever launch path is taken.
     */
    public final void showForActivity(final Activity activity, final String tag) {
        // A FragmentNavigator host launches through FragmentLauncher. A plain FragmentActivity
        // calls the base show directly, which skips the warning override above. Any other activity
        // only gets a log line, and nothing is shown.
        if (activity instanceof BuntNavigator.FragmentNavigator) {
            FragmentLauncher.showFragment(activity, this, tag, false, 2, 16);
        }
        else if (activity instanceof FragmentActivity) {
            super.show(((FragmentActivity)activity).getSupportFragmentManager(), tag);
        }
        else {
            Logger.logger.warn("Did not launch fragment :(", new Object[0]);
        }
    }
}
