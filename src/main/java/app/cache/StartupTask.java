/*
 * Runs one-time startup work: it decides from saved preferences whether this is an upgrade, then
 * starts a background thread. That thread constructs an OcrUtils, loads account extras, migrates
 * an old fund-duration setting, deletes outdated ATM database files and copies the bundled ATM
 * database and a demo invoice when they are missing. At the end it posts a callback built with
 * this task to a Handler created in the constructor, so the callback runs on the constructing
 * thread's looper.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import app.di.AppComponent;
import config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import logging.TimberLogger;
import prefutil.PreferenceUtils;
import se.sollenia.common.util.ImageFiles;
import se.sollenia.core.app.main.BaseApplication;
import se.sollenia.core.app.repositories.DatabaseManager;
import se.sollenia.core.app.util.OcrUtils;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.ungdom.R;

public final class StartupTask {
   public final BaseApplication application;
   public final boolean isUpgrade;
   public final ArrayList listeners;
   public final DatabaseManager repository;
   public final SebPreferences preferences;

   public StartupTask(BaseApplication application) {
      super();
      this.listeners = new ArrayList<>();
      this.application = application;
      // The no-argument Handler binds to the current thread's Looper, so the constructor must run
      // on a thread that has one, such as the main thread, or it throws.
      Handler handler = new Handler();
      materials.Session config = BaseApplication.appConfig;
      this.preferences = ((AppComponent)BaseApplication.getComponentFrom(application)).getSebPreferences();
      this.repository = ((AppComponent)BaseApplication.getComponentFrom(application)).getAppRepository();
      boolean upgrade;
      // A release-notes version other than -1 means an earlier run stored one, so the install
      // counts as an upgrade; -1 counts as a fresh install.
      if(this.preferences.getReleaseNotesShownVersionPref() != -1) {
         upgrade = true;
      } else {
         upgrade = false;
      }

      this.isUpgrade = upgrade;
      if(upgrade) {
         if(this.preferences.getCurrentPreferencesVersion() != -1) {
            this.preferences.setCurrentPreferencesVersion(0);
         }
      }

      (new Thread() {
         @Override
         public final void run() {
            StartupTask task = StartupTask.this;
            BaseApplication app = task.application;
            new OcrUtils(app);
            task.repository.loadAccountExtras();
            Integer migratedVersion = 0;
            TimberLogger.log("Checking for updates..");
            Context context = task.application;
            boolean upgrade = task.isUpgrade;
            SebPreferences preferences = task.preferences;
            if(upgrade) {
               // A migrated version below 0 means this migration has not run yet; writing 0
               // afterwards makes it run only once.
               if(preferences.getMigratedToVersion() < 0) {
                  SharedPreferences prefs = preferences.getPrefs();
                  if(prefs.contains("fund_duration")) {
                     int duration = preferences.getFundSelectedDuration(context.getResources());
                     // Stored durations shift down by one: 4 is removed, 3 becomes 2 and 1 becomes
                     // 0, while values above 4 stay as they are.
                     if(duration == 4) {
                        PreferenceUtils.remove(prefs, "fund_duration");
                     } else if(duration < 4) {
                        duration--;
                        preferences.setFundSelectedDuration(duration);
                     }
                  }

                  preferences.setMigratedToVersion(migratedVersion);
               }
            } else {
               TimberLogger.log("Fresh install, we don't need to upgrade");
               // A fresh install has nothing to migrate but still records 0, so the upgrade block
               // is skipped on later runs.
               preferences.setMigratedToVersion(migratedVersion);
            }

            // Remove outdated ATM databases
            File parentFile = new File(context.getDatabasePath("atm.db").getAbsolutePath()).getParentFile();
            if(parentFile.exists() && parentFile.isDirectory()) {
               File[] files = parentFile.listFiles();
               if(files != null) {
                  for(File file : files) {
                     // Any file in the database folder whose name contains "atm" and is not
                     // exactly the current asset name is deleted.
                     if(file.getName().contains("atm") && !file.getName().equals(context.getString(R.string.db_atm))) {
                        file.delete();
                     }
                  }
               }
            }

            File databaseFile = new File(context.getDatabasePath(context.getString(R.string.db_atm)).getAbsolutePath());
            // The labelled block lets a failed database copy break out and skip the demo invoice
            // copy too; files that already exist are not copied again.
            copyAssets: {
               if(!databaseFile.exists()) {
                  TimberLogger.log("Copying new database");
                  try {
                     ImageFiles.copyToFile(databaseFile, context.getResources().getAssets().open(context.getString(R.string.db_atm)));
                  } catch (IOException e) {
                     TimberLogger.logError("Failed to copy database");
                     break copyAssets;
                  }
               }

               File invoiceFile = new File(context.getFilesDir(), "demoinvoice.pdf");
               if(!invoiceFile.exists()) {
                  try {
                     ImageFiles.copyToFile(invoiceFile, context.getResources().getAssets().open("demouser/demoinvoice.pdf"));
                  } catch (IOException e) {
                     // A failed invoice copy is only logged and does not stop the callback from
                     // being posted.
                     TimberLogger.logError("Failed to copy demo invoice");
                  }
               }
            }

            androidx.activity.TaskDispatcher callback = new androidx.activity.TaskDispatcher(16, task);
            handler.post(callback);
         }
      }).start();
   }

   public interface Callback {
      void onComplete();
   }
}
