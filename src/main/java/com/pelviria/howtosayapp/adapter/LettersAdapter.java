/*
 * Binds each string of a letter list to a text row of the horizontal alphabet and reports a tapped
 * letter to the LetterClickListener, which in MainActivity runs a starts-with query. The list is
 * held by reference, so its current size is always the item count.
 */
package com.pelviria.howtosayapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviria.howtosayapp.R;
import com.pelviria.howtosayapp.interfaces.LetterClickListener;

import java.util.List;

/**
 * Adapter class for the alphabet's recycler view
 */

public class LettersAdapter extends RecyclerView.Adapter<LettersAdapter.LetterHolder> {

	private List<String> mDataList;
	private LetterClickListener mLetterClickListener;

	public LettersAdapter(List<String> dataList, LetterClickListener letterClickListener) {
		mDataList = dataList;
		mLetterClickListener = letterClickListener;
	}

	@Override
	public LetterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_row, parent, false);
		return new LetterHolder(view);
	}

	@Override
	public void onBindViewHolder(LetterHolder holder, int position) {
		holder.textViewLetter.setText(mDataList.get(position));
	}

	@Override
	public int getItemCount() {
		return mDataList.size();
	}

	/**
	 * ViewHolder class
	 */
	class LetterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		TextView textViewLetter;

		LetterHolder(View itemView) {
			super(itemView);
			textViewLetter = itemView.findViewById(R.id.tv_letter);
			// Only the letter's text view takes the click, so taps reach this holder's onClick
			// only through it.
			textViewLetter.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			final int position = getAdapterPosition();

			// getAdapterPosition returns NO_POSITION while an item is being removed or before
			// layout; without this check mDataList.get(-1) would throw.
			if (position != RecyclerView.NO_POSITION) {
				mLetterClickListener.onLetterClick(mDataList.get(position));
			}
		}
	}
}
