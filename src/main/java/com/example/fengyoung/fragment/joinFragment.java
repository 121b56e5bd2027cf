/*
 * Lists the plans that the user whose id is in the arguments has joined, in an AutoListView with
 * pull-to-refresh and load-more. Both actions call loadData, which runs DataClass.myJoin on a new
 * thread and maps each row into a joinEntity. It posts the list to handler, which runs on the main
 * thread. handler replaces mList on refresh or appends to it on load-more, then reports the batch
 * size to the list and notifies the adapter. init asks the list to refresh right away, so the page
 * fills as soon as it is shown.
 */
package com.example.fengyoung.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.fengyoung.DBO.DataClass;
import com.example.fengyoung.DBO.DataSet;
import com.example.fengyoung.R;
import com.example.fengyoung.adapter.myjoinpageAdapter;
import com.example.fengyoung.entity.joinEntity;
import com.example.fengyoung.entity.planEntity;
import com.example.fengyoung.widget.AutoListView;

import java.util.ArrayList;

public class joinFragment extends Fragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener,
		AdapterView.OnItemClickListener{
	
final String ME_ID = "id"; 
	
public joinFragment newInstance(String id){
	joinFragment mFragment = new joinFragment();
	Bundle mBundle = new Bundle();
	mBundle.putString(ME_ID, id);
	mFragment.setArguments(mBundle);
	return mFragment;
}

AutoListView mListView;
ArrayList<joinEntity> mList = new ArrayList<joinEntity>();
myjoinpageAdapter mAdapter;
/**
 * page is the page size sent to myJoin (10 rows); num is the last page number loaded, counting
 * from 1.
 */
int page = 10;
int num = 1;
/**
 * Failure code for handler messages; it must differ from 0 (refresh) and 1 (load more).
 */
final int LOADDEFILED = 10;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	final View rootView = inflater.inflate(R.layout.fg_myjoin_page, container, false);	
	mListView = (AutoListView) rootView.findViewById(R.id.myplan_ll);	
	mAdapter = new myjoinpageAdapter(getActivity(), mList);
	init();
	return rootView;
}

private void init(){
	mListView.setAdapter(mAdapter);
	mListView.setOnRefreshListener(this);
	mListView.setOnLoadListener(this);
	mListView.setOnItemClickListener(this);
	// Starts the first refresh immediately after the listeners are set.
	mListView.onRefresh();
}

@Override
public void onLoad() {
	loadData(1);
}

@Override
public void onRefresh() {
	// Resets to page 1 before fetching, so a refresh always reloads from the start.
	num = 1;
	loadData(0);
}

// what: 0 = refresh, 1 = load more
private void loadData(final int what) {

	new Thread(new Runnable() {

		@Override
		public void run() {

			// The message is taken from handler, so it is delivered on the thread that created the
			// fragment.
			Message msg = handler.obtainMessage();
			try {
				// Load more asks for the page after the last one loaded.
				DataSet dSet = DataClass.myJoin(getArguments().getString(ME_ID), page, what == 1 ? num + 1 : num);
				ArrayList<joinEntity> result = new ArrayList<joinEntity>();
				joinEntity jEntity = null;
				while (dSet.next()) {
					jEntity = new joinEntity();
					planEntity mEntity = new planEntity();
					mEntity.setId(dSet.getString("plan_id"));
					mEntity.setName(dSet.getString("plan_name"));
					mEntity.setContent(dSet.getString("plan_content"));
					mEntity.setUserId(dSet.getString("plan_user_id"));
					mEntity.setStart(dSet.getString("plan_start"));
					mEntity.setSum(dSet.getInt("plan_sum"));
					jEntity.setPlan(mEntity);
					jEntity.setRemind(dSet.getString("join_remind"));
					jEntity.setJoinTime(dSet.getString("join_start"));
					jEntity.setSignNum(dSet.getInt("sign_count"));
					// The user is taken from the fragment's arguments, not from the row.
					jEntity.setUser(getArguments().getString(ME_ID));
					if(dSet.getInt("is_sign") > 0){
						jEntity.setSign(true);
					}else{
						jEntity.setSign(false);
					}
					result.add(jEntity);
				}

				msg.obj = result;
				msg.what = what;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				// On failure obj stays null and arg1 records whether a refresh (0) or a load-more
				// (1) failed, so the handler stops the right spinner.
				msg.what = LOADDEFILED;
				msg.arg1 = what;
				handler.sendMessage(msg);
			}
		}
	}).start();
}

Handler handler = new Handler() {
	@Override
	public void handleMessage(android.os.Message msg) {
		// result is null for the failure case; that branch returns before result.size() is
		// reached.
		@SuppressWarnings("unchecked")
		ArrayList<joinEntity> result = (ArrayList<joinEntity>) msg.obj;
		switch (msg.what) {
		case 1:
			mListView.onLoadComplete();
			mList.addAll(result);
			// num only advances after a successful load-more: with num at 2 the request asks for
			// page 3, and num becomes 3 only when rows arrive, so a failed load retries the same
			// page.
			num++;
			break;
		case 0:
			mListView.onRefreshComplete();
			mList.clear();
			mList.addAll(result);
			break;
		case LOADDEFILED:
			if (msg.arg1 == 0) {
				mListView.onRefreshComplete();
			} else {
				mListView.onLoadComplete();
			}
			// The answer may come after the user has left the page.
			if (isAdded()) {
				Toast.makeText(getActivity(),
						getString(R.string.warning_internet), Toast.LENGTH_SHORT)
						.show();
			}
			return;
		}
		// Reports only the number of rows in this batch, not the size of the whole list.
		mListView.setResultSize(result.size());
		mAdapter.notifyDataSetChanged();
	};
};

@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	Toast.makeText(getActivity(), "cilck: "+position, Toast.LENGTH_SHORT).show();
	
}

  
}
