/*
 * Feeds a list of Idiom objects into a RecyclerView, inflating one idiom_row per item and showing
 * each idiom's rus text rendered from HTML. Each row's holder listens for clicks and, when the
 * text view is tapped, looks up the idiom at the holder's current adapter position and passes it
 * to the listener given to the constructor.
 */
package com.pelviria.howtosayapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelviria.howtosayapp.R;
import com.pelviria.howtosayapp.interfaces.IdiomClickListener;
import com.pelviria.howtosayapp.model.Idiom;

import java.util.List;

/**
 * Adapter class for recycler view
 */

public class IdiomsAdapter extends RecyclerView.Adapter<IdiomsAdapter.IdiomHolder> {

	private Context mContext;
	private List<Idiom> mDataList;
	private IdiomClickListener mIdiomClickListener;

	public IdiomsAdapter(Context context, List<Idiom> dataList, IdiomClickListener idiomClickListener) {
		mContext = context;
		mDataList = dataList;
		mIdiomClickListener = idiomClickListener;
	}

	@Override
	public IdiomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row view to the parent itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.idiom_row, parent, false);
		return new IdiomHolder(view);
	}

	@Override
	public void onBindViewHolder(IdiomHolder holder, int position) {
		Idiom idiom = mDataList.get(position);
		// getRus() is parsed as HTML, so markup in the stored text is shown as styling rather than
		// as tags.
		holder.textViewRusIdiom.setText(Html.fromHtml(idiom.getRus()));
	}

	@Override
	public int getItemCount() {
		return mDataList.size();
	}

	/**
	 * ViewHolder class
	 */
	class IdiomHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		LinearLayout linearLayoutIdiomContainer;
		TextView textViewRusIdiom;

		IdiomHolder(View itemView) {
			super(itemView);
			linearLayoutIdiomContainer = itemView.findViewById(R.id.ll_idiom_container);
			textViewRusIdiom = itemView.findViewById(R.id.tv_rus_idiom);
			linearLayoutIdiomContainer.setOnClickListener(this);
			textViewRusIdiom.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// getAdapterPosition() returns NO_POSITION while the row has no valid place in the
			// data, for example during removal, and the lookup below is skipped then.
			final int position = getAdapterPosition();

			if (position != RecyclerView.NO_POSITION) {
				Idiom idiom = mDataList.get(position);

				if (v.getId() == R.id.tv_rus_idiom) {
					if (mIdiomClickListener != null) mIdiomClickListener.onIdiomClick(idiom);
				}
			}
		}
	}
}
