package com.example.fengyoung.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.fengyoung.R;

/**
 * 下拉刷新、到底加载更多的ListView。
 * 刷新：onRefresh()或在顶部下拉，结束后调用onRefreshComplete()。
 * 加载：滑到底部或点“更多”，结束后调用onLoadComplete()；之后setResultSize()告诉本页取到几条。
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public interface OnLoadListener {
		public void onLoad();
	}

	/** 每页条数，取到的少于它说明没有更多了 */
	final int PAGE_SIZE = 10;

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;

	private View header;
	private TextView tip;
	private ProgressBar refreshing;
	private int headerHeight;

	/** The footer shows one of these views, or none before the first page. */
	private View more, loading, loadFull, noData;
	private View footerState;

	/** XListView can turn pulling to refresh and loading more off; both are on here. */
	protected boolean pullRefreshEnable = true, pullLoadEnable = true;
	private boolean isRefreshing;
	/** Whether the last request was a refresh, so an empty result means there is no data at all. */
	private boolean lastIsRefresh;
	private float lastY = -1;
	private float pull;

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		header = inflater.inflate(R.layout.other_pull_to_refresh_header, this, false);
		tip = (TextView) header.findViewById(R.id.tip);
		refreshing = (ProgressBar) header.findViewById(R.id.refreshing);
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		setHeaderPull(0);
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.other_listview_footer, this, false);
		more = footer.findViewById(R.id.more);
		loading = footer.findViewById(R.id.loading);
		loadFull = footer.findViewById(R.id.loadFull);
		noData = footer.findViewById(R.id.noData);
		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				load();
			}
		});
		setFooter(null);
		addFooterView(footer, null, false);

		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	/** 显示正在刷新，并通知监听者 */
	public void onRefresh() {
		isRefreshing = true;
		lastIsRefresh = true;
		setHeaderPull(headerHeight);
		tip.setText(R.string.xlistview_header_hint_loading);
		refreshing.setVisibility(View.VISIBLE);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		isRefreshing = false;
		refreshing.setVisibility(View.GONE);
		setHeaderPull(0);
	}

	public void onLoadComplete() {
		// After a failed load "more" is offered again.
		if (footerState == loading) {
			setFooter(more);
		}
	}

	/** 本次取到的条数：不满一页则已全部加载，刷新时一条没有则显示暂无数据 */
	public void setResultSize(int resultSize) {
		if (resultSize == 0 && lastIsRefresh) {
			setFooter(noData);
		} else if (resultSize < PAGE_SIZE) {
			setFooter(loadFull);
		} else {
			setFooter(more);
		}
	}

	private void load() {
		if (footerState != more || isRefreshing || !pullLoadEnable || onLoadListener == null) {
			return;
		}
		lastIsRefresh = false;
		setFooter(loading);
		onLoadListener.onLoad();
	}

	private void setFooter(View shown) {
		footerState = shown;
		more.setVisibility(shown == more ? View.VISIBLE : View.GONE);
		loading.setVisibility(shown == loading ? View.VISIBLE : View.GONE);
		loadFull.setVisibility(shown == loadFull ? View.VISIBLE : View.GONE);
		noData.setVisibility(shown == noData ? View.VISIBLE : View.GONE);
	}

	/** The header is pulled out by this many pixels: 0 hides it, headerHeight shows all of it. */
	private void setHeaderPull(int pull) {
		header.setPadding(0, pull - headerHeight, 0, 0);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			load();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The DOWN may have gone to a row, so the first event seen starts the pull.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnable && !isRefreshing && getFirstVisiblePosition() == 0 && (pull > 0 || dy > 0)) {
				pull = Math.max(0, pull + dy / 2);
				setHeaderPull((int) pull);
				tip.setText(pull > headerHeight ? R.string.release_to_refresh : R.string.pull_to_refresh);
				if (pull > 0) {
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (pull > 0) {
				boolean release = pull > headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP;
				pull = 0;
				if (release) {
					onRefresh();
				} else {
					setHeaderPull(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
