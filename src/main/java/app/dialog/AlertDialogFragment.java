/*
 * Shows a one-button alert whose title and message travel through the fragment arguments, are
 * copied into fields in onCreate, and are then turned into a dialog in onCreateDialog. The title
 * and message are also saved into the instance state, so a recreated fragment reads them back from
 * there instead of from the arguments. The click and dismiss listeners are plain fields set by the
 * caller: the OK button goes to the click listener or to an internal listener when none is set,
 * and a dismissal is passed on to the dismiss listener when one is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;

import dialogs.AlertDialogBuilder;
import se.sollenia.accounts.payments.details.tosend.privat.PrivateSendDialogClickListener;
import ui.dialog.BaseDialogFragment;

public class AlertDialogFragment extends BaseDialogFragment {
    public static final int DEFAULT_REQUEST_CODE;
    public String title;
    public String message;
    public DialogInterface.OnClickListener clickListener;
    public DialogInterface.OnDismissListener dismissListener;

    static {
        DEFAULT_REQUEST_CODE = 0;
    }

    /** An alert with [title], [message] and an OK button that goes to [clickListener] (a plain dismiss when null). */
    public static AlertDialogFragment newInfoInstance(String title, String message, DialogInterface.OnClickListener clickListener) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("text", message);
        fragment.setArguments(arguments);
        // The listener is kept only in the field, never in the arguments bundle, so a fragment
        // recreated by the system comes back without it.
        fragment.clickListener = clickListener;
        return fragment;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("title", this.title);
        outState.putString("text", this.message);
    }

    // NullPointerException and IllegalStateException from the base class are ignored.
    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (NullPointerException e) {
        } catch (IllegalStateException e) {
        }

    }

    @Override
    public final void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (NullPointerException e) {
        } catch (IllegalStateException e) {
        }

    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity(), se.sollenia.ungdom.R.style.Theme_Dialog_Alert);
        builder.setMessage(this.message);
        String title = this.title;
        // An empty title is the default from onCreate, so when no title was given the builder gets
        // no title at all.
        if(title != null && title.length() > 0) {
            builder.setTitle(this.title);
        }

        DialogInterface.OnClickListener listener = this.clickListener;
        if(listener == null) {
            builder.setPositiveButton(se.sollenia.ungdom.R.string.common_action_ok, new PrivateSendDialogClickListener(3));
        } else {
            builder.setPositiveButton(se.sollenia.ungdom.R.string.common_action_ok, listener);
        }

        // A dialog with its own click listener cannot be closed with the back key, and touches
        // outside never cancel either kind, so the OK button is the way out.
        builder.setCancelable(this.clickListener == null);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        DialogInterface.OnDismissListener listener = this.dismissListener;
        if(listener != null) {
            listener.onDismiss(dialogInterface);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, and a missing key reads as "", so a fragment made
        // without arguments ends up with title "" and message "".
        if(savedInstanceState != null) {
            this.title = savedInstanceState.getString("title", "");
            this.message = savedInstanceState.getString("text", "");
        } else {
            BaseBundle arguments = this.getArguments();
            this.title = arguments != null?arguments.getString("title", ""):"";
            arguments = this.getArguments();
            this.message = arguments != null?arguments.getString("text", ""):"";
        }

    }

}
