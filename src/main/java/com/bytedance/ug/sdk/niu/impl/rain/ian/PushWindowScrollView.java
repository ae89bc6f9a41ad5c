/*
 * Tracks vertical touch drags over a frame layout and reports them to an OnScrollListener as
 * per-move deltas, a fling up or down, or a cancel. onInterceptTouchEvent watches events headed to
 * children and claims the gesture once checkDragStart sees vertical travel past the touch slop
 * that also exceeds horizontal travel. Horizontal travel past the slop marks the gesture
 * horizontal, and the view then stops intercepting. onTouchEvent follows the active pointer and
 * feeds a VelocityTracker. On up or cancel it compares the travel from the down point and the Y
 * velocity against thresholds to choose onFling or onScrollCancelled. Both methods share the
 * gesture fields, which resetTouch clears.
 */
package com.bytedance.ug.sdk.niu.impl.rain.ian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * app内通知卡片样式下滑动控制
 */
public class PushWindowScrollView extends FrameLayout {
	/**
	 * Obtained lazily on the first event that needs it and recycled in resetTouch, so a new
	 * tracker starts with each new gesture.
	 */
	protected VelocityTracker velocityTracker;
	/**
	 * Pointer whose coordinates drive the gesture; INVALID_POINTER_ID means none, and each move
	 * handler checks it before reading coordinates.
	 */
	protected int activePointerId = INVALID_POINTER_ID;
	private OnScrollListener scrollListener;
	private float lastMotionX;
	private float lastMotionY;
	private float downX;
	private float downY;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private int minSwipeDistance;
	private boolean isHorizontalDrag = false;
	private boolean isScrolling = false;
	boolean isScrollInProgress = false;
	private boolean isDragging = false;
	/**
	 * Running integer total of vertical deltas; resetTouch does not clear it, so it carries over
	 * between gestures.
	 */
	private int scrollOffset = 0;
	public static final String IN_APP_NAME = "InAppNotification";
	public PushWindowScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initConfiguration();
	}

	public PushWindowScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initConfiguration();
	}

	public PushWindowScrollView(Context context) {
		super(context);
		initConfiguration();
	}

	/**
	 * Returns -1 when the pointer is not in this event and also clears activePointerId, so callers
	 * test activePointerId rather than the index.
	 */
	private int findPointerIndex(MotionEvent event, int activePointerId) {
		int pointerIndex = event.findPointerIndex(activePointerId);
		// 找不到对应指针时将activePointerId置为无效
		if (pointerIndex == -1) {
			this.activePointerId = INVALID_POINTER_ID;
		}
		return pointerIndex;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Compares the unmasked action, so only a primary up or cancel ends the gesture here;
		// returning false lets children handle it.
		if ((action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)) {
			resetTouch();
			return false;
		} else if (action != MotionEvent.ACTION_DOWN) {
			// Once a gesture is horizontal, the next event resets it; the active pointer is then
			// invalid, so later moves are ignored until a new down.
			if (isHorizontalDrag) {
				resetTouch();
				return false;
			}
		}
		switch (action & MotionEvent.ACTION_MASK) {
			// 使用经过ACTION_MASK处理后的动作，以支持多点触摸
			case MotionEvent.ACTION_DOWN: {
				// 记录起始位置并初始化活动指针ID
				int index = event.getActionIndex();
				activePointerId = event.getPointerId(index);
				// 活动指针无效时忽略此动作
				if (activePointerId == INVALID_POINTER_ID) {
					break;
				}

				// The down point is kept for measuring total travel at release, and the last point
				// for slop checks.
				lastMotionX = downX = event.getX(index);
				lastMotionY = downY = event.getY(index);
				isScrolling = false;
				isHorizontalDrag = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				final int pointerIndex = findPointerIndex(event, activePointerId);

				// 活动指针无效时忽略此动作
				if (activePointerId == INVALID_POINTER_ID) {
					break;
				}

				// 判断是否开始拖动
				final float y = event.getY(pointerIndex);
				final float dy = lastMotionY - y;
				// May set isScrolling, which makes this method return true so the layout takes
				// over the remaining events.
				checkDragStart(event);
				break;
			}
		}
		// 尚未开始滚动时记录速度
		if (!isScrolling) {
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(event);
		}

		return isScrolling || isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		// Every event reaches the tracker, so the velocity read at release covers the whole drag.
		velocityTracker.addMovement(event);
		switch (event.getAction()&MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				int index = event.getActionIndex();
				activePointerId = event.getPointerId(index);
				lastMotionY = downY = event.getY();
				lastMotionX = downX = event.getX();
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				// 抬起时根据滑动距离和速度判断是否触发fling
				if (isScrolling) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // Units of 1000 give pixels per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    final int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
                    final int pointerIndex = findPointerIndex(event, activePointerId);

                    // 仅当活动指针有效时处理
                    if (activePointerId != INVALID_POINTER_ID) {
                        // Positive dy means the finger moved down from the down point. Example: at
                        // density 2, minSwipeDistance is 50 px, so a 60 px downward release faster
                        // than minFlingVelocity gives onFling(false).
                        final int dy = (int) (event.getY(pointerIndex) - downY);
                        if (Math.abs(dy) > minSwipeDistance && Math.abs(initialVelocity) > minFlingVelocity) {
                            // swipe action
                            if (initialVelocity > 0 && dy > 0) {
                                if (scrollListener != null) {
                                    scrollListener.onFling(false);
                                }
                            } else if (initialVelocity < 0 && dy < 0) {
                                if (scrollListener != null) {
                                    scrollListener.onFling(true);
                                }
                            } else {
                                if (scrollListener != null) {
                                    scrollListener.onScrollCancelled();
                                }
                            }
                        } else {
                            if (scrollListener != null) {
                                scrollListener.onScrollCancelled();
                            }
                        }
                    }
					// 重置触摸状态
					activePointerId = INVALID_POINTER_ID;
					resetTouch();
                }
				break;
			}
			// The new finger becomes active and its position the reference, so the next delta does
			// not jump.
			case MotionEvent.ACTION_POINTER_DOWN: {
				final int index = event.getActionIndex();
				lastMotionX = event.getX(index);
				lastMotionY = event.getY(index);
				activePointerId = event.getPointerId(index);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (!isScrolling) {
					checkDragStart(event);
					// A horizontal drag reports this move as unhandled and feeds no scroll delta.
					if (isHorizontalDrag) {
						return false;
					}
				}
				if (isScrolling) {
					final int activePointerIndex = findPointerIndex(event, activePointerId);
					// 活动指针无效时忽略此动作
					if (activePointerId == INVALID_POINTER_ID) {
						break;
					}
					final float newMotionY = event.getY(activePointerIndex);
					// dy is positive when the finger moves up, since it is the old Y minus the new
					// Y.
					final float dy = lastMotionY - newMotionY;
					lastMotionY = newMotionY;

					final int oldScrollOffset = scrollOffset;
					final float newScroll = oldScrollOffset + dy;

					// 将滚动量的小数部分累加到lastMotionX中
					final float scrollConsumed = newScroll - (int) newScroll;
					lastMotionX += scrollConsumed;

					scrollOffset = (int) newScroll;

					if (scrollListener != null) {
						// The listener gets the raw float delta of this move; dX is always 0.
						scrollListener.onScroll(0, dy);
					}
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				// When the active finger lifts, another finger still down becomes the active pointer.
				final int upIndex = event.getActionIndex();
				if (event.getPointerId(upIndex) == activePointerId) {
					// When the active finger lifts, the other of the first two pointers takes
					// over.
					activePointerId = event.getPointerId(upIndex == 0 ? 1 : 0);
				}
				final int pointerIndex = findPointerIndex(event, activePointerId);
				// 活动指针无效时忽略此动作
				if (activePointerId == INVALID_POINTER_ID) {
					break;
				}
				final float y = event.getY(pointerIndex);
				lastMotionY = y;
				// References move to the new active pointer so the next move measures from its
				// position.
				lastMotionX = event.getX(pointerIndex);
			}
		}
		// Consumes every event so the view keeps receiving the rest of the gesture.
		return true;
	}

	private void checkDragStart(MotionEvent event) {
		final int pointerIndex = findPointerIndex(event, activePointerId);
		// 活动指针无效时忽略此动作
		if (activePointerId == INVALID_POINTER_ID) {
			return;
		}
		final float x = event.getX(pointerIndex);
		float dx = Math.abs(x - lastMotionX);

		final float y = event.getY(pointerIndex);
		float dy = Math.abs(y - lastMotionY);
		// 纵向移动超过阈值时开始拖动，横向移动超过阈值时标记为横向拖动
		if (dy > touchSlop && dy > dx) {
			startDrag();
			// Rebasing at the point where the drag starts keeps the slop distance out of the first
			// onScroll delta.
			lastMotionX = x;
			lastMotionY = y;
		} else if (dx > touchSlop){
			isHorizontalDrag = true;
		}
	}

	private void startDrag() {
		isScrolling = true;
		isDragging = false;
		isScrollInProgress = false;
	}

	private void initConfiguration() {
		ViewConfiguration vc = ViewConfiguration.get(getContext());
		touchSlop = vc.getScaledTouchSlop();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		// Converts 25 dp to pixels for the minimum swipe travel.
		minSwipeDistance = (int) (MIN_SCROLL_DP * getContext().getResources()
				.getDisplayMetrics().density);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	public interface OnScrollListener {
		/**
		 * 滚动时回调，参数为本次的位移
		 */
		public void onScroll(float dX, float dY);

		/**
		 * 当滚动被取消时。
		 */
		public void onScrollCancelled();

		/**
		 * isFlingUp is true when both the travel and the velocity point upward.
		 */
		public void onFling(boolean isFlingUp);
	}

	private void resetTouch() {
		isDragging = false;
		isScrolling = false;
		isHorizontalDrag = false;
		// Because the tracker is recycled here, the next tracked event obtains a fresh one.
		this.activePointerId = INVALID_POINTER_ID;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
	private static final int MIN_SCROLL_DP = 25;
	private static final int INVALID_POINTER_ID = -1;
}
