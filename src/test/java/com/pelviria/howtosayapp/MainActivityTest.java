/*
 * Drives MainActivity through Robolectric against the bundled dictionary, one test per screen job:
 * the alphabet, the letter and search queries, the idiom card and the abbreviations dialog. setUp
 * launches the activity and idles the main looper so the RecyclerViews lay out their rows. Helpers
 * then type a search or read the Russian text of each shown row.
 */
package com.pelviria.howtosayapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelviria.howtosayapp.model.LettersRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One test a job of the main screen, through MainActivity as Robolectric launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private RecyclerView letters;
	private RecyclerView idioms;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		letters = activity.findViewById(R.id.rv_letters);
		idioms = activity.findViewById(R.id.rv_idioms);
		// Idling runs the pending layout, so letters.getChildAt returns rows in the tests.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> shownIdioms() {
		// Setting a new adapter only schedules layout; idling again creates the rows before they
		// are read. Text is trimmed because stored Russian text can begin with a space.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < idioms.getChildCount(); i++) {
			TextView text = idioms.getChildAt(i).findViewById(R.id.tv_rus_idiom);
			shown.add(text.getText().toString().trim());
		}
		return shown;
	}

	private void search(String text) {
		EditText search = activity.findViewById(R.id.et_search);
		search.setText(text);
		// Fires the search action directly, as the keyboard would, reaching the listener set in
		// onCreate.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void startShowsTheAlphabetAndCopiesTheDictionary() {
		assertEquals(29, letters.getAdapter().getItemCount());
		assertEquals("а", ((TextView) letters.getChildAt(0)).getText().toString());

		// Opens the file by its name in the app's database directory to check that the copy exists
		// and holds all 8 idioms.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				activity.getDatabasePath("hts1.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(8, DatabaseUtils.queryNumEntries(db, "table_idioms"));
		db.close();
	}

	@Test
	public void letterTapListsIdiomsStartingWithIt() {
		// The second letter; both expected idioms start with "б".
		letters.getChildAt(1).performClick();

		assertEquals(Arrays.asList("бить баклуши разг.", "бросать слова на ветер"), shownIdioms());
	}

	@Test
	public void searchListsIdiomsContainingTheText() {
		search("нос");

		assertEquals(Arrays.asList("вешать нос разг.", "водить за нос разг."), shownIdioms());
	}

	@Test
	public void idiomTextTapOpensItsCardAndRowTapDoesNot() {
		search("мухи");
		shownIdioms();
		idioms.getChildAt(0).performClick();
		// A tap on the row outside the Russian text view must open no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		idioms.getChildAt(0).findViewById(R.id.tv_rus_idiom).performClick();
		AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
		// Html.fromHtml drops the strong tags, so only the plain words remain; the title is
		// trimmed of its leading space, but the message is compared as is.
		assertEquals("делать из мухи слона", shadowOf(card).getTitle().toString().trim());
		assertEquals("робити з мухи слона", shadowOf(card).getMessage().toString());
	}

	@Test
	public void buttonListsMatchingAbbreviationsAndSources() {
		search("разг");
		activity.findViewById(R.id.btn_clipped_words).performClick();

		String text = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		List<String> sources = LettersRepository.USED_LITERATURE;
		// Exactly one abbreviation matches "разг", so its line is followed directly by the sources
		// line, which the test expects to open with "см. — " and the first source.
		assertTrue(text, text.startsWith("разг. — разговорное\nсм. — " + sources.get(0) + "\n"));
		// TextUtils.join adds no newline after the last source, so the text ends with it.
		assertTrue(text, text.endsWith("\n" + sources.get(sources.size() - 1)));
	}
}
