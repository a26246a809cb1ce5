/*
 * Installs a prebuilt SQLite database bundled in the app's assets into the app's databases
 * directory, then opens it. createDatabase checks the files already there and, when none has a
 * matching name, copies the asset over them; openDatabase then opens the copied file by its full
 * path. The schema is never built in code: onCreate and onUpgrade do nothing, and the table and
 * column names here describe what the bundled file holds.
 */
package com.pelviria.howtosayapp.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String TAG = "DatabaseHelper";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "hts1.db";

	public static final String TABLE_NAME = "table_idioms";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_RUS = "rus";
	public static final String COLUMN_UKR = "ukr";

	public static final String CW_TABLE = "table_clipping";
	public static final String CW_COLUMN_ID = "id";
	public static final String CW_COLUMN_KEY = "clipped_key";
	public static final String CW_COLUMN_VALUE = "full_value";

	private String DB_PATH = "";
	private SQLiteDatabase mDataBase;
	private Context mContext;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mContext = context;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		} else {
			DB_PATH = mContext.getFilesDir().getPath() + "/databases/";
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		}
		System.out.println("DB_PATH = " + DB_PATH);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {}

	/**
	 * Method for creating database.
	 * If the local database is not actual, copies the bundled database from assets.
	 */
	public void createDatabase() throws IOException {

		boolean dbExist = isDatabaseActual();

		if (!dbExist) {

			// Create empty database for using it later
			this.getReadableDatabase();
			close();

			copyDatabase();
			Log.e(TAG, "createDatabase(): database created");
		}
	}

	/**
	 * Walks the files in DB_PATH in the order File.list returns them: the first name containing
	 * "1", the text of DATABASE_VERSION, ends the walk with true, and each file met before it is
	 * deleted. With hts1.db present the result is true; with an empty or missing directory, list
	 * gives nothing or null and the result is false. An IOException from listing the assets is
	 * printed and also yields false.
	 */
	private boolean isDatabaseActual() {
		boolean result = false;
		try {
			final String[] databases = mContext.getAssets().list("databases");
			System.out.println("databases = " + Arrays.toString(databases));
			final String[] dbFiles = new File(DB_PATH).list();

			if (dbFiles != null && dbFiles.length > 0) {
				// Check if exists last version of app database
				System.out.println("dbFiles = " + Arrays.toString(dbFiles));
				for (String dbFile : dbFiles) {
					if (dbFile.contains(String.valueOf(DATABASE_VERSION))) {
						result = true;
						break;
					}
					// Remove outdated version of app database
					boolean deleted = new File(DB_PATH + dbFile).delete();
					Log.d(TAG, dbFile + " has been removed:" + deleted);
				}
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Throws when the asset is missing or the write fails, after removing the placeholder so that
	 * the next start copies again. The streams are closed only on the success path.
	 */
	private void copyDatabase() throws IOException {
		try {
			InputStream mInput = mContext.getAssets().open("databases/" + DATABASE_NAME);
			String outFileName = DB_PATH + DATABASE_NAME;
			System.out.println("outFileName = " + outFileName);
			OutputStream mOutput = new FileOutputStream(outFileName);

			byte[] mBuffer = new byte[1024];
			int mLength;
			// read returns -1 at the end of the stream, which ends the loop; each pass writes only
			// the mLength bytes actually read into the 1024-byte buffer.
			while ((mLength = mInput.read(mBuffer)) > 0) {
				mOutput.write(mBuffer, 0, mLength);
			}
			mOutput.flush();
			mOutput.close();
			mInput.close();
		} catch (Exception e) {
			mContext.deleteDatabase(DATABASE_NAME);
			// Rethrowing the caught Exception fits the throws IOException clause because the try
			// body throws only IOException or unchecked exceptions.
			throw e;
		}
	}

	public boolean openDatabase() throws SQLException {
		String mPath = DB_PATH + DATABASE_NAME;
		Log.v("mPath", mPath);
		// CREATE_IF_NECESSARY creates an empty database when no file exists at mPath.
		mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		return mDataBase != null;
	}

	@Override
	public synchronized void close() {
		// Closes the connection from openDatabase before the helper's own connection from
		// getReadableDatabase.
		if (mDataBase != null) mDataBase.close();
		super.close();
	}
}
