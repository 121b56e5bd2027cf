/*
 * Supplies list rows for a list of plan entities. Each row shows the plan's name, its participant
 * count followed by "人参与", and a button whose label depends on the plan's type. Rows are built
 * once from item_av_create and then reused through a ViewHolder kept as the row's tag. Tapping the
 * button starts joinPlanActivity with the row's plan as the "plan" extra, whatever label the
 * button shows.
 */
package com.example.fengyoung.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.fengyoung.R;
import com.example.fengyoung.entity.planEntity;
import com.example.fengyoung.joinPlanActivity;

import java.util.ArrayList;

/**
 * 创建页面adapter
 */
public class createPlanAdapter extends BaseAdapter {
	Context context = null;
	ArrayList<planEntity> arrayList;
	public createPlanAdapter(Context context, ArrayList<planEntity> arrayList) {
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

	class ViewHolder {
		TextView title, sum;
		TextView tvAttend;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The entity is read before the branch so that new rows and recycled rows bind the same
		// item.
		final planEntity mEntity = arrayList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			/*得到各个控件的对象*/
			LinearLayout layout=new LinearLayout(context);
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Because attachToRoot is true, the new LinearLayout becomes the row's root, and the
			// child lookups below search inside it.
			li.inflate(R.layout.item_av_create, layout,true);

			holder.title=(TextView)layout.findViewById(R.id.item_title);
			holder.sum=(TextView)layout.findViewById(R.id.item_sum);
			holder.tvAttend=(TextView)layout.findViewById(R.id.item_submit);
			convertView=layout;
			convertView.setTag(holder); // 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象
		}

		holder.title.setText(mEntity.getName());
		holder.sum.setText(mEntity.getSum()+"人参与");

		// A type of -1 shows "创建" and any other value shows "加入". Both labels open the same
		// activity.
		if(mEntity.getType()==-1){
			holder.tvAttend.setText("创建");
		}else {
			holder.tvAttend.setText("加入");
		}

		// The listener is set again on every bind, so a recycled row's button opens the plan it
		// now shows, not the plan the row was first built for.
		setOnclick(holder.tvAttend,mEntity);
		return convertView;
	}

	private void setOnclick(TextView tvAttend, final planEntity mEntity) {
		tvAttend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, joinPlanActivity.class);
				// This overload of putExtra compiles only because planEntity is Serializable or
				// Parcelable. The receiving activity reads it back under the key "plan".
				intent.putExtra("plan",mEntity);
				context.startActivity(intent);
			}
		});
	}
}
