/*
 * Shows sign-in history as cells, one per list entry. A negative entry is an empty padding cell,
 * zero is a day without sign-in, and a positive entry is a signed day. initList rewrites the
 * positive entries, in place and in the caller's list, into the length of the streak so far, and
 * counts the negative entries in space. getView numbers each day and colours it by whether its
 * streak reaches a full week. notifyDataSetChanged runs initList again before every redraw.
 */
package com.example.fengyoung.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.fengyoung.R;

import java.util.ArrayList;

/**
 * 关于我页面签到记录显示适配器
 */
public class recordAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<Integer> mList;
	/**
	 * space holds the number of negative entries and is subtracted from positions to give day
	 * numbers. weekday is the streak length that counts as a full week.
	 */
	int space=0;
	int weekday=7;

	public recordAdapter(Context context,ArrayList<Integer> list) {
		mContext = context;
		mList = list;
		initList(list);
	}
	/**
	 * For example, [-1,-1,1,1,0,1] becomes [-1,-1,1,2,0,1] with space 2. Running it again gives
	 * the same values, because only the sign of each entry is checked.
	 */
	private void initList(ArrayList<Integer> list){
		space=0;
		int sum=0;
		for(int i=0;i<list.size();i++){
			if(list.get(i)<0){
				space++;
				sum=0;
			}else if(list.get(i)==0){
				sum=0;
			}else if(list.get(i)>0){
				sum++;
				mList.set(i,sum);
			}
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = new LinearLayout(mContext);
		LayoutInflater li = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.item_av_record, layout, true);

		View content = layout.findViewById(R.id.item_content);
		TextView noView = (TextView) layout.findViewById(R.id.record_on);

		// Every negative entry is subtracted, so with two padding cells position 2 shows day 1.
		// Padding cells then clear this text.
		noView.setText(position+1-space+"");
		if(mList.get(position)<0) {
			noView.setText("");
			content.setBackgroundDrawable(null);
		}else if(mList.get(position)== 0){
			content.setBackgroundResource(R.drawable.shape_gray);
		}else if(mList.get(position)>=weekday){
			content.setBackgroundResource(R.drawable.shape_green);
		}else if(position+weekday-mList.get(position)<mList.size()&&mList.get(position+weekday-mList.get(position))>=weekday){
			content.setBackgroundResource(R.drawable.shape_green);
		}else {
			content.setBackgroundResource(R.drawable.shape_blue);
		}
		return layout;
	}

	@Override
	public void notifyDataSetChanged() {
		// The counts must be rebuilt before the base class asks the list to redraw, or the rows
		// would show streaks from the old data.
		initList(mList);
		super.notifyDataSetChanged();
	}
}
