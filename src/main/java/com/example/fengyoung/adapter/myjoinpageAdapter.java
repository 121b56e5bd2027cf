/*
 * Lists the plans a user has joined as swipe rows, and sign-in is done from the menu that appears
 * when a row is swiped open. generateView builds a row and wires its menu once, and fillValues
 * binds the data for the current position and tags the menu with that position. A tap on the menu
 * runs sign, which calls DataClass.sign on a background thread and posts the result to handler. On
 * success, handler marks the entity as signed, raises its sign count, redraws the list and records
 * the sign-in in the local SQLite helper.
 */
package com.example.fengyoung.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fengyoung.DBO.DataClass;
import com.example.fengyoung.DBO.LocalSQLiteOpenHelper;
import com.example.fengyoung.R;
import com.example.fengyoung.entity.joinEntity;
import com.example.fengyoung.service.RmService;
import com.example.fengyoung.swipe.SwipeLayout;
import com.example.fengyoung.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;

/**
 * 关于我页面listview 使用侧滑签到
 */
public class myjoinpageAdapter extends BaseSwipeAdapter {
	ArrayList<joinEntity> mList;
	private Context mContext;

	public myjoinpageAdapter(Context mContext, ArrayList<joinEntity> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	/**
	 * Every row uses the same swipe view id, whatever the position.
	 */
	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		// With attachToRoot false, the view gets its layout parameters from parent but is not
		// added to it. Attaching it is left to the list.
		View v = LayoutInflater.from(mContext).inflate(R.layout.item_page_myjoin, parent, false);
		// The row's own SwipeLayout is captured here so that a tap can close the swipe that
		// revealed the menu.
		final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
		v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A recycled row shows another position than the one it was made for: fillValues
				// tags the menu with the current one.
				int position = (Integer) view.getTag();
				sign(position);
				// This toast shows when the tap happens, before the background sign-in has
				// returned a result.
				Toast.makeText(mContext, "正在签到", Toast.LENGTH_SHORT).show();
				swipeLayout.close();
				// The plan id is stored as a string and parsed to an int here. The notification is
				// cleared at tap time, whether or not the sign-in later succeeds.
				RmService.cleanNotification(Integer.parseInt(mList.get(position).getPlan().getId()));
			}
		});
		return v;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		joinEntity jEntity = mList.get(position);
		TextView t = (TextView) convertView.findViewById(R.id.item_title);
		TextView num = (TextView) convertView.findViewById(R.id.item_sum);
		TextView sign = (TextView) convertView.findViewById(R.id.item_sign);
		ImageView top1=(ImageView)convertView.findViewById(R.id.top_1);
		ImageView top2=(ImageView)convertView.findViewById(R.id.top_2);
		ImageView top3=(ImageView)convertView.findViewById(R.id.top_3);
		TextView signNum=(TextView)convertView.findViewById(R.id.item_sign_num);
		final SwipeLayout layout=(SwipeLayout)convertView.findViewById(getSwipeLayoutResourceId(position));
		// The click listener was attached once in generateView, so it reads the current position
		// from this tag.
		convertView.findViewById(R.id.ll_menu).setTag(position);

		t.setText(jEntity.getPlan().getName());
		num.setText(jEntity.getPlan().getSum()+"人参与");
		signNum.setText(jEntity.getSignNum()+"");

		// A signed row gets the label "今日已完成" and a menu that cannot be clicked. An unsigned row
		// resets the menu to clickable and visible, because a recycled view may still carry a
		// signed row's state.
		if(jEntity.isSign()){
			sign.setText("今日已完成");
			convertView.findViewById(R.id.ll_menu).setClickable(false);
		}else {
			sign.setText("");
			convertView.findViewById(R.id.ll_menu).setClickable(true);
			convertView.findViewById(R.id.ll_menu).setVisibility(View.VISIBLE);
		}

		// The rank is drawn as digit images. Values of 3 or less use one highlighted digit, 4 to 9
		// one plain digit, and 10 to 99 two plain digits, so 47 gives ic_4 then ic_7. Anything
		// from 100 up shows 9 and 9 and also makes top3 visible. top3's image is never set here,
		// so it keeps whatever the layout gives it.
		if(jEntity.getTop()<=3){
			setTop(top1,jEntity.getTop(),true);
			top1.setVisibility(View.VISIBLE);
			top2.setVisibility(View.GONE);
			top3.setVisibility(View.GONE);
		}else if(jEntity.getTop()<10){
			setTop(top1,jEntity.getTop(),false);
			top1.setVisibility(View.VISIBLE);
			top2.setVisibility(View.GONE);
			top3.setVisibility(View.GONE);
		}else if(jEntity.getTop()<100){
			setTop(top1,jEntity.getTop()/10,false);
			setTop(top2,jEntity.getTop()%10,false);
			top1.setVisibility(View.VISIBLE);
			top2.setVisibility(View.VISIBLE);
			top3.setVisibility(View.GONE);
		}else {
			setTop(top1,9,false);
			setTop(top2,9,false);
			top1.setVisibility(View.VISIBLE);
			top2.setVisibility(View.VISIBLE);
			top3.setVisibility(View.VISIBLE);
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

	/**
	 * su picks the highlighted ic_y_ image only for 1, 2 and 3. Values outside 0 to 9 match no
	 * case and leave the image unchanged.
	 */
	private void setTop(ImageView v, int top, boolean su) {
		switch (top){
			case 0:
				v.setImageResource(R.drawable.ic_0);
				break;
			case 1:
				if(su)
					v.setImageResource(R.drawable.ic_y_1);
				else
					v.setImageResource(R.drawable.ic_1);
				break;
			case 2:
				if(su)
					v.setImageResource(R.drawable.ic_y_2);
				else
					v.setImageResource(R.drawable.ic_2);
				break;
			case 3:
				if(su)
					v.setImageResource(R.drawable.ic_y_3);
				else
					v.setImageResource(R.drawable.ic_3);
				break;
			case 4:
				v.setImageResource(R.drawable.ic_4);
				break;
			case 5:
				v.setImageResource(R.drawable.ic_5);
				break;
			case 6:
				v.setImageResource(R.drawable.ic_6);
				break;
			case 7:
				v.setImageResource(R.drawable.ic_7);
				break;
			case 8:
				v.setImageResource(R.drawable.ic_8);
				break;
			case 9:
				v.setImageResource(R.drawable.ic_9);
				break;
		}
	}
	/**
	 * The position is captured when the tap happens and travels back in the success message, so
	 * handler updates that index.
	 */
	private void sign(final int position) {
		final joinEntity jEntity=mList.get(position);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The message is obtained before the try so that the success path and the failure
				// path can both fill it and send it.
				Message msg=handler.obtainMessage();
				try {
					DataClass.sign(jEntity.getUser(), jEntity.getPlan().getId());
					msg.obj=position;
					msg.what=SUCCESS;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					msg.what=FAILED;
					msg.obj=e.getMessage();
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	/**
	 * These are the message codes that handler tells apart. Any other code is ignored.
	 */
	final int SUCCESS =100;
	final int FAILED =200;
	/**
	 * A Handler built with no arguments uses the looper of the thread that creates the adapter.
	 * The background thread's results therefore reach the list and the toasts on that thread.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case SUCCESS:
					int position=(int)msg.obj;
					// The entity is changed in memory first, so the redraw below shows the row as
					// signed, with a count of 4 becoming 5.
					mList.get(position).setSign(true);
					mList.get(position).setSignNum(mList.get(position).getSignNum()+1);
					Toast.makeText(mContext, "签到成功", Toast.LENGTH_SHORT).show();
					myjoinpageAdapter.this.notifyDataSetChanged();
					LocalSQLiteOpenHelper mHelper=LocalSQLiteOpenHelper.newInstance(mContext);
					mHelper.addSign(mList.get(position).getPlan().getId(),mList.get(position).getUser());
					break;
				case FAILED:
					// The failure toast appends the exception's message text to the prefix.
					Toast.makeText(mContext, "签到失败："+msg.obj, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};
}
