/*
 * Wraps the idiom database for the rest of the app: constructing it installs the bundled database
 * file through DatabaseHelper and opens a readable connection, after which the query methods can
 * run. Search text is inserted into SELECT statements as a double-quoted LIKE pattern and run with
 * rawQuery. Each result row is turned into an Idiom or ClippedWord by column name. No match gives
 * an empty list rather than null.
 */
package com.pelviria.howtosayapp.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.pelviria.howtosayapp.model.ClippedWord;
import com.pelviria.howtosayapp.model.Idiom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class provides access to SQLite database
 */

public class DatabaseWorker {

	private static final String TAG = "DataAdapter";

	private Context mContext;

	private SQLiteDatabase mDatabase;
	private DatabaseHelper mDatabaseHelper;

	public DatabaseWorker(Context context) {
		mContext = context;
		mDatabaseHelper = new DatabaseHelper(mContext);

		// Invoke create and open database
		createDatabase();
		// Must follow createDatabase() so the file copied from assets is the one that gets opened.
		openDatabase();
	}

	// Doubles double quotes so the value stays inside the quoted SQL literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("\"", "\"\"");
	}

	public String buildContainsQuery(String searchQuery) {
		// Example: searchQuery a"b gives WHERE rus LIKE "%a""b%"; which matches rus values
		// containing a"b anywhere. % and _ in the query still act as LIKE wildcards, and a null
		// query is concatenated as the text null.
		return "SELECT * FROM " + DatabaseHelper.TABLE_NAME + " WHERE "
				+ DatabaseHelper.COLUMN_RUS + " LIKE \"%" + escapeQuotes(searchQuery) + "%\";";
	}

	public String buildClippedWordContainsQuery(String searchQuery) {
		return "SELECT * FROM " + DatabaseHelper.CW_TABLE + " WHERE "
				+ DatabaseHelper.CW_COLUMN_KEY + " LIKE \"%" + escapeQuotes(searchQuery) + "%\";";
	}

	public String buildStartsWithQuery(String searchQuery) {
		// The pattern requires the rus value to begin with a space and the literal <strong> tag
		// followed by the query, e.g. " <strong>abc%" for abc, and the result is capped at 1000
		// rows.
		return "SELECT * FROM " + DatabaseHelper.TABLE_NAME + " WHERE "
				+ DatabaseHelper.COLUMN_RUS + " LIKE \" <strong>" + escapeQuotes(searchQuery) + "%\" LIMIT 1000;";
	}

	public void createDatabase() throws SQLException {
		try {
			mDatabaseHelper.createDatabase();
		} catch (IOException ioException) {
			// Rewrapped as the unchecked android SQLException, so the constructor can propagate it
			// without declaring IOException.
			throw new SQLException("Can't copy the database", ioException);
		}
	}

	public void openDatabase() throws SQLException {
		try {
			mDatabaseHelper.openDatabase();
			// The helper's freshly opened connection is closed right away; the connection kept for
			// queries is the one getReadableDatabase returns afterwards. If opening fails, the
			// exception is only printed and mDatabase is left unset.
			mDatabaseHelper.close();
			mDatabase = mDatabaseHelper.getReadableDatabase();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
	}

	public void close() {
		mDatabaseHelper.close();
	}

	/**
	 * This method needed to get metadata of SQLite database.
	 * It is just for useful informative logging.
	 *
	 * @return String error message or empty string if success
	 */
	public String queryMetaData() {
		String selectQuery = "SELECT * FROM sqlite_master WHERE type='table' ORDER BY name;";
		// Reads each sqlite_master row by position as type, name, tbl_name, rootpage and sql and
		// prints them; a database with no tables has no first row.
		Cursor cursor = mDatabase.rawQuery(selectQuery, null);
		String errorMessage = "";
		if (cursor == null) {
			errorMessage = "cursor == null";
		} else if (!cursor.moveToFirst()) {
			cursor.close();
			errorMessage = "!cursor.moveToFirst()";
		} else {
			if (cursor.moveToFirst()) {
				do {
					int columnCount = cursor.getColumnCount();
					System.out.println("columnCount = " + columnCount);
					String[] columnNames = cursor.getColumnNames();
					System.out.println("columnNames = " + Arrays.toString(columnNames));

					String type = cursor.getString(0);
					System.out.println("type = " + type);
					String name = cursor.getString(1);
					System.out.println("name = " + name);
					String tbl_name = cursor.getString(2);
					System.out.println("tbl_name = " + tbl_name);
					String rootpage = cursor.getString(3);
					System.out.println("rootpage = " + rootpage);
					String sql = cursor.getString(4);
					System.out.println("sql = " + sql);

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return errorMessage;
	}

	public List<Idiom> getIdiomsStartWith(String searchQuery) {
		// Returns at most 1000 idioms because of the LIMIT in buildStartsWithQuery.
		return getIdiomsByQuery(buildStartsWithQuery(searchQuery));
	}

	@SuppressWarnings("unused")
	private List<Idiom> filterIdioms(List<Idiom> idioms, String searchQuery) {
		System.out.println("idioms.size() = " + idioms.size());
		List<Idiom> filtered = new ArrayList<>();

		for (Idiom idiom : idioms) {
			System.out.println(idiom.getRus());
			if (idiom.getRus().charAt(0) == searchQuery.charAt(0)) {
				filtered.add(idiom);
			}
		}
		return filtered;
	}

	public List<Idiom> getIdiomsContains(String searchQuery) {
		return getIdiomsByQuery(buildContainsQuery(searchQuery));
	}

	public List<ClippedWord> getClippedContains(String searchQuery) {
		return getClippedWordsByQuery(buildClippedWordContainsQuery(searchQuery));
	}

	/**
	 * This method allows to get idioms from SQLite database by query
	 *
	 * @param sql SQL query for select statement
	 * @return List of idioms
	 */
	private List<Idiom> getIdiomsByQuery(String sql) {
		List<Idiom> idioms = new ArrayList<>();
		Cursor cursor = null;
		try {
			// A malformed statement throws SQLiteException here; it is logged and the method
			// carries on with a null cursor, returning an empty list.
			cursor = mDatabase.rawQuery(sql, null);
		} catch (SQLiteException sqLiteException) {
			sqLiteException.printStackTrace();
			if (cursor != null) cursor.close();
			cursor = null;
			Log.e(TAG, "can't perform selection");
		}

		if (cursor != null) {
			if (!cursor.moveToFirst()) {
				cursor.close();
			} else {
				if (cursor.moveToFirst()) {
					do {
						// Columns are looked up by name, so their position in the table doesn't
						// matter.
						int id = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ID));
						String rus = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_RUS));
						String ukr = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_UKR));
						idioms.add(new Idiom(id, rus, ukr));
					} while (cursor.moveToNext());
				}

				cursor.close();
			}
		}
		return idioms;
	}

	private List<ClippedWord> getClippedWordsByQuery(String sql) {
		List<ClippedWord> clippedWordList = new ArrayList<>();

		// Unlike getIdiomsByQuery, a SQLiteException from rawQuery is not caught here and reaches
		// the caller.
		Cursor cursor = mDatabase.rawQuery(sql, null);

		if (cursor != null) {
			if (!cursor.moveToFirst()) {
				cursor.close();
			} else {
				if (cursor.moveToFirst()) {
					do {
						int id = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.CW_COLUMN_ID));
						String clippedWord = cursor.getString(cursor.getColumnIndex(DatabaseHelper.CW_COLUMN_KEY));
						String fullWord = cursor.getString(cursor.getColumnIndex(DatabaseHelper.CW_COLUMN_VALUE));
						clippedWordList.add(new ClippedWord(id, clippedWord, fullWord));
					} while (cursor.moveToNext());
				}

				cursor.close();
			}
		}
		return clippedWordList;
	}
}
