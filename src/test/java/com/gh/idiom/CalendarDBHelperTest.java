/*
 * Robolectric check that CalendarDBHelper copies its bundled idiom database to DB_PATH on first
 * open and reuses that copy afterwards, proven by a deleted row staying deleted across a close and
 * reopen.
 */
package com.gh.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gh.idiom.db.CalendarDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CalendarDBHelperTest {

	/**
	 * Counts the rows of the idiom table and closes the cursor before returning.
	 */
	private static int count(SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM idiom", null);
		cursor.moveToFirst();
		int n = cursor.getInt(0);
		cursor.close();
		return n;
	}

	@Test
	public void theFirstOpenCopiesTheDictionaryAndASecondOpenKeepsTheCopy() {
		File file = new File(CalendarDBHelper.DB_PATH, CalendarDBHelper.DB_NAME);
		// Deleting the file first forces the first-open copy path, whatever earlier tests left
		// behind.
		file.delete();
		SQLiteDatabase db = CalendarDBHelper.openCalendarDB(RuntimeEnvironment.getApplication());
		assertTrue(file.exists());
		int idioms = count(db);
		assertTrue(idioms > 0);
		// Exactly one row is removed, the one with the lowest rowid, so a reopen that copied the
		// file again would restore the count and fail the idiom - 1 check.
		db.execSQL("DELETE FROM idiom WHERE rowid = (SELECT MIN(rowid) FROM idiom)");
		CalendarDBHelper.closeDb();
		assertFalse(db.isOpen());

		SQLiteDatabase again = CalendarDBHelper.openCalendarDB(RuntimeEnvironment.getApplication());
		assertEquals(idioms - 1, count(again));
		CalendarDBHelper.closeDb();
		file.delete();
	}
}
