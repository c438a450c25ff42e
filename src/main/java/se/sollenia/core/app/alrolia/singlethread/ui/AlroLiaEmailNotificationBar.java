package se.sollenia.core.app.alrolia.singlethread.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.alrolia.listeners.EmailNotificationTextWatcher;
import se.sollenia.core.app.onboarding.SwitchingClickListener;
import se.sollenia.core.base.databinding.ViewAlroLiaEmailNotificationBarBinding;

/**
 * The bar under a reply where the customer asks for an e-mail when the bank answers: a check box
 * and the address. The clear icon shows while the address is not empty and empties it.
 */
public class AlroLiaEmailNotificationBar extends LinearLayout {

    /** The screen that holds the bar. */
    public interface EmailBarListener {
    }

    public final ViewAlroLiaEmailNotificationBarBinding binding;
    @Nullable
    public EmailBarListener listener;

    public AlroLiaEmailNotificationBar(Context context) {
        this(context, null);
    }

    public AlroLiaEmailNotificationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ViewAlroLiaEmailNotificationBarBinding.inflate(LayoutInflater.from(context), this, true);
        binding.emailNotificationEditText.addTextChangedListener(new EmailNotificationTextWatcher(this));
        binding.clearIcon.setOnClickListener(new SwitchingClickListener(9, this));
    }

    public void setEmailBarListener(@Nullable EmailBarListener listener) {
        this.listener = listener;
    }

    @Nullable
    public String getEmail() {
        return binding.emailNotificationEditText.getText().toString();
    }

    /** Fills in the address and the check box; locked, neither can be changed. */
    public void setEmail(String email, boolean enabled, boolean locked) {
        binding.emailNotificationEditText.setText(email);
        binding.emailNotificationCheckBox.setChecked(enabled);
        if (locked) {
            lockInput();
        }
    }

    public boolean isEmailNotificationEnabled() {
        return binding.emailNotificationCheckBox.isChecked();
    }

    public boolean isNotificationActive() {
        return isEmailNotificationEnabled();
    }

    public void lockInput() {
        binding.emailNotificationEditText.setEnabled(false);
        binding.emailNotificationCheckBox.setEnabled(false);
        binding.clearIcon.setEnabled(false);
    }

    public void hideEmailField() {
        binding.emailNotificationEditText.setVisibility(GONE);
        binding.clearIcon.setVisibility(GONE);
    }
}
