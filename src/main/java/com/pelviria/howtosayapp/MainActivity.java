/*
 * Main screen that lists idioms from DatabaseWorker in a RecyclerView and shows one idiom's text
 * in a dialog when it is tapped. The list is filled by first letter when a letter in the
 * horizontal alphabet is tapped, or by substring when the keyboard's search action fires. The
 * worker is created in onCreate and closed in onDestroy, and every query goes through it in
 * between. The abbreviations button reuses the current search text to filter abbreviations.
 */
package com.pelviria.howtosayapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelviria.howtosayapp.adapter.IdiomsAdapter;
import com.pelviria.howtosayapp.adapter.LettersAdapter;
import com.pelviria.howtosayapp.database.DatabaseWorker;
import com.pelviria.howtosayapp.interfaces.IdiomClickListener;
import com.pelviria.howtosayapp.interfaces.LetterClickListener;
import com.pelviria.howtosayapp.model.ClippedWord;
import com.pelviria.howtosayapp.model.Idiom;
import com.pelviria.howtosayapp.model.LettersRepository;

import java.util.List;

/**
 * Main screen: alphabet, search field, list of idioms and the abbreviations button
 */
public class MainActivity extends Activity implements IdiomClickListener, LetterClickListener {

	private DatabaseWorker mDatabaseWorker;
	private EditText mEditTextSearch;
	private RecyclerView mRecyclerViewIdioms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Created before any adapter or listener is wired, since every callback below queries it.
		mDatabaseWorker = new DatabaseWorker(this);
		mDatabaseWorker.queryMetaData();

		RecyclerView recyclerViewLetters = findViewById(R.id.rv_letters);
		recyclerViewLetters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		recyclerViewLetters.setAdapter(new LettersAdapter(LettersRepository.getLetters(), this));

		mRecyclerViewIdioms = findViewById(R.id.rv_idioms);
		mRecyclerViewIdioms.setLayoutManager(new LinearLayoutManager(this));

		mEditTextSearch = findViewById(R.id.et_search);
		mEditTextSearch.setOnEditorActionListener((v, actionId, event) -> {
			// Other editor actions return false so their default handling still runs; only the
			// search action runs a query.
			if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
			showIdioms(mDatabaseWorker.getIdiomsContains(v.getText().toString()));
			return true;
		});

		findViewById(R.id.btn_clipped_words).setOnClickListener(v -> showClippedWords());
	}

	@Override
	protected void onDestroy() {
		// Closed here as the counterpart of the construction in onCreate; no query may run after
		// this point.
		mDatabaseWorker.close();
		super.onDestroy();
	}

	@Override
	public void onLetterClick(String letter) {
		showIdioms(mDatabaseWorker.getIdiomsStartWith(letter));
	}

	@Override
	public void onIdiomClick(Idiom idiom) {
		new AlertDialog.Builder(this)
				.setTitle(Html.fromHtml(idiom.getRus()))
				.setMessage(Html.fromHtml(idiom.getUkr()))
				.show();
	}

	private void showIdioms(List<Idiom> idioms) {
		// A new adapter replaces the previous list on every query rather than updating it in
		// place.
		mRecyclerViewIdioms.setAdapter(new IdiomsAdapter(this, idioms, this));
	}

	private void showClippedWords() {
		StringBuilder text = new StringBuilder();
		// Filtered by whatever is in the search field, whether or not a search was submitted; for
		// example, the text "разг" yields the line "разг. — разговорное".
		for (ClippedWord word : mDatabaseWorker.getClippedContains(mEditTextSearch.getText().toString())) {
			text.append(word.getClippedKey()).append(" — ").append(word.getFullValue()).append('\n');
		}
		// The sources line always follows the matches: CLIPPING_KEY, a dash, then each
		// USED_LITERATURE entry on its own line, with no newline after the last one.
		text.append(LettersRepository.CLIPPING_KEY).append(" — ")
				.append(TextUtils.join("\n", LettersRepository.USED_LITERATURE));

		new AlertDialog.Builder(this)
				.setTitle(R.string.clipped_words)
				.setMessage(text)
				.show();
	}
}
