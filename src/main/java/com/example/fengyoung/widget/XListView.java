package com.example.fengyoung.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fengyoung.R;

/**
 * 下拉刷新、到底（或点底部）加载更多的ListView。
 * 头部固定在位置0，所以列表项的position比数据下标大1。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/** 每页条数，取到的少于它说明没有更多了 */
	final int PAGE_SIZE = 10;

	/** Footer states: hidden before the first page, then one of the others. */
	final int FOOTER_NONE = 0;
	final int FOOTER_NORMAL = 1;
	final int FOOTER_LOADING = 2;
	final int FOOTER_FULL = 3;
	final int FOOTER_NO_DATA = 4;

	private IXListViewListener mListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;

	private View mHeader;
	private TextView mHeaderHint;
	private View mHeaderProgress;
	private int mHeaderHeight;

	private View mFooterContent;
	private TextView mFooterHint;
	private View mFooterProgress;
	private int mFooterState;

	private boolean mRefreshing;
	/** Whether the last request was a refresh, so an empty result means there is no data at all. */
	private boolean mLastIsRefresh;
	private float mLastY = -1;
	private float mPull;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeader = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderHint = (TextView) mHeader.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderProgress = mHeader.findViewById(R.id.xlistview_header_progressbar);
		mHeader.measure(0, 0);
		mHeaderHeight = mHeader.getMeasuredHeight();
		setHeaderPull(0);
		addHeaderView(mHeader, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		setFooterState(FOOTER_NONE);
		addFooterView(footer, null, false);

		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			setFooterState(FOOTER_NONE);
		}
	}

	/** 显示正在刷新，并通知监听者 */
	public void autoRefresh() {
		mRefreshing = true;
		mLastIsRefresh = true;
		setHeaderPull(mHeaderHeight);
		mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		mHeaderProgress.setVisibility(View.VISIBLE);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderProgress.setVisibility(View.GONE);
		setHeaderPull(0);
	}

	public void stopLoadMore() {
		// After a failed load "more" is offered again.
		if (mFooterState == FOOTER_LOADING) {
			setFooterState(FOOTER_NORMAL);
		}
	}

	/** 本次取到的条数：不满一页则已全部加载，刷新时一条没有则显示暂无数据 */
	public void setResultSize(int resultSize) {
		if (!mEnablePullLoad) {
			return;
		}
		if (resultSize == 0 && mLastIsRefresh) {
			setFooterState(FOOTER_NO_DATA);
		} else if (resultSize < PAGE_SIZE) {
			setFooterState(FOOTER_FULL);
		} else {
			setFooterState(FOOTER_NORMAL);
		}
	}

	private void loadMore() {
		if (mFooterState != FOOTER_NORMAL || mRefreshing || mListener == null) {
			return;
		}
		mLastIsRefresh = false;
		setFooterState(FOOTER_LOADING);
		mListener.onLoadMore();
	}

	private void setFooterState(int state) {
		mFooterState = state;
		mFooterContent.setVisibility(state == FOOTER_NONE ? View.GONE : View.VISIBLE);
		mFooterProgress.setVisibility(state == FOOTER_LOADING ? View.VISIBLE : View.GONE);
		mFooterHint.setVisibility(state == FOOTER_LOADING ? View.GONE : View.VISIBLE);
		if (state == FOOTER_NORMAL) {
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		} else if (state == FOOTER_FULL) {
			mFooterHint.setText(R.string.xlistview_footer_hint_full);
		} else if (state == FOOTER_NO_DATA) {
			mFooterHint.setText(R.string.no_data);
		}
	}

	/** The header is pulled out by this many pixels: 0 hides it, mHeaderHeight shows all of it. */
	private void setHeaderPull(int pull) {
		mHeader.setPadding(0, pull - mHeaderHeight, 0, 0);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The DOWN may have gone to a row, so the first event seen starts the pull.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (mPull > 0 || dy > 0)) {
				mPull = Math.max(0, mPull + dy / 2);
				setHeaderPull((int) mPull);
				mHeaderHint.setText(mPull > mHeaderHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				if (mPull > 0) {
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mPull > 0) {
				boolean release = mPull > mHeaderHeight && ev.getActionMasked() == MotionEvent.ACTION_UP;
				mPull = 0;
				if (release) {
					autoRefresh();
				} else {
					setHeaderPull(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
