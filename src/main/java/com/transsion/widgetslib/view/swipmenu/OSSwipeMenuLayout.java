/*
 * A swipe-to-reveal container for list rows: the first child is the visible content, and a
 * horizontal drag scrolls the whole layout to uncover a menu edge. dispatchTouchEvent records the
 * down point and decides on up or cancel whether to open, close or spring back, using velocity and
 * scroll position. onInterceptTouchEvent claims horizontal drags past the touch slop, and
 * onTouchEvent turns each move into scrollBy. Every scroll goes through scrollTo, which damps
 * over-pulls. computeScroll steps the FlingScroller animation that the open and close methods
 * start. The statics sCurrentOpenMenu, sIsSwiping, sUiMode, EXECUTEANIMATION and the
 * SharedStateCache bitmaps are shared by all instances, so a touch on one row closes the menu left
 * open on another.
 */
package com.transsion.widgetslib.view.swipmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.compose.foundation.text.selection.u;
import androidx.dynamicanimation.animation.MultiRoleBase;
import androidx.dynamicanimation.animation.SpringAnimator;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.widgetslib.R;

import compat.ColorResolver;
import scroll.fling.SwipeMenuEdge;
import scroll.fling.SwipeDeleteListener;
import scroll.fling.SwipeDeleteCallback;
import scroll.fling.OnMenuItemClickListener;
import scroll.fling.FlingScroller;
import scroll.fling.ScrollController;
import scroll.fling.SwipeMenuCreator;
import scroll.fling.SharedStateCache;
import utils.ViewUtils;

import java.util.ArrayList;

/**
 * 左滑菜单布局
 */
public class OSSwipeMenuLayout extends ViewGroup implements LifecycleObserver {

    /**
     * The instance that last opened a menu. openMenu, flingOpenMenu and the spring-back settle set
     * it. Close methods and release clear it. Other instances read it on touch-down to close that
     * menu.
     */
    public static OSSwipeMenuLayout sCurrentOpenMenu;
    /**
     * Set on ACTION_DOWN and cleared on up, cancel or the disabled path. While it is true, a
     * second down on any instance returns false, so only one instance tracks a gesture at a time.
     */
    public static boolean sIsSwiping;

    // 核心组件
    public final Context mContext;
    /**
     * Its c list, created with capacity 2 below, gates everything: when it is empty, onDraw draws
     * nothing, dispatchTouchEvent skips swipe handling and scrollTo ignores every request.
     */
    public final u mMenuManager;
    /**
     * Owns the FlingScroller and the mode value that computeScroll reads on each frame.
     */
    public final ScrollController mScrollHelper;

    // 触摸与触控相关
    public final PointF mDownPoint = new PointF();
    /**
     * Raw position at the down event, fixed for the whole gesture and used to measure total
     * movement against the slop. mDownPoint, by contrast, is reset after every move so
     * onTouchEvent scrolls by incremental deltas.
     */
    public final PointF mDownRawPoint = new PointF();
    /**
     * View-local coordinates of the down event.
     */
    public final PointF mDownLocalPoint = new PointF();
    /**
     * Pointer last seen by onTouchEvent. When a move reports a different pointer, mDownPoint is
     * re-based so a finger change does not make the content jump.
     */
    public int mTouchPointerId;
    /**
     * Id of pointer 0 at down, used to read the x velocity on up.
     */
    public int mVelocityPointerId;
    /**
     * Obtained lazily on the first handled event, then cleared, recycled and nulled at the end of
     * each up or cancel.
     */
    public VelocityTracker mVelocityTracker;
    /**
     * Set by any move reaching onTouchEvent. Together with mIsMoved it selects the velocity-based
     * settle on up.
     */
    public boolean mIsDragging;
    /**
     * Becomes true on up or cancel once the raw x distance from the down point exceeds mTouchSlop.
     */
    public boolean mIsMoved;
    /**
     * When true, scrollTo applies positions directly and skips friction. It is set on an instance
     * being closed from another row's touch and in reuseItem, and reset on this instance's own
     * down.
     */
    public boolean mIsDirectScroll;

    // 菜单状态
    public MultiRoleBase mCurrentMenu;
    public SwipeMenuEdge mLeftMenu;
    public SwipeMenuEdge mRightMenu;
    /**
     * True means the menu is uncovered by positive scrollX, false by negative scrollX. The styled
     * attribute is overridden from ViewUtils.isRtl() in the constructor.
     */
    public boolean mIsLeftSwipe;
    /**
     * When false, touch dispatch, interception and onTouchEvent all fall back to default ViewGroup
     * handling.
     */
    public boolean mSwipeEnable;
    /**
     * While true, a tap on the menu side of an open row neither opens nor closes it. It is reset
     * at the end of every up or cancel.
     */
    public boolean mIsFlingLocked;
    /**
     * Starts as 64 and is replaced by its pixel value in the constructor; at density 3 that gives
     * 192 px.
     */
    public int mMenuWidth;

    // 滚动与速度控制
    public int mScrollDelta;
    /**
     * Accumulated damped offset applied by scrollWithFriction during an over-pull. It is reset to
     * 0 on each down.
     */
    public int mSmoothOffset;
    public final int mTouchSlop;
    /**
     * 500 dp/s in pixels. Any absolute x velocity above this counts as a fling.
     */
    public final int mMinFlingVelocity;
    /**
     * Upper cap passed to computeCurrentVelocity.
     */
    public final int mMaxFlingVelocity;
    /**
     * Duration in ms of open and close animations, and the ceiling for the computed swipe
     * duration.
     */
    public final int mScrollerDuration;

    // 内容视图信息
    public int mContentHeight;
    /**
     * The first child, captured in onMeasure when it is not GONE. Its long-click is disabled while
     * the menu opens and restored when it closes.
     */
    public View mContentView;

    /**
     * Night-mode bits last seen by any instance. When a newly built instance sees a different
     * value, the shared bitmaps are re-rendered.
     */
    public static int sUiMode;
    /**
     * Global switch: while true, dispatchTouchEvent and onTouchEvent on every instance use default
     * handling.
     */
    public static boolean EXECUTEANIMATION;

    /**
     * While true, onDraw takes its animation branch, onMeasure uses the LayoutParams height, and
     * scrollTo applies positions without friction.
     */
    public boolean mIsExecuteAnimation;

    /**
     * Both paints are anti-aliased; this one is set to red below.
     */
    public final Paint mRedPaint;
    public final Paint mPaint;

    // region 构造函数与生命周期

    public OSSwipeMenuLayout(Context context) {
        // Chains to the three-argument constructor with no attributes.
        this(context, null);
    }

    public OSSwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static final int DEFAULT_SCROLLER_DURATION = 350;

    /**
     * Reads attributes and direction, builds the menu manager and the edge for the current
     * direction, then re-renders the shared bitmaps if the night mode changed since the last
     * instance.
     */
    public OSSwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMenuWidth = 64;
        mScrollerDuration = DEFAULT_SCROLLER_DURATION;

        mContext = context;
        ViewUtils.dpToPx(context, 82);
        mMenuWidth = ViewUtils.dpToPx(mContext, mMenuWidth);
        ViewConfiguration configuration = ViewConfiguration.get(mContext);
        // Distance in pixels a touch must travel before it counts as movement.
        mTouchSlop = configuration.getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        // Scales 500 dp/s to pixels; density 2.75 gives 1375 px/s.
        mMinFlingVelocity = (int) (density * 500.0F);

        mSwipeEnable = true;
        mIsLeftSwipe = true;
        // 解析布局属性
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout, defStyleAttr, 0);
        // getIndexCount covers only the attributes actually present, so absent ones keep the
        // defaults set just above.
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.SwipeMenuLayout_SwipeMenuLayoutSwipeEnable) {
                mSwipeEnable = array.getBoolean(attr, true);
            } else if (attr == R.styleable.SwipeMenuLayout_SwipeMenuLayoutLeftSwipe) {
                mIsLeftSwipe = array.getBoolean(attr, true);
            }
        }
        // Replaces whatever the attribute set, so the side the menu appears on follows the layout
        // direction from ViewUtils.
        mIsLeftSwipe = !ViewUtils.isRtl();
        // The TypedArray must be recycled after reading.
        array.recycle();

        // 初始化菜单管理器
        Context menuContext = mContext;
        // Fields d, b and c are filled in here before updateMenuReferences hands this object to
        // the SwipeMenuEdge it creates.
        u menuManager = new u(7);
        menuManager.d = menuContext;
        boolean isSameOs = menuManager.b = ViewUtils.osNames[0].equalsIgnoreCase(ViewUtils.getSystemName());
        menuManager.c = new ArrayList<>(2);
        if (isSameOs) {
            ViewUtils.dpToPx(menuContext, 9);
            ViewUtils.dpToPx(menuContext, 7);
            ViewUtils.dpToPx(menuContext, 20);
        }
        mMenuManager = menuManager;
        // Must run after mMenuManager is assigned, because the new edge receives it. Creates the
        // edge for the current direction and makes it mCurrentMenu.
        updateMenuReferences();

        // 初始化速度与滚动组件
        mMaxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        // Reads scroller state from this helper in computeScroll, scrollTo and the touch handlers.
        mScrollHelper = new ScrollController(getContext());

        setWillNotDraw(false);// 关闭WILL_NOT_DRAW，使onDraw被调用以绘制菜单

        mRedPaint = new Paint();
        mPaint = new Paint();
        mRedPaint.setAntiAlias(true);
        mPaint.setAntiAlias(true);
        mRedPaint.setColor(Color.RED);
        Paint mGreenPaint = new Paint();
        Paint mBluePaint = new Paint();


        // Keeps only the UI_MODE_NIGHT bits of uiMode.
        int editModeStatus = context.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        // sUiMode starts at 0, so the first instance created with night bits set also takes this
        // branch.
        if (sUiMode != editModeStatus) {
            sUiMode = editModeStatus;
            Context contexts = getContext();

            // 深色模式切换后重新生成缓存的bitmap
            if (SharedStateCache.cache != null) {
                // Each cache key is a drawable resource id. It is drawn afresh at its intrinsic
                // size into a new ARGB_8888 bitmap, which replaces the old entry, so cached images
                // match the new theme.
                for (int key : SharedStateCache.cache.keySet()) {
                    Drawable drawable = contexts.getDrawable(key);
                    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    SharedStateCache.cache.put(key, bitmap);
                }
            }
        }


        String systemName = ViewUtils.getSystemName();
        ViewUtils.osNames[0].equalsIgnoreCase(systemName);

        int background = R.color.os_altitude_secondary_color;
        int edit_mode = R.color.os_red_basic_color;
        int edit_text = R.color.os_red_basic_color;
        int list_divider_drawable_color = R.color.os_gray_solid_tertiary_color;
        int color = ColorResolver.getColor(mContext, background);
        int color2 = ColorResolver.getColor(mContext, edit_mode);
        int color3 = ColorResolver.getColor(mContext, edit_text);
        int color4 = ColorResolver.getColor(mContext, list_divider_drawable_color);

        Rect rect = new Rect();
        Rect rect21 = new Rect();

    }

    /**
     * Draws only when the manager's list is non-empty, either while the scroll points toward the
     * menu side with no animation running, or while an animation runs.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        long start = System.currentTimeMillis();
        super.onDraw(canvas);

        // 菜单管理器或菜单项数量为空时直接返回
        if (mMenuManager == null || ((ArrayList) mMenuManager.c).size() <= 0) {
            return;
        }

        // The save here pairs with restore at the end, so any canvas changes made for menu drawing
        // do not leak into child drawing.
        canvas.save();
        int scrollX = getScrollX();
        // 菜单处于展开方向时，绘制菜单内容
        if ((mIsLeftSwipe ? scrollX > 0 : scrollX < 0) && !mIsExecuteAnimation) {
            int menuCount = ((ArrayList) mMenuManager.c).size();
            // Splits the scroll evenly per item; scrollX 300 with two items gives 150.
            float offsetSum = Math.abs((float) scrollX / menuCount);

            if (menuCount > 0) {
                if (mIsLeftSwipe) {
                    getMeasuredWidth();
                }
                // 菜单项不是可绘制的类型
                ((ArrayList) mMenuManager.c).get(0).getClass();
                throw new ClassCastException();
            }
        }

        if (mIsExecuteAnimation) {
            int i = ((ArrayList) mMenuManager.c).size();
            mMenuManager.e();
            ((ArrayList) mMenuManager.c).size();
            if (i > 0) {
                if (mIsLeftSwipe) {
                    getMeasuredWidth();
                }
                // 菜单项不是可绘制的类型
                ((ArrayList) mMenuManager.c).get(0).getClass();
                throw new ClassCastException();
            }
        }
        canvas.restore();
    }

    /**
     * 带阻尼的滚动
     */
    public final void scrollWithFriction(int scrollNext) {
        // Damps the last step mScrollDelta with friction = (1 - (|scrollNext| - |delta|) /
        // width)^4 * 0.6. For width 1000, delta 20 and scrollNext 220, the ratio is 200/1000,
        // friction is 0.8^4 * 0.6 ≈ 0.246, and the step becomes ≈ 4.9. A zero delta adds nothing.
        float friction = 0;
        float smoothScrollOffset = mScrollDelta;
        int measuredWidth = getMeasuredWidth();
        if (Float.compare(smoothScrollOffset, 0f) != 0) {
            float newScrollRadio = Math.abs((float) scrollNext) - Math.abs(smoothScrollOffset);
            friction = (float) Math.pow((1f - newScrollRadio / measuredWidth), 4) * 0.6f;

            smoothScrollOffset = smoothScrollOffset * friction;
        }
        // mSmoothOffset is an int, so the compound add truncates: 0 + 4.9 stores 4.
        mSmoothOffset += smoothScrollOffset;
        // Math.max(0, Math.min(x, 0)) is 0 for any x, so the layout scrolls to mSmoothOffset
        // itself.
        super.scrollTo(Math.max(0, Math.min(getScrollX(), 0)) + mSmoothOffset, 0);
    }

    public void resetAnimation() {

    }

    // endregion

    // region 布局与测量


    /**
     * child显示窗口的布局参数，只摆放第一个子View
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places only child 0, at the padding origin with its measured size. Other children are
        // not laid out here, so they stay unplaced.
        final int childCount = getChildCount();
        int childLeft = getPaddingLeft();
        for (int i = 0; i < childCount; i++) {
            final View view = getChildAt(i);
            if (view.getVisibility() != GONE) {
                if (i == 0) {//主体可见View的占用
                    view.layout(childLeft, getPaddingTop(), childLeft + view.getMeasuredWidth(), getPaddingTop() + view.getMeasuredHeight());
                    childLeft += view.getMeasuredWidth();
                }
            }
        }

        if (!mIsLeftSwipe) {
            getChildCount();
        }
        if (mIsLeftSwipe) {
            getChildCount();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Makes the layout and its first child clickable so both keep receiving the touch stream.
        setClickable(true);

        View fristMeasureView = null;
        int mContentWidth = 0;

        // Height comes from child 0 alone. With no children or a GONE first child, both content
        // width and height stay 0.
        this.mContentHeight = 0;
        //以第一个子View作为主体高度
        int childCount = getChildCount();
        if (childCount > 0) {
            View childAt = getChildAt(0);
            childAt.setClickable(true);
            if (childAt.getVisibility() != GONE) {
                this.measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
                this.mContentHeight = Math.max(mContentHeight, childAt.getMeasuredHeight());
                fristMeasureView = childAt;
                mContentView = fristMeasureView;
                mContentWidth = fristMeasureView.getMeasuredWidth();
            }
        }

        // During an animation, height is taken from the LayoutParams instead of the measured
        // content.
        if (mIsExecuteAnimation) {
            this.setMeasuredDimension(mContentWidth, this.getLayoutParams().height);
        } else {
            this.setMeasuredDimension(mContentWidth + this.getPaddingLeft() + this.getPaddingRight(), mContentHeight + this.getPaddingTop() + this.getPaddingBottom());
        }

    }
    // endregion

    // region 公共API - SwipeMenuLayoutApi
    public static void closeMenu() {
        // 关闭当前打开的菜单
        if (sCurrentOpenMenu != null) {
            // Stops the running scroller before starting the close on the open instance.
            sCurrentOpenMenu.mScrollHelper.scroller.finish();
            sCurrentOpenMenu.smoothCloseMenu();
        }
    }

    public static OSSwipeMenuLayout getViewCache() {
        // Returns the instance with an open menu, or null.
        return sCurrentOpenMenu;
    }
    // endregion

    // region 生命周期处理

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Runs on ON_DESTROY when this view is registered as a lifecycle observer. release is
        // static, so it clears state shared by all instances.
        resetAnimation();
        release();
    }

    /**
     * Recycles every bitmap not yet recycled, then clears and nulls the cache, so later
     * constructors skip re-rendering. It also forgets the open instance.
     */
    public static void release() {
        //释放缓存bitmap
        if (SharedStateCache.cache != null) {
            for (Bitmap bitmap : SharedStateCache.cache.values()) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            SharedStateCache.cache.clear();
            SharedStateCache.cache = null;
        }
        if (sCurrentOpenMenu != null) {
            sCurrentOpenMenu = null;
        }
    }
    // endregion

    // region 触摸事件处理
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Disabled path: no tracking. It clears the swiping flag, closes another instance's open
        // menu directly, and passes the event on.
        if (!mSwipeEnable || ((ArrayList) mMenuManager.c).isEmpty() || EXECUTEANIMATION) {
            sIsSwiping = false;
            if (sCurrentOpenMenu != null && sCurrentOpenMenu != this && sCurrentOpenMenu.mSwipeEnable) {
                sCurrentOpenMenu.mIsDirectScroll = true;
                sCurrentOpenMenu.mScrollHelper.scroller.finish();
                sCurrentOpenMenu.smoothCloseMenu();
            }
            return super.dispatchTouchEvent(ev);
        }
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        final int action = ev.getAction();
        // getAction keeps pointer-index bits, so secondary-pointer actions match none of these
        // cases and go straight to super.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning false means this instance gets no more events of this gesture while
                // another row is swiping.
                if (sIsSwiping) return false; // 已经有其他菜单在滑动时，忽略
                sIsSwiping = true;
                mIsMoved = false;
                //动画是否已完成
                if (!mScrollHelper.scroller.finished) {
                    mScrollHelper.scroller.finish();
                }
                // 重置滑动偏移
                mSmoothOffset = 0;
                mIsDirectScroll = false;//关闭其它菜单时，是否直接scroll
                // 如果之前有菜单打开，先关闭它
                if (sCurrentOpenMenu != null && sCurrentOpenMenu != this && sCurrentOpenMenu.mSwipeEnable) {
                    sCurrentOpenMenu.mIsDirectScroll = true;
                    sCurrentOpenMenu.mScrollHelper.scroller.finish();
                    sCurrentOpenMenu.smoothCloseMenu();
                }
                // 保存按下时的触摸位置
                mDownPoint.set(ev.getRawX(), ev.getRawY());
                mDownRawPoint.set(ev.getRawX(), ev.getRawY());
                mDownLocalPoint.set(ev.getX(), ev.getY());
                mVelocityPointerId = ev.getPointerId(0);
                break;

            // Moves are handled in onInterceptTouchEvent and onTouchEvent; nothing is tracked
            // here.
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 停止当前滚动动画
                FlingScroller scroller = mScrollHelper.scroller;
                if (!scroller.finished) scroller.finish();

                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    mCurrentMenu.G(getScrollX());
                }

                // 判断是否产生了有效移动
                if (Math.abs(ev.getRawX() - mDownRawPoint.x) > mTouchSlop) {
                    mIsMoved = true;
                }
                int swipeDuration = mScrollerDuration;

                if (mIsDragging && mIsMoved) {
                    // 计算当前速度
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int xVelocity = (int) mVelocityTracker.getXVelocity(mVelocityPointerId);

                    // 判断是否应该关闭（基于方向和速度）
                    boolean shouldClose = mIsLeftSwipe ? xVelocity <= 0 : xVelocity >= 0;

                    // 判断是否应该开启（基于速度）
                    boolean shouldOpen = Math.abs(xVelocity) > mMinFlingVelocity;

                    // 计算动画时长
                    int offsetX = (int) (ev.getX() - getScrollX());
                    ((u) mCurrentMenu.b).e();
                    float distance = Math.abs(offsetX) * 1.0f;
                    // With this at 0, elasticDistance is 0, or NaN when distance is 0. A rightward
                    // velocity then yields duration 0. Any other velocity yields 350 (Infinity
                    // cast to int, then capped), or 0 when offsetX is 0.
                    float ADSORBABILITY = 0;
                    float elasticDistance = (float) Math.sin((float) ((Math.min(1.0f, distance / ADSORBABILITY) - 0.5f) * 0.4712389167638204))
                            * ADSORBABILITY + ADSORBABILITY;
                    swipeDuration = Math.min(xVelocity > 0 ? Math.round(Math.abs(elasticDistance / xVelocity) * 1000.0f) * 4
                            : (int) ((Math.abs(offsetX) / ADSORBABILITY + 1.0f) * 100.0f), mScrollerDuration);

                    int scrollX = getScrollX();

                    // 根据方向、速度、当前滚动位置决定最终行为
                    boolean shouldOpenMenu = (scrollX >= 0 && (mIsLeftSwipe ? shouldClose : !shouldClose || !shouldOpen)) || (scrollX <= 0 && (!shouldClose || !shouldOpen));

                    if (shouldOpenMenu) {
                        // 回弹
                        sCurrentOpenMenu = this;
                        mScrollHelper.startOverScroll(scrollX);
                        invalidate();
                    } else {
                        // 处理方向性滑动
                        if (xVelocity < 0) {
                            // 向左滑动
                            if (mIsLeftSwipe) {
                                // 左滑菜单
                                if (shouldOpen) {
                                    flingOpenMenu(xVelocity);
                                } else {
                                    openMenu(swipeDuration);
                                }
                            } else {
                                // 关闭右滑菜单
                                if (shouldOpen) {
                                    smoothCloseMenuFling(xVelocity);
                                } else if (-getScrollX() > 0) {
                                    smoothOpenMenu();
                                } else {
                                    smoothCloseMenu(swipeDuration);
                                }
                            }
                        } else if (xVelocity > 0) {
                            // 向右滑动
                            if (mIsLeftSwipe) {
                                // 关闭左滑菜单
                                if (shouldOpen) {
                                    smoothCloseMenuFling(xVelocity);
                                } else if (getScrollX() > 0) {
                                    smoothOpenMenu();
                                } else {
                                    smoothCloseMenu(swipeDuration);
                                }
                            } else {
                                // 右滑菜单
                                if (shouldOpen) {
                                    flingOpenMenu(xVelocity);
                                } else {
                                    openMenu(swipeDuration);
                                }
                            }
                        } else {
                            // 速度为0时，根据位置决定
                            if (Math.abs(getScrollX()) > 0) {
                                openMenu(swipeDuration);
                            } else {
                                smoothCloseMenu(swipeDuration);
                            }
                        }
                    }
                } else {
                    // 未拖动时的处理
                    if (!mIsLeftSwipe) {
                        if (-getScrollX() > mTouchSlop) {
                            if (ev.getX() > -getScrollX()) {
                                smoothCloseMenu();
                            } else if (!mIsFlingLocked) {
                                if (Math.abs(getScrollX()) > 0) {
                                    openMenu(swipeDuration);
                                } else {
                                    smoothCloseMenu(swipeDuration);
                                }
                            }
                        } else if (getScrollX() > mTouchSlop) {
                            mScrollHelper.startOverScroll(getScrollX());
                            invalidate();
                        } else {
                            smoothCloseMenu();
                        }
                    } else {
                        // Mirror case for left swipe: content spans x < width - scrollX while the
                        // menu is open.
                        if (getScrollX() > mTouchSlop) {
                            if (ev.getX() < getWidth() - getScrollX()) {
                                smoothCloseMenu();
                            } else if (!mIsFlingLocked) {
                                if (Math.abs(getScrollX()) > 0) {
                                    openMenu(swipeDuration);
                                } else {
                                    smoothCloseMenu(swipeDuration);
                                }
                            }
                        } else if (-getScrollX() > mTouchSlop) {
                            mScrollHelper.startOverScroll(getScrollX());
                            invalidate();
                        } else {
                            smoothCloseMenu();
                        }
                    }
                }
                // 释放速度追踪器
                if (mVelocityTracker != null) {
                    mVelocityTracker.clear();
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                // 重置状态
                sIsSwiping = false;
                mIsDragging = false;
                mIsFlingLocked = false;
                break;
        }
        // Always passes the event on, so children and onTouchEvent still receive it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mSwipeEnable) {
            switch (ev.getAction()) {
                // With a menu open past the slop, a down on the content area is intercepted, so
                // children do not get that tap; dispatchTouchEvent then closes the menu on up.
                case MotionEvent.ACTION_DOWN:
                    if (mIsLeftSwipe) {
                        if (getScrollX() > mTouchSlop && ev.getX() < getWidth() - getScrollX()) {
                            return true;
                        }
                    } else {
                        // left direction
                        if (-getScrollX() > mTouchSlop && ev.getX() > -getScrollX()) {
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 检查是否存在移动
                    int moveX = (int) (ev.getRawX() - mDownRawPoint.x);
                    int moveY = (int) (ev.getRawY() - mDownRawPoint.y);
                    if (Math.abs(ev.getRawX() - mDownRawPoint.x) > mTouchSlop) {
                        // 横向移动大于垂直移动，拦截事件
                        if (Math.abs(moveX) > Math.abs(moveY)) {
                            mDownPoint.set(ev.getRawX(), ev.getRawY());
                            getParent().requestDisallowInterceptTouchEvent(true);
                            return true;
                        }
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Falls back to default handling when swipe is off or the global animation flag is set.
        if (!mSwipeEnable || EXECUTEANIMATION) {
            return super.onTouchEvent(ev);
        }
        float dx;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A change of active pointer re-bases the delta origin.
                int pointerId = ev.getPointerId(ev.getActionIndex());
                if (pointerId != mTouchPointerId) {
                    mTouchPointerId = ev.getPointerId(ev.getActionIndex());
                    mDownPoint.set(ev.getRawX(), ev.getRawY());
                }
                mIsDragging = true;
                // 计算本次的滑动距离
                dx = mDownPoint.x - ev.getRawX();
                // Once the step or the offset passes 10 px, the parent is blocked from stealing
                // the gesture.
                if (Math.abs(dx) > 10 || Math.abs(getScrollX()) > 10) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                scrollBy((int) dx, 0);

                // The next move measures from this point, so each scrollBy gets only the
                // incremental step.
                mDownPoint.set(ev.getRawX(), ev.getRawY());
                break;
        }
        // Returns true for every action so this layout keeps receiving the gesture.
        return true;
    }
    // endregion

    // region 滚动控制逻辑

    /**
     * 惯性弹开逻辑
     */
    public final void flingOpenMenu(int vX) {
        // Marks this row open and disables long-click on the content. Velocity is negated because
        // scroll runs opposite to the finger. The last argument is 15% of the width; width 1080
        // gives 162.
        sCurrentOpenMenu = this;
        if (mContentView != null) {
            mContentView.setLongClickable(false);
        }
        if (this.mCurrentMenu != null) {
            this.mCurrentMenu.k(mScrollHelper, getScrollX(), -vX, Math.round(getWidth() * 0.5F * 0.3F));
            // If the fling's final position lands on the closed side, the spring is cancelled, the
            // scroller is marked finished, and a timed open is used instead.
            if (mIsLeftSwipe ? mScrollHelper.scroller.finalX < 0 : mScrollHelper.scroller.finalX > 0) {
                FlingScroller scroller = mScrollHelper.scroller;
                SpringAnimator springAnimation = scroller.springAnimation;
                if (springAnimation != null && springAnimation.f) {
                    springAnimation.d();
                }
                scroller.finished = true;
                smoothOpenMenu();
            }
            invalidate();
        }
    }

    /**
     * 打开菜单
     */
    public final void openMenu(int swipeDuration) {
        // Marks this row open, disables long-click on the content, then asks the current edge to
        // animate from scrollX over swipeDuration. Nothing animates when no edge exists.
        sCurrentOpenMenu = this;
        if (mContentView != null) {
            mContentView.setLongClickable(false);
        }
        if (this.mCurrentMenu != null) {
            this.mCurrentMenu.j(mScrollHelper, getScrollX(), swipeDuration);
            invalidate();
        }
    }

    /**
     * mLeftMenu exists only if updateMenuReferences ran while left swipe was set; otherwise this
     * does nothing.
     */
    public void smoothOpenLeftMenu(int swipeDuration) {
        SwipeMenuEdge menu = mLeftMenu;
        if (menu != null) {
            mCurrentMenu = menu;
            openMenu(swipeDuration);
        }
    }

    public void smoothOpenLeftMenu() {
        smoothOpenLeftMenu(mScrollerDuration);
    }

    public void smoothOpenMenu() {
        openMenu(mScrollerDuration);
    }

    /**
     * mRightMenu exists only if updateMenuReferences ran with left swipe off.
     */
    public void smoothOpenRightMenu(int swipeDuration) {
        SwipeMenuEdge menu = mRightMenu;
        if (menu != null) {
            mCurrentMenu = menu;
            openMenu(swipeDuration);
        }
    }

    public void smoothOpenRightMenu() {
        smoothOpenRightMenu(mScrollerDuration);
    }

    /**
     * Restores long-click and clears sCurrentOpenMenu, even when no edge exists or another
     * instance was the open one.
     */
    public void smoothCloseMenu(int swipeDuration) {
        // 关闭时让contentview恢复可长按状态
        if (mContentView != null) {
            mContentView.setLongClickable(true);
        }
        if (this.mCurrentMenu != null) {
            this.mCurrentMenu.h(mScrollHelper, getScrollX(), swipeDuration);
            invalidate();
        }
        sCurrentOpenMenu = null;
    }

    public void smoothCloseLeftMenu() {
        SwipeMenuEdge menu = mLeftMenu;
        if (menu != null) {
            mCurrentMenu = menu;
            smoothCloseMenu();
        }
    }

    public void smoothCloseMenu() {
        smoothCloseMenu(mScrollerDuration);
    }

    public void smoothCloseRightMenu() {
        SwipeMenuEdge menu = mRightMenu;
        if (menu != null) {
            mCurrentMenu = menu;
            smoothCloseMenu();
        }
    }

    /**
     * Fling close. If the computed final position overshoots past closed onto the menu side, it is
     * replaced by a timed close.
     */
    public void smoothCloseMenuFling(int vX) {
        // 关闭时让contentview恢复可长按状态
        if (mContentView != null) {
            mContentView.setLongClickable(true);
        }
        if (this.mCurrentMenu != null) {
            this.mCurrentMenu.i(mScrollHelper, getScrollX(), -vX, Math.round(getWidth() * 0.5F * 0.3F));
            if (mIsLeftSwipe ? mScrollHelper.scroller.finalX > 0 : mScrollHelper.scroller.finalX < 0) {
                smoothCloseMenu();
            }
            invalidate();
        }
        sCurrentOpenMenu = null;
    }
    // endregion

    // region 状态查询方法

    public boolean isMenuOpen() {
        // Checks the edge that matches the current direction.
        return mIsLeftSwipe ? isLeftMenuOpen() : isRightMenuOpen();
    }

    public boolean isLeftMenuOpen() {
        SwipeMenuEdge menu = mLeftMenu;
        if (menu != null) {
            menu.G(getScrollX());
        }
        return false;
    }

    public boolean isRightMenuOpen() {
        SwipeMenuEdge menu = mRightMenu;
        if (menu != null) {
            menu.G(getScrollX());
        }
        return false;
    }

    public boolean isCompleteOpen() {
        return isLeftCompleteOpen() || isRightCompleteOpen();
    }

    /**
     * Any nonzero offset counts as open; with no left edge the result is false.
     */
    public boolean isLeftCompleteOpen() {
        SwipeMenuEdge menu = mLeftMenu;
        if (menu == null) return false;
        int offset = getScrollX();
        ((u) menu.b).e();
        return offset != 0;
    }

    public boolean isRightCompleteOpen() {
        SwipeMenuEdge menu = mRightMenu;
        if (menu == null) return false;
        int offset = getScrollX();
        ((u) menu.b).e();
        return offset != 0;
    }

    public boolean isLeftMenuOpenNotEqual() {
        SwipeMenuEdge menu = mLeftMenu;
        if (menu != null) {
            int offset = getScrollX();
            ((u) menu.b).e();
            // True only for a negative offset, and false when there is no left edge.
            if (offset < 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isRightMenuOpenNotEqual() {
        SwipeMenuEdge menu = mRightMenu;
        if (menu != null) {
            int offset = getScrollX();
            ((u) menu.b).e();
            // True only for a positive offset, and false when there is no right edge.
            if (offset > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isMenuOpenNotEqual() {
        return isLeftMenuOpenNotEqual() || isRightMenuOpenNotEqual();
    }
    // endregion

    // region 配置方法

    public void setSwipeEnable(boolean enable) {
        // Takes effect on the next touch event.
        mSwipeEnable = enable;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        // 清空菜单
        ((ArrayList) mMenuManager.c).clear();
        throw null;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
    }

    public OSSwipeMenuLayout setRtl(boolean isRtl) {
        // Flips the direction and creates the edge for the new side if it is missing. Existing
        // edges are kept, and mCurrentMenu changes only when a new edge is created. Returns this
        // for chaining.
        mIsLeftSwipe = !isRtl;
        updateMenuReferences();
        return this;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams lets children declare margins in XML, although onLayout positions
        // child 0 using padding only.
        return new ViewGroup.MarginLayoutParams(this.getContext(), attrs);
    }

    public boolean isSwipeEnable() {
        return mSwipeEnable;
    }

    public boolean isLeftSwipe() {
        return mIsLeftSwipe;
    }

    /**
     * Each edge is created at most once. The newly created edge also becomes mCurrentMenu.
     */
    public final void updateMenuReferences() {
        // 根据左滑/右滑方向更新菜单引用
        if (mIsLeftSwipe && mLeftMenu == null) {
            mCurrentMenu = mLeftMenu = new SwipeMenuEdge(1, mMenuManager, 0);
        }
        if (!mIsLeftSwipe && mRightMenu == null) {
            mCurrentMenu = mRightMenu = new SwipeMenuEdge(-1, mMenuManager, 1);
        }
    }

    // endregion

    // region 删除动画相关
    public void reuseItem(RecyclerView.ViewHolder holder) {
        // Re-enables the recycling that doDeleteAnimationCore turned off. It jumps the holder's
        // row back to 0 without friction through mIsDirectScroll, and re-enables swipe on this
        // instance.
        if (holder != null) {
            holder.setIsRecyclable(true);
            if (holder.itemView instanceof OSSwipeMenuLayout) {
                ((OSSwipeMenuLayout) holder.itemView).mIsDirectScroll = true;
            }
            holder.itemView.scrollTo(0, 0);
            mSwipeEnable = true;
        }
    }
    // endregion

    public void doDeleteAnimation(RecyclerView.ViewHolder holder, SwipeDeleteListener deleteListener) {
        // Both overloads route to the core method with the other callback type set to null.
        doDeleteAnimationCore(holder, deleteListener, null);
    }

    public void doDeleteAnimation(RecyclerView.ViewHolder holder, SwipeDeleteCallback deleteCallback) {
        doDeleteAnimationCore(holder, null, deleteCallback);
    }

    public void doDeleteAnimationCore(RecyclerView.ViewHolder viewHolder, SwipeDeleteListener deleteListener, SwipeDeleteCallback deleteCallback) {
        if (viewHolder != null) {
            // Keeps the row from being reused while its delete runs.
            viewHolder.setIsRecyclable(false);//防止删除中的view被回收复用
        }
        //获取偏移量
        int offset = getScrollX();
        if (mCurrentMenu != null) {
            mCurrentMenu.G(offset);
        }
    }

    @Override
    public void computeScroll() {
        // Runs once per frame while the scroller is unfinished. Mode 0 interpolates a timed
        // scroll; mode 1 steps a fling and its spring states.
        ScrollController scrollHelper = mScrollHelper;
        FlingScroller scroller = scrollHelper.scroller;
        boolean finished = scroller.finished;
        if (!finished) {
            int mode = scrollHelper.mode;
            if (mode != 0) {
                // 惯性模式
                if (mode == 1 && !finished && !scroller.update()) {
                    int state = scroller.mState;
                    if (state != 0) {
                        if (state == 1) {
                            scroller.finish();
                        } else {
                            if (state == 2) {
                                scroller.startTime += (long) scroller.duration;
                                scroller.startSpringback(scroller.finalX, scroller.startX, 0);
                            }
                            scroller.update();
                        }
                    } else {
                        // State 0: if the spline ran its full duration the fling is done.
                        // Otherwise it reached finalX early and springs back there with 85% of its
                        // velocity; 1200 gives 1020 with deceleration -2000.
                        int duration = scroller.duration;
                        if (duration >= scroller.splineDuration) {
                            scroller.finish();
                        } else {
                            // 到达终点后以剩余速度回弹
                            int finalX = scroller.finalX;
                            scroller.startX = finalX;
                            scroller.currX = finalX;
                            int velocity = (int) scroller.currVelocity;
                            scroller.velocity = velocity;
                            scroller.deceleration = velocity > 0 ? -2000.0F : 2000.0F;
                            scroller.startTime += (long) duration;
                            scroller.mState = 3;
                            scroller.startSpringback(finalX, finalX, (int) (velocity * 0.85F));
                            scroller.update();
                        }
                    }
                }
            } else if (scroller.mState != 3 || finished) {
                // 滚动模式，按五次方缓出曲线插值
                long elapsed = AnimationUtils.currentAnimationTimeMillis() - scroller.startTime;
                int duration = scroller.duration;
                if (elapsed < duration) {
                    // Quintic ease-out from t = -1 to 0. Halfway, 175 of 350 ms, gives t = -0.5
                    // and progress 0.96875; scrolling 0 to 300 lands at 291.
                    float t = (float) elapsed / duration - 1.0F;
                    float progress = t * t * t * t * t + 1.0F;
                    if (scroller.mState != 3) {
                        int startX = scroller.startX;
                        scroller.currX = Math.round(progress * (scroller.finalX - startX)) + startX;
                    }
                } else {
                    scrollHelper.scroller.finish();
                }
            }
            int scrollX = getScrollX();
            // The step is recorded before scrollTo so the friction check sees it.
            mScrollDelta = scrollHelper.scroller.currX - scrollX;
            scrollTo(scrollHelper.scroller.currX, 0);
            // Schedules the next frame, which calls computeScroll again.
            invalidate();
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // Stores the step so scrollTo can predict the resulting offset.
        mScrollDelta = x;
        scrollTo(getScrollX() + x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // With an empty list every scroll request is ignored, including scrollTo(0, 0).
        if (((ArrayList) mMenuManager.c).isEmpty()) {
            return;
        }
        if (mIsExecuteAnimation) {
            super.scrollTo(x, y);
            return;
        }
        // 直接更新偏移量，无交互效果.通常是其它列表项在显示菜单时，呈现的效果
        if (mIsDirectScroll) {
            super.scrollTo(x, y);
            return;
        }
        //是否过拉
        int off = getScrollX() + mScrollDelta;
        boolean isOver = mIsLeftSwipe ? (off > 0) : (off < 0);
        boolean isLimit = mIsLeftSwipe ? (off < 0) : (off > 0);
        FlingScroller flingScoller = mScrollHelper.scroller;
        // While a spring-back (state 3) runs, its positions are applied directly without damping.
        if (flingScoller.mState == 3 && !flingScoller.finished) {
            super.scrollTo(x, y);
        } else {
            if (isLimit) {
                scrollWithFriction(off);
            } else if (isOver) {
                scrollWithFriction(off);
            } else {
                // Reached only when the predicted offset is exactly 0.
                super.scrollTo(x, y);
            }
        }
        //恢复初次
        mScrollDelta = 0;
    }

    @Override
    public boolean performLongClick() {
        // Suppresses long-click while the row is scrolled past the slop, so a drag that opens the
        // menu does not also fire it.
        if (Math.abs(getScrollX()) > mTouchSlop) return false;

        return super.performLongClick();
    }
}
