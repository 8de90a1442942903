/*
 * Opens and caches one SQLiteDatabase for subclasses to use. getWritableDatabase opens or creates
 * the database and compares its stored version with the configured one. When they differ it runs
 * onCreate or onUpgrade inside a transaction, then calls onOpen and keeps the handle.
 * getReadableDatabase returns the cached handle or goes through getWritableDatabase, and falls
 * back to a read-only open only when that throws SQLiteException. Both methods are synchronized on
 * the helper and share the cached handle and the reentry flag.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import java.io.File;

// 数据库文件在有外部存储时保存在 ZFWX/db 目录下
public abstract class AbstractDbHelper {

	private static final String TAG = "d";

	/**
	 * Cached handle. A successful writable open closes the previous handle and replaces it.
	 */
	private SQLiteDatabase database = null;
	private final String databaseName;
	private final int version;
	/**
	 * Set while a database is being opened. A hook such as onCreate that calls back into either
	 * getter then gets IllegalStateException instead of recursing.
	 */
	private boolean isInitializing = false;
	private final SQLiteDatabase.CursorFactory factory;

	public AbstractDbHelper(Context context,
			String databaseName,
			SQLiteDatabase.CursorFactory factory,
			int version) {
		// Version 0 is what a fresh database reports, and getWritableDatabase runs onCreate for
		// it, so 0 cannot be a target version.
		if (version < 1) throw new IllegalArgumentException("Version must be >= 1, was " + version);
		this.databaseName = databaseName;
		this.factory = factory;
		this.version = version;
	}

	/**
	 * Builds <external storage>/ZFWX/db/<name>, creating each missing directory level, e.g.
	 * "zfwx_viewcache.db" gives .../ZFWX/db/zfwx_viewcache.db. If either mkdir fails it returns
	 * new File(databaseName) instead.
	 */
	public File getDatabaseFile(String databaseName) {
		File sdPath = Environment.getExternalStorageDirectory();
		String sdcardPath = sdPath.toString() + "/ZFWX";
		Log.i(TAG, sdcardPath);
		File file = new File(sdcardPath);
		if (!file.exists()) {
			if (file.mkdir()) { //目录不存在时创建目录
				;
			} else {
				return new File(databaseName);
			}
		}
		sdcardPath = sdcardPath + "/db";
		Log.i(TAG, sdcardPath);
		file = new File(sdcardPath);
		if (!file.exists()) {
			if (file.mkdir()) { //目录不存在时创建目录
				;
			} else {
				return new File(databaseName);
			}
		}
		String dbPath = sdcardPath + "/" + databaseName;
		return new File(dbPath);
	}

	public synchronized SQLiteDatabase getReadableDatabase() {
		if (database != null && database.isOpen()) {
			return database;
		}

		if (isInitializing) {
			throw new IllegalStateException("getReadableDatabase called recursively");
		}

		try {
			// Normally succeeds, so callers usually receive a writable handle.
			return getWritableDatabase();
		} catch (SQLiteException e) {
			// A null name means an in-memory database, which has no file to reopen.
			if (databaseName == null) throw e;
			// Fall back to opening the existing database file directly
			Log.e(TAG, "Couldn't open " + databaseName + " for writing (will try read-only):", e);
		}

		SQLiteDatabase db = null;
		try {
			isInitializing = true;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Log.i(TAG, "read has sdcard");
				String path = getDatabaseFile(databaseName).getPath();
				db = SQLiteDatabase.openDatabase(path, factory, SQLiteDatabase.OPEN_READONLY);
				// A read-only handle cannot run onCreate or onUpgrade, so any version mismatch is
				// fatal here.
				if (db.getVersion() != version) {
					throw new SQLiteException("Can't upgrade read-only database from version " +
							db.getVersion() + " to " + version + ": " + path);
				}
			} else {
				Log.i(TAG, "read has not sdcard");
				db = SQLiteDatabase.openDatabase(databaseName, factory, SQLiteDatabase.OPEN_READONLY);
				if (db.getVersion() != version) {
					throw new SQLiteException("Can't upgrade read-only database from version " +
							db.getVersion() + " to " + version + ": " + databaseName);
				}
			}
			onOpen(db);
			Log.w(TAG, "Opened " + databaseName + " in read-only mode");
			database = db;
			return db;
		} finally {
			isInitializing = false;
			// Closes the handle only when it was not stored, which happens when the version check
			// throws.
			if (db != null && db != database) db.close();
		}
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		// A cached read-only handle is not reused; it is reopened writable and the old one is
		// closed.
		if (database != null && database.isOpen() && !database.isReadOnly()) {
			return database;  // The database is already open for business
		}

		if (isInitializing) {
			throw new IllegalStateException("getWritableDatabase called recursively");
		}

		boolean success = false;
		SQLiteDatabase db = null;
		try {
			isInitializing = true;
			if (databaseName == null) {
				db = SQLiteDatabase.create(null);
			} else {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Log.i(TAG, "create has sdcard");
					db = SQLiteDatabase.openOrCreateDatabase(getDatabaseFile(databaseName).getPath(), factory);
				} else {
					Log.i(TAG, "create has not sdcard");
					// SQLiteDatabase.create makes an in-memory database. Nothing persists between
					// opens, and its version starts at 0, so onCreate runs on every open.
					db = SQLiteDatabase.create(factory);
				}
			}
			int version = db.getVersion();
			// For example, a file stored at version 7 with this.version 8 calls onUpgrade(db, 7,
			// 8).
			if (version != this.version) {
				db.beginTransaction();
				try {
					if (version == 0) {
						onCreate(db);
					} else {
						onUpgrade(db, version, this.version);
					}
					// The version is set inside the transaction, so a failed create or upgrade
					// keeps the old version and is retried on the next open.
					db.setVersion(this.version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			onOpen(db);
			success = true;
			return db;
		} finally {
			isInitializing = false;
			// On success the old handle is closed, ignoring close errors. On failure only the new
			// handle is closed.
			if (success) {
				if (database != null) {
					try {
						database.close();
					} catch (Exception e) {
					}
				}
				database = db;
			} else {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public void onOpen(SQLiteDatabase db) {
	}
}
