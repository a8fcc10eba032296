/*
 * Renders each video bean as a row that shows its title and a thumbnail loaded with Picasso. It
 * reads from the same list that the playlist screen appends pages to, so new pages appear in the
 * rows once the list is redrawn.
 */
package com.solmevio.dress_cutting.videos_2018.suit_stitching_methods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class MehandiVideoAdapter extends ArrayAdapter<MehandiVideoBean> {

	Context mContext;
	List<MehandiVideoBean> respData;
	
	public MehandiVideoAdapter(Context context, int textViewResourceId,
			List<MehandiVideoBean> responseData) {
		super(context, textViewResourceId, responseData);
		mContext = context;
		// Keeps the caller's list reference rather than a copy, so items the caller adds later are
		// visible to getView.
		respData = responseData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row; convertView is not reused.
		View mView = LayoutInflater.from(mContext).inflate(R.layout.rahat_item_row, null);
		
		ImageView imageView = (ImageView) mView.findViewById(R.id.iv_video);
		
		TextView tView = (TextView) mView.findViewById(R.id.tv_title);
		tView.setText(respData.get(position).title);
		
		Picasso.with(mContext).load(respData.get(position).thumbnail_url).into(imageView);
		return mView;
	}
}
