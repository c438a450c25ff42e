/*
 * Shows a NumberPicker inside an alert dialog, configured from a title, a minimum, a maximum and
 * an initial value that newInstance stores in the arguments. The Cancel button's listener and the
 * OK button's listener both receive this fragment, and the OK one also receives the picker, so it
 * can read the chosen value. NumberPickerListener declares callbacks for the cancel and
 * value-chosen outcomes.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import dialogs.AlertDialogBuilder;
import app.lorvevia.addfiles.DialogClickListener;
import se.sollenia.accounts.details.account.MultiDialogClickListener;
import se.sollenia.ungdom.R;
import ui.dialog.BaseDialogFragment;

public class NumberPickerDialogFragment extends BaseDialogFragment {
    /**
     * Set by the caller after newInstance; it is a plain field and not part of the arguments.
     */
    public NumberPickerDialogFragment.NumberPickerListener listener;

    public static NumberPickerDialogFragment newInstance(final int minValue, final int maxValue, final int initialSelection, final String title) {
        NumberPickerDialogFragment numberPickerDialogFragment = new NumberPickerDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putInt("minValue", minValue);
        arguments.putInt("maxValue", maxValue);
        arguments.putInt("initialSelection", initialSelection);
        numberPickerDialogFragment.setArguments(arguments);
        return numberPickerDialogFragment;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        Bundle arguments;
        // The arguments are used first, then saved state, then an empty bundle. With an empty
        // bundle, min, max and initial value all read 0 and the title reads "".
        if ((arguments = this.getArguments()) == null) {
            if ((arguments = savedInstanceState) == null) {
                arguments = new Bundle();
            }
        }
        final String title = arguments.getString("title", "");
        final int minValue = arguments.getInt("minValue");
        final int maxValue = arguments.getInt("maxValue");
        final int initialSelection = arguments.getInt("initialSelection");
        // The number_picker_dialog layout must contain a NumberPicker with id number_picker, or
        // the cast and the calls below fail.
        final View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.number_picker_dialog, (ViewGroup)null, false);
        final NumberPicker numberPicker = (NumberPicker)view.findViewById(R.id.number_picker);
        // NumberPicker rejects a negative minimum or maximum with IllegalArgumentException, so
        // callers must pass values of 0 or more.
        numberPicker.setMinValue(minValue);
        numberPicker.setMaxValue(maxValue);
        // Min and max are set first, so an initial value outside that range is moved into it by
        // the picker.
        numberPicker.setValue(initialSelection);
        final AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity(), R.style.Theme_Dialog_Alert);
        final AlertDialog.Builder params = builder;
        params.setView(view);
        params.setTitle(title);
        builder.setNegativeButton(R.string.common_action_cancel, new MultiDialogClickListener(14, this));
        builder.setPositiveButton(R.string.common_action_ok, new DialogClickListener(this, 7, numberPicker));
        return builder.create();
    }

    /**
     * Callbacks for a cancelled picker and for a chosen value.
     */
    public interface NumberPickerListener
    {
        void onCancel();

        void onValueSelected(int p0);
    }
}
