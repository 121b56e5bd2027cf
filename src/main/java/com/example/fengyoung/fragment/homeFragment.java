/*
 * Shows the home page: a fixed list of seven habit categories in a ListView, plus a search box and
 * a create button that both open createPlanActivity. onCreateView binds the views and then calls
 * init, which fills arrayList and hands it to the adapter. Tapping a row opens planListActivity
 * with that row's text as "name" and its position as "type". onItemClick reads arrayList by
 * position, so it depends on the adapter showing the same list in the same order.
 */
package com.example.fengyoung.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fengyoung.R;
import com.example.fengyoung.adapter.homepageAdapter;
import com.example.fengyoung.createPlanActivity;
import com.example.fengyoung.planListActivity;

import java.util.ArrayList;

public class homeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	
final String ME_ID = "id"; 
	
/**
 * Builds and returns a new fragment rather than changing this one, with the id stored under "id"
 * in its arguments.
 */
public homeFragment newInstance(String id){
	homeFragment mFragment = new homeFragment();
	Bundle mBundle = new Bundle();
	mBundle.putString(ME_ID, id);
	mFragment.setArguments(mBundle);
	return mFragment;
}

TextView create;
EditText search;
ListView ll;
ArrayList<String> arrayList;


@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	final View rootView = inflater.inflate(R.layout.fg_home_page, container, false);
	search = (EditText) rootView.findViewById(R.id.homepage_search);
	create = (TextView) rootView.findViewById(R.id.homepage_create);
	ll = (ListView) rootView.findViewById(R.id.homepage_ll);
	// A height of zero removes the separator lines between category rows.
	ll.setDividerHeight(0);
	ll.setOnItemClickListener(this);
	search.setOnClickListener(this);
	create.setOnClickListener(this);
	init();
	return rootView;
}

private void init(){
	// The order of these entries fixes the "type" each category sends: the first is 0, the third
	// is 2, and so on.
	arrayList = new ArrayList<String>();
	arrayList.add("热门习惯");
	arrayList.add("当季习惯");
	arrayList.add("减肥瘦身");
	arrayList.add("生活方式");
	arrayList.add("好好学习");
	arrayList.add("养生保健");
	arrayList.add("健身锻炼");
	homepageAdapter adapter = new homepageAdapter(getActivity(), arrayList);
	ll.setAdapter(adapter);
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	// Tapping the search box opens the create screen, the same as the create button.
	case R.id.homepage_search:
		startActivity(new Intent(getActivity(), createPlanActivity.class));
		break;

	case R.id.homepage_create:
		startActivity(new Intent(getActivity(), createPlanActivity.class));
		break;
	}
	
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	Intent intent = new Intent(getActivity(), planListActivity.class);
	Bundle bundle = new Bundle();
	bundle.putString("name", arrayList.get(position));
	// The type is just the row index, so reordering or inserting categories in init changes the
	// numbers planListActivity receives.
	bundle.putInt("type", position);
	intent.putExtras(bundle);
	startActivity(intent);
}
  
}
