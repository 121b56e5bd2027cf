/*
 * Shows the current user's joined plans in a pull-to-refresh list, fetching pages from
 * DataClass.myJoin on background threads and handing the results to a Handler, which updates the
 * static list, the adapter and a local database copy. A refresh (what 0) replaces the list and
 * restarts paging, while a load-more (what 1) appends and advances num. A long press offers
 * deletion: the row is hidden, the entry is removed locally first, and the server's answer returns
 * through the same Handler. Tapping a row opens myJoinInfoActivity, whose result marks the
 * matching plan as signed.
 */
package com.example.fengyoung.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.example.fengyoung.DBO.LocalSQLiteOpenHelper;
import com.example.fengyoung.R;
import com.example.fengyoung.adapter.myjoinpageAdapter;
import com.example.fengyoung.entity.joinEntity;
import com.example.fengyoung.entity.planEntity;
import com.example.fengyoung.myJoinInfoActivity;
import com.example.fengyoung.widget.XListView;

import java.util.ArrayList;

public class myjoinFragment extends Fragment implements AdapterView.OnItemClickListener,XListView.IXListViewListener{
	
	/**
	 * Argument key for the user id; init, loadData and deletePlan all read it, so the fragment
	 * needs arguments set through newInstance.
	 */
	final String ME_ID="id";
	/**
	 * Static, so the loaded list outlives the view; init reuses a non-empty list of the same user
	 * instead of refreshing again.
	 */
	static ArrayList<joinEntity> mList;
	myjoinpageAdapter mAdapter;
	XListView mListView;
	/**
	 * Message code for a failed load; arg1 then carries the load kind (0 refresh, 1 load-more).
	 */
	final int LOADDEFILED=10;
	//页数
	int page=10;
	//加载更多的页数
	int num=1;
	
	/**
	 * Delete outcome codes, kept apart from the load codes 0, 1 and LOADDEFILED so a single switch
	 * can handle every message.
	 */
	final int DELETE_SUCCESS=20;
	final int DELETE_FAILED=30;

	 
	Handler handler=new Handler(){

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			// result is set only by cases 0 and 1; the other cases return early, so the
			// result.size() call after the switch never sees null.
			ArrayList<joinEntity> result=null;
			switch(msg.what){
			case LOADDEFILED:
				// arg1 tells which spinner was running, so only that one is stopped.
				if(msg.arg1==0){
					mListView.stopRefresh();
				}else{
					mListView.stopLoadMore();
				}
				// The answer may come after the user has left the page.
				if(isAdded()){
					Toast.makeText(getActivity(), getString(R.string.warning_internet), Toast.LENGTH_SHORT).show();
				}
				return;		
			case 0:
				//刷新
				result=(ArrayList<joinEntity>) msg.obj;
				mListView.stopRefresh();
				// Cleared and refilled rather than replaced, because the adapter holds this same
				// list instance.
				mList.clear();
				mList.addAll(result);
				saveToLocal(result);
				break;
			case 1:
				//加载更多
				result=(ArrayList<joinEntity>) msg.obj;
				mListView.stopLoadMore();
				mList.addAll(result);
				// num grows only after a successful load-more, so a failed one asks for the same
				// page again next time.
				num++;
				saveToLocal(result);
				break;
			// The row was hidden when deletion started; it is shown again whatever the outcome.
			// obj holds the row and the entry, which may have moved in the list meanwhile.
			case DELETE_SUCCESS:
				View deletedRow=(View)((Object[])msg.obj)[0];
				deletedRow.setVisibility(View.VISIBLE);
				// Removed by object, not position, since the index may have shifted while the
				// request ran.
				mList.remove(((Object[])msg.obj)[1]);
				mAdapter.notifyDataSetChanged();
				if(isAdded()){
					Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
				}
				
				return;
			case DELETE_FAILED:
				// The entry was removed from the local database before the server call, so a
				// failed delete writes it back; mList itself was never changed.
				saveToLocal((joinEntity)((Object[])msg.obj)[1]);
				View keptRow=(View)((Object[])msg.obj)[0];
				keptRow.setVisibility(View.VISIBLE);
				if(isAdded()){
					Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
				}
				return;
			default :
				break;	
			}
			mListView.setResultSize(result.size());
			mAdapter.notifyDataSetChanged();
			
		
		}
	};
	public myjoinFragment() {}
	
	/* 获得Fragment的实例对象*/
	public myjoinFragment newInstance(String id) {
		myjoinFragment mFragment = new myjoinFragment();
		Bundle mBundle = new Bundle();
		mBundle.putString(ME_ID, id);
		mFragment.setArguments(mBundle);
		return mFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fg_myjoin_page2, container, false);
		mListView=(XListView) rootView.findViewById(R.id.myplan_ll);
		init();
		return rootView;
	}
	/**
	 * Reuses the static list only when it is non-empty and its first entry belongs to the
	 * requested user. For example, with cached entries for user "a", opening "a" shows them
	 * without a network call, while opening "b" or having an empty list starts a new list and an
	 * automatic refresh.
	 */
	private void init(){
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(new PlanOnLongClickListener());
		
		if(mList==null || mList.size()==0 || !mList.get(0).getUser().equals(getArguments().getString(ME_ID))){
			mList=new ArrayList<joinEntity>();
			mAdapter=new myjoinpageAdapter(getActivity(),mList);
			mListView.setAdapter(mAdapter);
			mListView.autoRefresh();
		}else{
			mAdapter=new myjoinpageAdapter(getActivity(),mList);
			mListView.setAdapter(mAdapter);
			mListView.setResultSize(mList.size());
		}
		
		
		
	}
	//保存到localDataBase数据库
	private void saveToLocal(ArrayList<joinEntity> arrayList){
		LocalSQLiteOpenHelper mHelper=LocalSQLiteOpenHelper.newInstance(getActivity());
		mHelper.addJoin(arrayList);
	}
	private void saveToLocal(joinEntity jEntity){
		LocalSQLiteOpenHelper mHelper=LocalSQLiteOpenHelper.newInstance(getActivity());
		mHelper.addJoin(jEntity);
	}
	private void removeFormLocal(joinEntity jEntity){
		LocalSQLiteOpenHelper mHelper=LocalSQLiteOpenHelper.newInstance(getActivity());
		mHelper.outjoin(jEntity);
	}
	@Override
	public void onLoadMore() {
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// Paging restarts at 1, so a later load-more requests page 2.
		num=1;
		loadData(0);
	}

	/**
	 * what picks both the page requested and the message code sent back to the handler.
	 */
	private void loadData(final int what){

		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg=handler.obtainMessage();
				try {
					//返回更多，则页码加一
					DataSet dSet=null;
					// Load-more asks for the page after num; num itself is advanced only in the
					// handler.
					if(what==1){
						dSet=DataClass.myJoin(getArguments().getString(ME_ID),page,num+1);
					}else{
						dSet=DataClass.myJoin(getArguments().getString(ME_ID),page,num);
					}
					
					ArrayList<joinEntity> result=new ArrayList<joinEntity>();
					while(dSet.next()){
						
						joinEntity jEntity=new joinEntity();
						
						//Plan
						planEntity mEntity=new planEntity();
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
						jEntity.setTop(dSet.getInt("top"));
						// Tagging each entry with the user lets init tell whose list is cached.
						jEntity.setUser(getArguments().getString(ME_ID));
						if(dSet.getInt("is_sign")>0){
							jEntity.setSign(true);
						}else{
							jEntity.setSign(false);
						}
						result.add(jEntity);
					}
					msg.obj=result;
					msg.what=what;
					handler.sendMessage(msg);
					
				} catch (Exception e) {
					e.printStackTrace();
					msg.what=LOADDEFILED;
					msg.arg1=what;
					handler.sendMessage(msg);
				}
			}
		}).start();
	
	}
	/**
	 * 删除某一个plan
	 * @param position
	 */
	private void deletePlan(final int position,final View view){

		final joinEntity jEntity=mList.get(position);
		//先删除本地
		removeFormLocal(jEntity);
		
		
		
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg=handler.obtainMessage();
				// The row and entry travel with the message so the handler can restore the row and
				// remove the exact entry.
				msg.obj=new Object[]{view,jEntity};
				try {
					if(DataClass.joinOut(getArguments().getString(ME_ID), jEntity.getPlan().getId())){
						msg.what=DELETE_SUCCESS;
					}else{
						msg.what=DELETE_FAILED;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					msg.what=DELETE_FAILED;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Adapter positions are one ahead of mList indices; position 0 and anything past the end
		// are ignored.
		int p=position-1;
		if(p<0 || p>mList.size()-1){
			return;
		}
		joinEntity jEntity=mList.get(p);
		Intent intent =new Intent(getActivity(), myJoinInfoActivity.class);
		intent.putExtra("myjoin", jEntity);
		startActivityForResult(intent, 0);
	}
	/*启动新的Activity返回：用户取消则返回值取消，用户签到则直接加入*/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case 0:
			// A cancelled result changes nothing; any other result code is expected to carry a
			// joinPlan extra.
			if(resultCode==Activity.RESULT_CANCELED){
				break;
			}
			joinEntity jEntity=(joinEntity) data.getSerializableExtra("joinPlan");
			//找到对应项
			for(joinEntity j: mList){
				if(j.getPlan().getId().equals(jEntity.getPlan().getId())){
					// The count is bumped locally instead of reloading the list.
					j.setSign(true);
					j.setSignNum(j.getSignNum()+1);
					mAdapter.notifyDataSetChanged();
					return;
				}
			}
			
		
		// Reached by fall-through when no plan matches the returned id.
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**长按 删除我的习惯*/
	class PlanOnLongClickListener implements AdapterView.OnItemLongClickListener{

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, final View view,
				final int position, long id) {
			// Same one-row offset and bounds check as onItemClick.
			if(position<1||position>mList.size()){
				return false;
			}
			final joinEntity jEntity=mList.get(position-1);
			new AlertDialog.Builder(getActivity())
			.setTitle(jEntity.getPlan().getName())
			.setItems(new String[]{"删除该习惯"}, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch(which){
					case 0:
						// Hidden at once for feedback; the handler makes the row visible again
						// whatever the outcome.
						view.setVisibility(View.GONE);
						deletePlan(position-1,view);
						break;
					
					}
				}
			}).show();
			// Consumed, so the press does not also open the plan.
			return true;
		}

		
		
	}
	
}
