/*
 * Opens a bundled SQLite idiom dictionary, copying it from the app's assets into the package's
 * databases directory on first use. Every member is static. openCalendarDB copies the file if
 * needed, opens it and keeps the handle in a shared field, which closeDb later closes. The
 * constructor does nothing.
 */
package com.gh.idiom.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CalendarDBHelper {

	private static final String TAG = "CalendarDBHelper";
	public static final String PACKAGE_NAME = "com.gh.idiom";// 包名
	/**
	 * On a device whose data directory is /data, this gives /data/data/com.gh.idiom/databases.
	 */
	public static final String DB_PATH = File.separator + "data"
			+ Environment.getDataDirectory().getAbsolutePath() + File.separator + PACKAGE_NAME + "/databases";

	public static final String DB_NAME = "zhonghuachengyucidian.db";// 保存的数据库文件名
	private static SQLiteDatabase database;
	public static final String ERROR = "error";

	public CalendarDBHelper(Context context) {
	}

	public static SQLiteDatabase openCalendarDB(Context context) {
		Log.d(TAG, " DB_PATH " + DB_PATH);
		// The database is copied from assets only when the file is missing, so an existing copy is
		// never replaced. A failed copy leaves no file behind, so the next call copies again, and
		// this call opens nothing and returns null.
		if (!(new File(DB_PATH + File.separator + DB_NAME)).exists()) {
			String dbfile = DB_PATH + File.separator + DB_NAME;

			if (ERROR.equals(copyDBtoSD(DB_NAME, dbfile, context))) {// copy database
				new File(dbfile).delete();
				return null;
			}
		}

		String databaseFilename = DB_PATH + File.separator + DB_NAME;
		database = openDatabase(databaseFilename);
		return database;
	}

	private static SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase db = null;
		db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);

		return db;
	}

	/**
	 * Does nothing if no database has been opened yet or it is already closed.
	 */
	public static void closeDb() {
		if (null != database) {
			if (database.isOpen()) {
				database.close();
			}
		}
	}

	/**
	 * Streams the named asset to the given path in 1024-byte chunks, creating the databases
	 * directory first. It reports "ok" or "error" instead of throwing. Both streams are closed in
	 * the finally block whether or not the copy worked.
	 */
	public static String copyDBtoSD(String DBFileName, String DBPathName, Context context) {
		InputStream is = null; // assets 中的数据库文件
		FileOutputStream fos = null;

		Log.d(TAG, " DBFileName " + DBFileName + " SDPathName " + DBPathName);
		try {
			is = context.getAssets().open(DBFileName);
			File sp = new File(DB_PATH);
			if (!sp.exists()) {
				sp.mkdirs();
			}
			fos = new FileOutputStream(DBPathName);
			int len = -1;
			byte[] buf = new byte[1024];
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			return "ok";
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, " e " + e);
			return "error";
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
