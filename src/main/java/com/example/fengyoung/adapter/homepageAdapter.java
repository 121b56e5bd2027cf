/*
 * Shows a list of strings, one row per string. Each row is inflated from item_page_home, with the
 * string as its title and an icon chosen by the row's position. convertView is never used, so
 * every getView call inflates and returns a new LinearLayout row.
 */
package com.example.fengyoung.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.fengyoung.R;

import java.util.ArrayList;

/**
 * 首页listview adapter
 *
 */
public class homepageAdapter extends BaseAdapter {
	Context context = null;
	ArrayList<String> arrayList;
	public homepageAdapter(Context context, ArrayList<String> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Items are plain strings, so the list position is also the stored item and the row id.
		final String mData = arrayList.get(position);
		LinearLayout layout=new LinearLayout(context);
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.item_page_home, layout,true);

		ImageView image=(ImageView)layout.findViewById(R.id.item_image);
		// The icon depends only on where the row sits, not on the string it shows, so reordering
		// the list keeps icons in place while the titles move.
		setImage(image,position);

		TextView title=(TextView)layout.findViewById(R.id.item_title);
		title.setText(mData);
		return layout;
	}

	private void setImage(ImageView v, int position) {
		// Positions 0 to 6 map to ic_type0 through ic_type6. Any other position, such as 7 or 12,
		// falls back to ic_type0, so the eighth row repeats the first row's icon.
		switch (position){
			case 0:
				v.setImageResource(R.drawable.ic_type0);
				break;
			case 1:
				v.setImageResource(R.drawable.ic_type1);
				break;
			case 2:
				v.setImageResource(R.drawable.ic_type2);
				break;
			case 3:
				v.setImageResource(R.drawable.ic_type3);
				break;
			case 4:
				v.setImageResource(R.drawable.ic_type4);
				break;
			case 5:
				v.setImageResource(R.drawable.ic_type5);
				break;
			case 6:
				v.setImageResource(R.drawable.ic_type6);
				break;
			default:
				v.setImageResource(R.drawable.ic_type0);
		}
	}
}
