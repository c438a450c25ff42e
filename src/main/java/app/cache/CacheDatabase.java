/*
 * Manages SQLCipher-backed cache databases, one file per cache name, with one process-wide open
 * helper for whichever cache was opened last. A CacheDatabase builds its file name from the given
 * name. open() swaps the shared CacheOpenHelper when that name differs and then loads the native
 * libraries. deleteCaches removes every file that follows the naming pattern and closes the shared
 * helper. The helper creates the transactions and accounts tables at schema version 2.
 */
package app.cache;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

import logging.TimberLogger;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import se.sollenia.core.app.main.BaseApplication;

public final class CacheDatabase {
   /**
    * Set by open() to the current shared helper; deleteCaches closes the shared helper only when
    * this is non-null.
    */
   public static CacheOpenHelper helper;
   /**
    * Monitor held while closing the shared helper in deleteCaches and closeHelper.
    */
   public static final Object LOCK = new Object();
   public final String cacheName;
   public SQLiteDatabase database;
   public final Context context;
   public String label;

   public CacheDatabase(Context context, String label, String name) {
      super();
      Context appContext = context.getApplicationContext();
      this.context = appContext;
      this.label = label;
      // A name of "accounts" gives the file name ".-accounts-cache". The prefix and suffix are
      // what deleteCaches matches, and the application context is kept rather than the caller's.
      StringBuilder builder = new StringBuilder();
      builder.append(".-");
      builder.append(name);
      builder.append("-cache");
      this.cacheName = builder.toString();
   }

   public static void deleteCaches(Context context) {
      String[] names = context.databaseList();
      for(String name : new ArrayList<>(Arrays.asList(names))) {
         // Matches only the prefix and suffix the constructor adds, so caches of every name are
         // deleted while the app's other databases stay.
         if(name.startsWith(".-") && name.endsWith("-cache")) {
            context.deleteDatabase(name);
         }
      }

      // The files are removed first, and the open helper is closed only afterwards, under LOCK.
      synchronized(LOCK) {
         if(helper != null) {
            SQLiteOpenHelper openHelper = CacheOpenHelper.instance;
            if(openHelper != null) {
               openHelper.close();
            }
         }
         return;
      }
   }

   /** The shared helper of the cache last opened, if any. */
   public static CacheOpenHelper getCurrentHelper() { return CacheOpenHelper.instance; }

   /** Closes the shared helper, as deleteCaches does (it is kept for a later open() of the same cache). */
   public static void closeHelper() { synchronized (LOCK) { if (CacheOpenHelper.instance != null) CacheOpenHelper.instance.close(); } }

   public final boolean open() {
      CacheOpenHelper current = CacheOpenHelper.instance;
      Context appContext = this.context;
      String name = this.cacheName;
      // Reopen the helper when none exists or it belongs to another cache
      if(current == null || !name.equals(CacheOpenHelper.databaseName)) {
         SQLiteOpenHelper previous = CacheOpenHelper.instance;
         if(previous != null) {
            previous.close();
         }
         // The constructor sets the static databaseName, so after this line it names the cache of
         // the new instance.
         CacheOpenHelper.instance = new CacheOpenHelper(appContext.getApplicationContext(), name);
      }
      CacheDatabase.helper = CacheOpenHelper.instance;

      boolean loaded;
      try {
         // Runs on every open() call. A missing native library surfaces as UnsatisfiedLinkError,
         // which is caught so open() returns false instead of crashing.
         SQLiteDatabase.loadLibs(appContext);
         loaded = true;
      } catch (UnsatisfiedLinkError e) {
         e.printStackTrace();
         loaded = false;
      }
      ((BaseApplication)appContext.getApplicationContext()).databaseLibsLoaded = loaded;
      return loaded;
   }

   public static final class CacheOpenHelper extends SQLiteOpenHelper {
      public static CacheOpenHelper instance;
      public static String databaseName = "";

      public CacheOpenHelper(Context context, String name) {
         // With version 2, a new file runs onCreate and a version 1 file runs onUpgrade; the null
         // cursor factory selects the default cursors.
         super(context, name, (SQLiteDatabase.CursorFactory)null, 2);
         databaseName = name;
         String message = "DBcreated:" + databaseName;
         Object[] args = new Object[0];
         TimberLogger.tree.debug(message, args);
      }

      @Override
      public final String getDatabaseName() {
         return databaseName;
      }

      @Override
      public final void onCreate(SQLiteDatabase db) {
         // With ON CONFLICT REPLACE, a row with the same date and accountid replaces the earlier
         // one instead of failing; accounts likewise keeps one row per accountid.
         db.execSQL("create table " + "transactions" + " (" + "_id" + " integer primary key autoincrement, " + "accountid" + " text NOT NULL , " + "date" + " integer , " + "balance" + " text NOT NULL,  UNIQUE (" + "date" + "," + "accountid" + ") ON CONFLICT REPLACE)");
         db.execSQL("create table " + "accounts" + " (" + "_id" + " integer primary key autoincrement, " + "accountid" + " text NOT NULL , " + "numberofmonths" + " integer NOT NULL DEFAULT '0', " + "date" + " text DEFAULT NULL, " + "openingbalance" + " text DEFAULT NULL, " + "accountselected" + " boolean DEFAULT false, " + "lasttransid" + " long NOT NULL DEFAULT '-1', UNIQUE (" + "accountid" + ") ON CONFLICT REPLACE)");
         db.execSQL("create index " + "accounts_index" + " ON  " + "transactions" + " (" + "accountid" + ") ");
      }

      @Override
      public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         StringBuilder builder = new StringBuilder();
         builder.append("Upgrading database from version ");
         builder.append(oldVersion);
         builder.append(" to ");
         builder.append(newVersion);
         builder.append(", which will destroy all old data");
         Log.w("dbHelper", builder.toString());
         // Only a version 1 database is changed, by adding the openingbalance column that onCreate
         // already includes; other old versions only get the warning logged.
         if(oldVersion == 1) {
            db.execSQL("ALTER TABLE " + "accounts" + " ADD COLUMN " + "openingbalance" + " text DEFAULT NULL");
         }
      }
   }
}
