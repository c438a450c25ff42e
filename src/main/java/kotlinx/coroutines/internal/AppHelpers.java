package kotlinx.coroutines.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import androidx.compose.runtime.DisposableScope;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.animation.AnimationUtils;

import app.presenter.ListenerPresenter;
import app.presenter.MvpPresenter;

import common.PresenterCallbacksKt;

import dagger.internal.Preconditions;

import events.AlertMessage;

import io.reactivex.disposables.Disposable;

import se.sollenia.core.app.authentication.SignActivity;
import se.sollenia.core.app.authentication.SignFragment;
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment;
import se.sollenia.core.app.main.LockableActivity;
import se.sollenia.model.mas.adapter.model.SebCustomerType;
import se.sollenia.model.mas.adapter.model.SebLoginMethod;
import se.sollenia.ungdom.R;

/**
 * The program's own helpers under this library package (not part of kotlinx.coroutines): the
 * checks of the hand-written dependency providers, the demo-mode switch, the app's typefaces and
 * the presenter-bound disposables.
 */
public final class AppHelpers {
    /** Demo mode switched on for this run only (by the login screens); nothing stores it. */
    public static boolean demoMode;

    /** The offline user's folder, the one picked on the login screen. */
    public static String offlineUserFolder;

    /** The attributes of a list divider: primary colour, secondary colour, size. */
    public static final int[] DIVIDER_DECORATION_ATTRIBUTES = R.styleable.DividerDecoration;

    /** Checks a value that a provider returns. */
    public static void checkNotNullFromProvides(Object value) {
        Preconditions.checkNotNullFromProvides(value);
    }

    /** Checks a value that a component is given. */
    public static void checkNotNull(Object value) {
        Preconditions.checkNotNull(value);
    }

    /** Checks that a component builder was given its [type] input. */
    public static <T> void checkBuilderRequirement(Class<T> type, T requirement) {
        Preconditions.checkBuilderRequirement(requirement, type);
    }

    /** The value [fraction] of the way from [start] to [end]. */
    public static int lerp(float fraction, int start, int end) {
        return AnimationUtils.lerp(start, end, fraction);
    }

    /** The medium typeface. */
    public static Typeface mediumTypeface(Context context) {
        return ResourcesCompat.getFont(context, R.font.seb_sans_serif_medium);
    }

    /** The bold typeface. */
    public static Typeface boldTypeface(Context context) {
        return ResourcesCompat.getFont(context, R.font.seb_sans_serif_bold);
    }

    /** The regular typeface. */
    public static Typeface regularTypeface(Context context) {
        return ResourcesCompat.getFont(context, R.font.seb_sans_serif_regular);
    }

    /** Ties [disposable] to the current token of [holder]: it is disposed when that ends. */
    public static void addTo(Disposable disposable, DisposableScope holder) {
        holder.add(disposable);
    }

    /** The token holder of the presenter's attach, from attach to detach. */
    public static DisposableScope whileAttached(MvpPresenter<?, ?> presenter) {
        return listener(presenter).getAttachScope();
    }

    /** The token holder of the presenter's start, from start to stop. */
    public static DisposableScope whileStarted(MvpPresenter<?, ?> presenter) {
        return listener(presenter).getStartScope();
    }

    /**
     * Starts the signing login that a backend adapter asks for with [alert]: Digipass opens the
     * sign screen with the challenge as its control code and the nonce as its sum; Mobile BankID
     * signs through the activity's auth service fragment, if it has one.
     */
    public static void startSigningLogin(LockableActivity activity, AlertMessage alert, boolean unused) {
        if (alert.loginMethod == SebLoginMethod.digipass) {
            activity.startActivity(new Intent(activity, SignActivity.class)
                .putExtra(SignFragment.CONTROL_CODE, alert.username)
                .putExtra(SignFragment.SIGNABLE_SUM, alert.bankType));
        } else if (alert.loginMethod == SebLoginMethod.mbid && activity.getAuthServiceFragment() != null) {
            activity.getAuthServiceFragment().authenticate(null, null, SebLoginMethod.mbid,
                AuthServiceFragment.AuthIntent.SIGN, SebCustomerType.ungdom, null);
        }
    }

    private static ListenerPresenter listener(MvpPresenter<?, ?> presenter) {
        ListenerPresenter listener = PresenterCallbacksKt.presenterCallbacks(presenter, ListenerPresenter.KEY);
        if (listener == null) {
            listener = new ListenerPresenter();
            PresenterCallbacksKt.registerCallback(listener, presenter);
        }
        return listener;
    }
}
