/*
 * Checks DatabaseWorker's file handling and query rules on the dictionary copied into the app's
 * database directory. An existing copy is kept across constructions, and a failed copy does not
 * block the next one. Double quotes in search text are matched literally.
 */
package com.pelviria.howtosayapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pelviria.howtosayapp.model.Idiom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The rules the database jobs rest on, through DatabaseWorker on the bundled dictionary.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseWorkerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void laterStartKeepsTheCurrentCopy() {
		DatabaseWorker first = new DatabaseWorker(context);
		assertEquals(2, first.getIdiomsStartWith("б").size());
		first.close();

		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getDatabasePath("hts1.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// A row added straight into the copied file; seeing it from the second worker shows the
		// file was reused rather than copied again.
		db.execSQL("INSERT INTO table_idioms (rus, ukr) VALUES (?, ?)",
				new Object[]{" <strong>без сучка без задоринки</strong>", "<strong>без сучка без задирки</strong>"});
		db.close();

		DatabaseWorker second = new DatabaseWorker(context);
		assertEquals(3, second.getIdiomsStartWith("б").size());
		second.close();
	}

	@Test
	public void failedCopyIsRetriedOnTheNextStart() {
		// Its assets are the system ones, which lack the dictionary, so the constructor's copy
		// fails with SQLException.
		Context withoutDictionary = new ContextWrapper(context) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		assertThrows(SQLException.class, () -> new DatabaseWorker(withoutDictionary));

		// A later construction with the real assets still copies and opens the dictionary.
		DatabaseWorker worker = new DatabaseWorker(context);
		assertEquals(2, worker.getIdiomsStartWith("б").size());
		worker.close();
	}

	@Test
	public void doubleQuoteIsMatchedAsItself() {
		DatabaseWorker worker = new DatabaseWorker(context);
		// Search text wrapped in double quotes; the single match contains the quoted letter as
		// literal text.
		List<Idiom> idioms = worker.getIdiomsContains("\"а\"");
		worker.close();

		assertEquals(1, idioms.size());
		assertEquals(" <strong>сказал \"а\" — говори и \"б\"</strong>", idioms.get(0).getRus());
	}
}
