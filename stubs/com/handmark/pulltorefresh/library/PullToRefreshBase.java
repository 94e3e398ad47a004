// Stand-in for the PullToRefresh library's PullToRefreshBase: a small working replacement (drag threshold, no animation).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean canPullDown() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean canPullUp() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 拉动多少距离(dp)后松开即刷新 */
	private static final int PULL_THRESHOLD_DP = 48;

	private final T mRefreshableView;
	private final int mThreshold;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing;
	private float mDownY;
	/** 按下时可否下拉、上拉 */
	private boolean mCanDown, mCanUp;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mThreshold = (int) (PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内容已在顶部，可以下拉 */
	protected abstract boolean isReadyForPullStart();

	/** 内容已到底部，可以上拉 */
	protected abstract boolean isReadyForPullEnd();

	/** 拉动状态变化：distance 为拉出的距离（下拉为正，上拉为负），refreshing 为正在刷新 */
	protected abstract void onPullStateChanged(float distance, boolean overThreshold, boolean refreshing);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public Mode getMode() {
		return mMode;
	}

	/**
	 * Only the two-callback listener is accepted; the library also offers a setOnRefreshListener
	 * overload for its single-callback OnRefreshListener.
	 */
	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		onPullStateChanged(0, false, false);
	}

	/** 观察拖动但不拦截，列表照常滚动 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The library intercepts the drag and slides its header out with the finger. Here the list
		// keeps scrolling and only the label rows appear, and a refresh fires once the release
		// passes a fixed 48 dp.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mCanDown = !mRefreshing && mMode.canPullDown() && isReadyForPullStart();
			mCanUp = !mRefreshing && mMode.canPullUp() && isReadyForPullEnd();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = pullDistance(ev);
			if (dy != 0) {
				onPullStateChanged(dy, Math.abs(dy) >= mThreshold, false);
			}
			break;
		case MotionEvent.ACTION_UP:
			float d = pullDistance(ev);
			mCanDown = mCanUp = false;
			if (Math.abs(d) >= mThreshold && mListener != null) {
				mRefreshing = true;
				onPullStateChanged(d, true, true);
				if (d > 0) {
					mListener.onPullDownToRefresh(this);
				} else {
					mListener.onPullUpToRefresh(this);
				}
			} else {
				onPullStateChanged(0, false, false);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mCanDown = mCanUp = false;
			onPullStateChanged(0, false, false);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 向允许方向拉出的距离，其它情况为 0 */
	private float pullDistance(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		if (mCanDown && dy > 0 || mCanUp && dy < 0) {
			return dy;
		}
		return 0;
	}
}
