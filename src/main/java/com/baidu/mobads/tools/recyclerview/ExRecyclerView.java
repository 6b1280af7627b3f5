/*
 * Extends RecyclerView with a pull-down header and lets sideways swipes pass through.
 * setRefreshHeader must come before setAdapter. setAdapter requires a HeaderFooterAdapter,
 * registers adapterDataObserver on the adapter that wrapper holds, and hands it the header;
 * onDetachedFromWindow unregisters that observer and onAttachedToWindow registers it again. The
 * touch methods share the drag fields: onInterceptTouchEvent leaves mainly sideways gestures alone,
 * and onTouchEvent turns half of each vertical finger move into header drag, directly for header
 * type 0 or through overScrollBy for type 1 at the list's ends. On release or cancel the header is
 * animated either to its full height, which starts loading, or back to zero. onScrolled records
 * the layout manager kind, keeps clamped scroll offsets and also drags a type 1 header.
 */
package com.baidu.mobads.tools.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.mobads.tools.RecyclerEventBridge;

import app.recycler.AdapterDataObserverProxy;
import app.recycler.CollapsibleHeaderView;
import app.recycler.HeaderFooterAdapter;
import app.recycler.HeaderHeightAnimatorListener;
import app.recycler.OnRecyclerEventListener;
import app.recycler.StackFromEndRunnable;

public class ExRecyclerView extends RecyclerView {

    /**
     * The wrapper given to setAdapter; its own wrappedAdapter field is the inner adapter that
     * adapterDataObserver watches.
     */
    public HeaderFooterAdapter wrappedAdapter;
    /**
     * Becomes true only in setRefreshHeader; the touch and scroll code reads refreshHeader
     * whenever this is true.
     */
    public boolean headerEnabled = false;
    public CollapsibleHeaderView refreshHeader;
    /**
     * Becomes true on a release that starts loading; while it is true, moves and scrolls leave the
     * header alone.
     */
    public boolean refreshing = false;
    public OnRecyclerEventListener onRecyclerEventListener;

    /**
     * Tracks whether the observer is registered, so it is unregistered at most once and
     * setRefreshHeader can refuse late calls.
     */
    public boolean observerRegistered;
    public final AdapterDataObserverProxy adapterDataObserver = new AdapterDataObserverProxy(this);
    public final boolean clampScrollY = true;

    /**
     * Allocated on the first staggered-grid scroll with one slot per span, as the
     * StaggeredGridLayoutManager position queries expect.
     */
    public int[] lastPositions;
    /**
     * 0 means not yet detected; otherwise one of the LINEAR_LAYOUT, STAGGERED_GRID_LAYOUT or
     * GRID_LAYOUT constants declared below.
     */
    public int layoutManagerType;
    public int verticalScrollOffset = 0;
    public int horizontalScrollOffset = 0;

    /**
     * Sum of the halved vertical moves since the gesture began; onTouchEvent passes it to
     * overScrollBy as maxOverScrollY.
     */
    public float totalDragDistance;
    /**
     * -1 means no gesture is being tracked; ACTION_UP and ACTION_CANCEL set it back to -1.
     */
    public float lastTouchY = -1;
    public int activePointerId;
    /**
     * Distance in pixels a touch must travel sideways before it counts as a horizontal swipe.
     */
    public final int touchSlop;
    public boolean isDragging;
    public float initialTouchX, initialTouchY;
    /**
     * Made in the constructor and hidden when a release starts loading.
     */
    public final View placeholderView;

    /**
     * Requires a non-empty array, since index 0 is read before the scan.
     */
    public static void findMaxValue(int[] lastPositions) {
        int maxValue = lastPositions[0];
        for (int value : lastPositions) {
            if (value > maxValue) {
                maxValue = value;
            }
        }
    }

    /**
     * Returns false for any manager that is not a LinearLayoutManager, including when no manager
     * is set.
     */
    public boolean getStackFromEnd() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getStackFromEnd();
        } else {
            return false;
        }
    }

    public ExRecyclerView(Context context) {
        this(context, null);
    }

    public ExRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext().getApplicationContext()).getScaledTouchSlop();
        placeholderView = new View(getContext());
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach, and catches up with changes made while detached.
        if (wrappedAdapter != null && !observerRegistered) {
            wrappedAdapter.wrappedAdapter.registerAdapterDataObserver(adapterDataObserver);
            adapterDataObserver.onChanged();
            observerRegistered = true;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clearing the flag stops a later setAdapter from unregistering the same observer again.
        if (wrappedAdapter != null && adapterDataObserver != null && observerRegistered) {
            wrappedAdapter.wrappedAdapter.unregisterAdapterDataObserver(adapterDataObserver);
            observerRegistered = false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Uses getAction rather than getActionMasked, so secondary-pointer events carry index
        // bits, match no case and go straight to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialTouchY = event.getY();
                initialTouchX = event.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    // 如果已经开始拖动，则不拦截事件
                    return false;
                }
                // Example: down at (100, 200), move to (130, 210) with a slop of 24. deltaX is 30,
                // which beats both 24 and deltaY of 10, so the gesture is marked sideways and the
                // list does not intercept it.
                float dy = event.getY();
                float dx = event.getX();
                float deltaX = Math.abs(dx - initialTouchX);
                float deltaY = Math.abs(dy - initialTouchY);
                // 判断是否横向滑动超过了纵向滑动
                if (deltaX > touchSlop && deltaX > deltaY) {
                    isDragging = true;
                    return false; // 不拦截横向滑动事件
                }
            // A move that is not yet a sideways swipe falls through into this case, so isDragging
            // is cleared and super decides on interception.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Starts tracking when an event arrives while no gesture is recorded, so the first move
        // measures dy from a real position and not from -1.
        if (lastTouchY == -1) {
            lastTouchY = event.getY();
            activePointerId = event.getPointerId(0);
            totalDragDistance = 0;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The listener is cast to RecyclerEventBridge, so any other listener type throws
                // here. Touching the list hides the keyboard and takes focus away from the input
                // box.
                if (onRecyclerEventListener != null) {
                    RecyclerEventBridge eventBridge = (RecyclerEventBridge) onRecyclerEventListener;
                    eventBridge.activity.inputView.hideSoftInput();
                    eventBridge.activity.inputView.setEditTextFocus(false);
                }

                lastTouchY = event.getY();
                activePointerId = event.getPointerId(0);
                totalDragDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // 获取当前的触摸点坐标
                int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    pointerIndex = 0;
                    activePointerId = event.getPointerId(pointerIndex);
                }

                final int y = (int) event.getY(pointerIndex);
                // Halving makes the header follow half the finger distance. Example: lastTouchY
                // 200 and y 260 give dy 30.
                float dy = (y - lastTouchY) / 2;
                lastTouchY = y;
                totalDragDistance += dy;

                // The header is moved only when it is enabled, attached to a parent and no refresh
                // is running. Type 0 follows every move; type 1 moves only at a scroll limit.
                if (headerEnabled && refreshHeader.getHeaderView().getParent() != null && !refreshing) {
                    if (refreshHeader.getType() == 0) {
                        refreshHeader.dragHeader(dy);
                    } else if (refreshHeader.getType() == 1) {
                        // 在头部刷新已启用，且当前列表不可滚动的情况下，进行下拉或上滑行为
                        if ((dy > 0 && !canScrollVertically(-1)) ||
                                (dy < 0 && !canScrollVertically(1))) {
                            // The negated dy becomes deltaY, so overScrollBy below drags the
                            // header by -dy. Example: dy 30 becomes dragHeader(-30), while type 0
                            // would call dragHeader(30).
                            overScrollBy(0, (int) -dy, 0, 0, 0, 0, 0, (int) totalDragDistance, true);
                        }
                    }
                }
                break;
            // A new finger becomes the active pointer, and the baseline resets to its position so
            // the next move does not jump.
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = event.getActionIndex();
                activePointerId = event.getPointerId(index);
                lastTouchY = (int) event.getY(index);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松手或手势被取消，重置状态
                lastTouchY = -1;
                activePointerId = -1;

                if (headerEnabled && refreshHeader.getHeaderView().getParent() != null && !refreshing) {
                    if (refreshHeader != null) {
                        boolean loadData = false;
                        // targetHeight starts as the header's visible height and is then reused as
                        // the animation target.
                        int targetHeight = refreshHeader.getVisibleHeight();
                        // Pulling past headerHeight while state is below 2 sets state 2 and marks
                        // a load. Example: headerHeight 120, visible 180, state 0: state becomes
                        // 2, the first and third blocks both animate 180 to 120, and the second
                        // block is skipped.
                        if (refreshHeader.getVisibleHeight() > refreshHeader.headerHeight && refreshHeader.state < 2) {
                            refreshHeader.setState(2);
                            loadData = true;
                        }

                        if (refreshHeader.state == 2 && targetHeight > refreshHeader.headerHeight) {
                            targetHeight = refreshHeader.headerHeight;
                            int duration = 300;
                            ValueAnimator headerHeightAnimator = ValueAnimator.ofInt(
                                    refreshHeader.getVisibleHeight(), targetHeight);
                            headerHeightAnimator.setDuration(duration)
                                    .start();
                            HeaderHeightAnimatorListener viewAnimatorListener = new HeaderHeightAnimatorListener(refreshHeader);
                            headerHeightAnimator.addUpdateListener(viewAnimatorListener);
                            headerHeightAnimator.start();
                        }

                        // Without state 2 the header collapses. Example: visible 80 with
                        // headerHeight 120 and state 0 animates 80 to 0 over 300 ms.
                        if (refreshHeader.state != 2) {
                            targetHeight = 0;
                            int duration = 300;
                            ValueAnimator headerHeightAnimator = ValueAnimator.ofInt(
                                    refreshHeader.getVisibleHeight(), targetHeight);
                            headerHeightAnimator.setDuration(duration)
                                    .start();
                            HeaderHeightAnimatorListener viewAnimatorListener = new HeaderHeightAnimatorListener(refreshHeader);
                            headerHeightAnimator.addUpdateListener(viewAnimatorListener);
                            headerHeightAnimator.start();
                        }

                        if (refreshHeader.state == 2) {
                            int duration = 300;
                            ValueAnimator headerHeightAnimator = ValueAnimator.ofInt(
                                    refreshHeader.getVisibleHeight(), refreshHeader.headerHeight);
                            headerHeightAnimator.setDuration(duration)
                                    .start();
                            HeaderHeightAnimatorListener viewAnimatorListener = new HeaderHeightAnimatorListener(refreshHeader);
                            headerHeightAnimator.addUpdateListener(viewAnimatorListener);
                            headerHeightAnimator.start();
                        }

                        // The refreshing flag is set only when a listener exists; it blocks
                        // further drags until it is cleared.
                        if (loadData && onRecyclerEventListener != null) {
                            refreshing = true;
                            placeholderView.setVisibility(GONE);
                        }
                    }
                }
                break;
        }

        // Always delegates afterwards, so normal scrolling and flings keep working alongside the
        // header drag.
        return super.onTouchEvent(event);
    }

    @Override
    public final void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // Detected once, on the first scroll. GridLayoutManager is tested before
        // LinearLayoutManager because it is a subclass of it.
        if (layoutManagerType == 0) {
            if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = GRID_LAYOUT;
            } else if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LINEAR_LAYOUT;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = STAGGERED_GRID_LAYOUT;
            }
        }

        // 未识别的布局管理器类型: any other layout manager matches no case below and skips the
        // position queries.
        switch (layoutManagerType) {
            case LINEAR_LAYOUT: {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // firstVisibleItemPosition
                linearLayoutManager.findFirstVisibleItemPosition();
                // firstVisibleCompletelyItemPosition
                linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // lastVisibleCompletelyItemPosition
                linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // lastVisibleItemPosition
                linearLayoutManager.findLastVisibleItemPosition();
                break;
            }
            case STAGGERED_GRID_LAYOUT: {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }

                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                findMaxValue(lastPositions);
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(lastPositions);
                findMaxValue(lastPositions);
                staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                findMaxValue(lastPositions);
                break;
            }
            case GRID_LAYOUT: {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                // firstVisibleItemPosition
                gridLayoutManager.findFirstVisibleItemPosition();
                // firstVisibleCompletelyItemPosition
                gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                // lastVisibleCompletelyItemPosition
                gridLayoutManager.findLastCompletelyVisibleItemPosition();
                // lastVisibleItemPosition
                gridLayoutManager.findLastVisibleItemPosition();
                break;
            }
        }

        // Offsets add up the scroll deltas and never go below 0. Example: offset 50 with dy -80
        // gives -30, which is clamped to 0.
        horizontalScrollOffset += dx;
        verticalScrollOffset += dy;
        horizontalScrollOffset = Math.max(horizontalScrollOffset, 0);
        verticalScrollOffset = Math.max(verticalScrollOffset, 0);
        if (clampScrollY) {
            // With clampScrollY true, any scroll step that has no vertical part resets the
            // vertical offset to 0.
            if (dy == 0) {
                verticalScrollOffset = 0;
            }
        }

        // 处理刷新逻辑，仅在已启用刷新且头部视图可见，且正在向上滚动的情况下有效
        if (headerEnabled && refreshHeader.getHeaderView().getParent() != null
                && dy > 0 && refreshHeader.getType() == 1) {
            if (!refreshing) {
                refreshHeader.dragHeader(dy);
            }
        }
    }

    /**
     * All three values are nonzero, so 0 in layoutManagerType can mean not yet detected.
     */
    public static final int LINEAR_LAYOUT = 1;
    public static final int STAGGERED_GRID_LAYOUT = 2;
    public static final int GRID_LAYOUT = 3;

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Touch-driven calls with a nonzero deltaY, such as the one from onTouchEvent, drag the
        // header by deltaY before the default handling; refreshHeader must already be set.
        if (deltaY != 0 && isTouchEvent) {
            refreshHeader.dragHeader(deltaY);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Null clears the adapter without touching the observer or the header.
        if (adapter == null) {
            super.setAdapter(null);

            return;
        }
        // Unregisters from the previous inner adapter before the new wrapper replaces
        // wrappedAdapter.
        if (wrappedAdapter != null && observerRegistered) {
            wrappedAdapter.wrappedAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }

        super.setAdapter(wrappedAdapter = (HeaderFooterAdapter) adapter);
        wrappedAdapter.wrappedAdapter.registerAdapterDataObserver(adapterDataObserver);
        // An immediate onChanged lets the proxy react to the current contents without waiting for
        // the first change.
        adapterDataObserver.onChanged();
        observerRegistered = true;
        // Copies the header into the wrapper; it is null when setRefreshHeader was never called.
        wrappedAdapter.header = refreshHeader;
    }

    public void setOnRecyclerEventListener(OnRecyclerEventListener onRecyclerEventListener) {
        this.onRecyclerEventListener = onRecyclerEventListener;
    }

    public void setRefreshHeader(CollapsibleHeaderView refreshHeader) {
        // Must come before setAdapter, because setAdapter copies the header into the wrapper at
        // that time.
        if (observerRegistered) {
            throw new RuntimeException("setRefreshHeader must been invoked before setting the adapter.");
        }
        this.headerEnabled = true;
        this.refreshHeader = refreshHeader;
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        // Posted to the view's message queue, so getStackFromEnd still returns the old value until
        // the runnable has run.
        post(new StackFromEndRunnable(this, stackFromEnd));
    }
}
