package com.example.fengyoung.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、到底（或点底部）加载更多的ListView，即AutoListView换一套方法名。
 * 头部固定在位置0，所以列表项的position比数据下标大1。
 */
public class XListView extends AutoListView {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private IXListViewListener mListener;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		});
		setOnLoadListener(new OnLoadListener() {
			@Override
			public void onLoad() {
				if (mListener != null) {
					mListener.onLoadMore();
				}
			}
		});
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	/** 显示正在刷新，并通知监听者 */
	public void autoRefresh() {
		onRefresh();
	}

	public void stopRefresh() {
		onRefreshComplete();
	}

	public void stopLoadMore() {
		onLoadComplete();
	}
}
