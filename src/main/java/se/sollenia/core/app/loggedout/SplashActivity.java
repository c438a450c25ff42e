/*
 * Shows a splash layout that hosts a what's-new fragment, and closes itself when that fragment
 * reports it is finished or when the activity pauses. onCreate wires the fragment's callbacks,
 * hides the splash_ref view and records the release-notes version in SebPreferences taken from the
 * application component. The base context passes through wrapContext before the activity attaches
 * to it.
 */
package se.sollenia.core.app.loggedout;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;


import config.AppConfig;


import se.sollenia.common.ui.extensions.ContextExtensionsKt;
import se.sollenia.common.util.BuildConfigUtil;
import se.sollenia.core.app.main.BaseApplication;
import se.sollenia.core.app.onboarding.WhatsNewFragment;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.ungdom.R;
import app.di.AppComponent;

public class SplashActivity extends AppCompatActivity {
    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(ContextExtensionsKt.wrapContext(context));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // When portrait_only is true the orientation is 1 (portrait); otherwise it is 2 (follow
        // the user's setting).
        setRequestedOrientation(getResources().getBoolean(R.bool.portrait_only) ? 1 : 2);
        if (BuildConfigUtil.isReleaseBuild) {
            // In release builds, FLAG_SECURE (8192) keeps the window out of screenshots and
            // non-secure displays.
            getWindow().setFlags(8192, 8192);
        }
        ((WhatsNewFragment) getSupportFragmentManager().findFragmentById(R.id.whats_new_fragment)).callbacks = new WhatsNewFragment.Callbacks() {
            @Override
            public void onWhatsNewFinished() {
                finish();
            }
        };
        // 8 is View.GONE, so splash_ref takes up no layout space.
        findViewById(R.id.splash_ref).setVisibility(8);
        Context applicationContext = getApplicationContext();
        materials.Session appConfig = BaseApplication.appConfig;
        // Writes 28 as the release-notes version already shown.
        ((AppComponent) BaseApplication.getComponentFrom(applicationContext)).getSebPreferences().setReleaseNotesShownVersionPref(28);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Finishing on pause means the splash is never resumed; leaving it ends it.
        finish();
    }
}
