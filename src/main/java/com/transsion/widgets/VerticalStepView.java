/*
 * Draws a vertical list of numbered circles joined by lines, with a title and optional subtitle
 * beside each circle and a play or pause icon in a column near the right screen edge. The
 * constructor reads styled attributes and builds paints. onMeasure computes the text heights that
 * getItemHeight and onSizeChanged rely on, onSizeChanged turns the view height into per-item
 * coordinates stored on each StepItem, and onDraw and onTouchEvent read those coordinates. Items
 * therefore have to be in the list before the size is set; items added later keep zero coordinates
 * until the next size change. Touches on the icon column toggle one item's selection and notify
 * the listener.
 */
package com.transsion.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimenUtil;
import unnamed.Drawables;
import unnamed.ScreenUtils;
import unnamed.Styleables;

/**
 * 自定义垂直步骤View
 */
public class VerticalStepView extends View {

    public final int blackColor = 0xff000000;
    public final int grayColor = 0xff888888;
    public final int fallbackTextColor = Color.BLACK;
    public final int defaultCircleRadiusDp = 16;
    public final int defaultLineThicknessDp = 5;
    public final int itemSpacingDp = 60; // item与item之间的间隔，单位 dp
    public final int defaultLabelTextSizeDp = 14; // 标题的默认文本尺寸，单位 dp
    public final int defaultSubLabelTextSizeDp = 10; // 副标题的默认文本尺寸，单位 dp
    /**
     * Default circle radius in dp, used when the circleRadius attribute is absent; at density 2
     * this gives 16 px.
     */
    public final int defaultIconCircleDp = 8;
    /**
     * Default line thickness in dp, used when the lineThickness attribute is absent.
     */
    public final int defaultLineWidthDp = 5;

    public int circleRadius; //圆的半径
    public int labelTextSize;
    public int subLabelTextSize;
    public int normalColor;
    public int lineThickness;
    public int labelTextColor;
    public int subLabelTextColor;
    public int progressColor;
    public DisplayMetrics displayMetrics;
    public Paint labelPaint;
    public Paint subLabelPaint;
    public Paint normalPaint;
    public Paint progressPaint;
    public Paint indexPaint;
    public Paint selectedLabelPaint;
    public int screenWidth;

    /**
     * Coordinates of each item are written by onSizeChanged and read by onDraw and onTouchEvent.
     */
    public List<StepItem> items = new ArrayList<>();
    /**
     * labelText and subLabelText are only measured for the wrap-content width, not drawn; while
     * they stay empty they add no width.
     */
    public String labelText = "";
    public String subLabelText = "";
    public String placeholderText = "";

    /**
     * Set in measureHeight as ascent plus descent of the matching paint; stays 0 until the first
     * measure pass.
     */
    public float labelTextHeight;
    public float subLabelTextHeight;
    /**
     * Index of the item whose icon received the current press, or -1 when no press is tracked.
     */
    public int pressedIndex = -1;

    public Drawable playIcon;
    public Drawable pauseIcon;
    public Drawable durationIcon;
    public Drawable fileIcon;
    /**
     * Number of leading items drawn in the progress color; 0 or less colors none, and a value at
     * or above the item count colors all.
     */
    public int progress;

    public OnItemSelectListener onItemSelectListener;

    public VerticalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 获取自定义属性
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.VerticalStepView, 0, 0);
        // Must be read before the attribute defaults below, which convert dp to px with its
        // density.
        displayMetrics = getResources().getDisplayMetrics();

        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            // 获取自定义属性值
            circleRadius = a.getDimensionPixelSize(Styleables.VerticalStepView_circleRadius, (int) (defaultIconCircleDp * displayMetrics.density));
            labelTextSize = a.getDimensionPixelSize(Styleables.VerticalStepView_labelTextSize, (int) (defaultLabelTextSizeDp * displayMetrics.density));
            subLabelTextSize = a.getDimensionPixelSize(Styleables.VerticalStepView_subLabelTextSize, (int) (defaultSubLabelTextSizeDp * displayMetrics.density));
            normalColor = a.getColor(Styleables.VerticalStepView_normalColor, grayColor);
            lineThickness = a.getDimensionPixelSize(Styleables.VerticalStepView_lineThickness, (int) (defaultLineWidthDp * displayMetrics.density));
            labelTextColor = a.getColor(Styleables.VerticalStepView_labelTextColor, blackColor);
            subLabelTextColor = a.getColor(Styleables.VerticalStepView_subLabelTextColor, blackColor);
            progressColor = a.getColor(Styleables.VerticalStepView_progressColor, blackColor);

        } finally {
            // 回收 TypedArray 对象
            a.recycle();
        }
        // Runs after the attributes are read because the paints copy these sizes and colors.
        initPaints();

    }

    /**
     * bottom点具体值和需要绘制的偏移量
     */
    public final float getBottomOffset() {
        // Throws on an empty list; onSizeChanged returns early for that case, but measureHeight
        // calls this only with two or more items.
        StepItem bottomItem = items.get(items.size() - 1);
        float bottomPointOffset = getItemHeight(bottomItem) / 2;
        // Extra space needed when the last item's text is taller than its circle: with item height
        // 40 and radius 16 the half-height is 20, giving 4; a radius of 20 or more gives 0.
        return circleRadius - bottomPointOffset > 0 ? 0 : bottomPointOffset - circleRadius;
    }

    /**
     * 获取item的高度
     */
    public final float getItemHeight(StepItem item) {
        // A 5 dp gap separates title and subtitle, the same gap onSizeChanged uses when placing
        // the two lines.
        float labelGap = 5 * displayMetrics.density; //标题和副标题之间的间隙，
        // Only null counts as no subtitle here, so an empty subtitle is measured as two lines
        // while onSizeChanged places it as a single line.
        return item.subtitle == null ? labelTextHeight : (labelGap + labelTextHeight + subLabelTextHeight);
    }

    /**
     * top点具体值和需要绘制的偏移量
     */
    public final float getTopOffset() {
        StepItem topItem = items.get(0);
        float topPointOffset = getItemHeight(topItem) / 2; //取首个item高度的一半天然偏移到位
        // Same rule as getBottomOffset, applied to the first item so its text does not go above
        // the top padding.
        return circleRadius - topPointOffset > 0 ? 0 : topPointOffset - circleRadius;
    }

    // 初始化画笔对象
    public final void initPaints() {
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 标签 未选中 文本画笔
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(labelTextColor);

        subLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 副标签画笔
        subLabelPaint.setTextSize(subLabelTextSize);
        subLabelPaint.setColor(subLabelTextColor);


        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 未选中的线和点 的画笔
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setColor(normalColor); // 默认灰色
        normalPaint.setStrokeWidth(lineThickness); // 设置线条宽度

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //选中的线与点的画笔
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(progressColor); // 默认黑色
        progressPaint.setStrokeWidth(lineThickness); // 设置线条宽度


        indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 序号的文本画笔
        indexPaint.setTextSize(subLabelTextSize);
        indexPaint.setColor(Color.WHITE);
        // Centered alignment lets onDraw pass the circle center as the x of the step number.
        indexPaint.setTextAlign(Paint.Align.CENTER);

        selectedLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 进度内标签画笔
        selectedLabelPaint.setTextSize(labelTextSize);
        // A fixed color not taken from the attributes, used for titles of items within progress.
        selectedLabelPaint.setColor(0xFFFF8900);

        playIcon = getContext().getDrawable(Drawables.ic_episode_play);
        pauseIcon = getContext().getDrawable(Drawables.ic_episode_pause);
        durationIcon = getContext().getDrawable(Drawables.list_duration);
        fileIcon = getContext().getDrawable(Drawables.ic_list_file);

        // The icon column is placed from the screen width, not the view width, both when drawing
        // and when hit-testing touches.
        screenWidth = ScreenUtils.getScreenWidth(getContext());
    }

    //高度测量
    public final int measureHeight(int heightMeasureSpec) {
        int result;
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int specMode = MeasureSpec.getMode(heightMeasureSpec);

        // 测量文本主影响因素
        labelTextHeight = -labelPaint.ascent() + labelPaint.descent();
        subLabelTextHeight = -subLabelPaint.ascent() + subLabelPaint.descent();

        if (specMode == MeasureSpec.EXACTLY) {
            // 1、精确测量：父布局明确指定了 VerticalStepView 的大小
            // 使用指定的大小作为测量结果
            result = specSize;
        } else {
            // 2、非精确测量：测量整个 item 需要多少空间，不能超过父布局的指定大小
            result = 0;
            // With zero or one item the wrap-content height is 0.
            if (items.size() > 1) {
                float top = getTopOffset();
                float bottom = getBottomOffset();
                // Example at density 2 with three items, radius 16, zero padding and zero offsets:
                // 120 * 2 + 32 * 3 = 336 px, so circle edges sit 60 dp apart once onSizeChanged
                // spreads them.
                result = (int) (
                        (getPaddingTop() + getPaddingBottom()) + (itemSpacingDp * displayMetrics.density) * (items.size() - 1) + circleRadius * 2 * items.size() + top + bottom
                );
                if (specMode == MeasureSpec.AT_MOST) {
                    // AT_MOST caps the content height; UNSPECIFIED keeps it.
                    result = Math.min(specSize, result);
                }
            }
        }
        return result;
    }

    //宽度测量
    public final int measureWidth(int widthMeasureSpec) {

        int result;
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int specMode = MeasureSpec.getMode(widthMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // 1、精确测量：父布局明确指定了 VerticalStepView 的大小
            // 使用指定的大小作为测量结果 使用父布局测量值 不自己设置
            result = specSize;
        } else {
            // 2、非精确测量：测量整个 item 需要多少空间
            result = 0;
            result += getPaddingLeft();
            result += getPaddingRight();
            result += circleRadius * 2;
            // 在圆点X和Label之间有一定的间隙
            result += (int) (16 * displayMetrics.density);
            // Example at density 2 with radius 16, no padding and a 100 px label: 32 + 32 + 100 =
            // 164 px.
            result += Math.max((int) labelPaint.measureText(labelText), (int) subLabelPaint.measureText(subLabelText));

            if (specMode == MeasureSpec.AT_MOST) {
                // 3、最大化测量：根据内容的实际大小，不能超过父布局的指定大小
                result = Math.min(specSize, result);
            } else {
                // 4、未指定测量：控件可以设置为任意大小，通常由开发者指定
            }
        }
        return result;
    }

    public int getProgress() {
        return progress;
    }

    // 绘制进度
    @Override
    public void onDraw(Canvas canvas) {
        // 绘制连线
        for (int i = 0; i < items.size() - 1; i++) {
            StepItem currentItem = items.get(i);
            StepItem nextItem = items.get(i + 1);
            int currentProgress = progress - 1;
            // Segment i joins item i to item i+1 and is colored only when both ends are within
            // progress; progress 3 colors segments 0 and 1.
            if (progress > 1 && i < currentProgress) {
                canvas.drawLine(currentItem.circleX, currentItem.circleY, nextItem.circleX, nextItem.circleY, progressPaint);
            } else {
                canvas.drawLine(currentItem.circleX, currentItem.circleY, nextItem.circleX, nextItem.circleY, normalPaint);
            }
        }


        // 绘制圆点和label
        for (int i = 0; i < items.size(); i++) {
            StepItem currentItem = items.get(i);

            // Circles are drawn after all lines so they cover the line ends.
            if (progress > 0 && i <= progress - 1) {
                canvas.drawCircle(currentItem.circleX, currentItem.circleY, circleRadius, progressPaint); // 有颜色
                // Lowering the baseline by half the radius roughly centers the number vertically;
                // the half uses integer division.
                canvas.drawText(String.valueOf(i + 1), currentItem.circleX, currentItem.circleY + (circleRadius / 2), indexPaint); // 绘制序号
                canvas.drawText(currentItem.title, currentItem.titleX, currentItem.titleY, selectedLabelPaint); // 进度内的标签颜色
            } else {
                canvas.drawCircle(currentItem.circleX, currentItem.circleY, circleRadius, normalPaint); // 无颜色
                canvas.drawText(String.valueOf(i + 1), currentItem.circleX, currentItem.circleY + (circleRadius / 2), indexPaint); // 绘制序号
                canvas.drawText(currentItem.title, currentItem.titleX, currentItem.titleY, labelPaint); // 进度外的标签颜色
            }
            if (currentItem.subtitle != null) {
                canvas.drawText(currentItem.subtitle, currentItem.subtitleX, currentItem.subtitleY, subLabelPaint);
            }
            // 绘制控制按钮
            int leftOffset = (int) ((int) screenWidth - DimenUtil.dp2px(64.0F));
            int top = (int) (currentItem.circleY - DimenUtil.dp2px(16.0F));

            int right = (int) (screenWidth - DimenUtil.dp2px(32.0F));
            int bottom = (int) (currentItem.circleY + DimenUtil.dp2px(16.0F));

            Rect rect = new Rect(leftOffset, top, right, bottom);
            // A selected item shows the pause icon, any other the play icon.
            if (currentItem.selected) {
                pauseIcon.setBounds(rect);
                pauseIcon.draw(canvas);
            } else {
                playIcon.setBounds(rect);
                playIcon.draw(canvas);
            }
        }
    }

    /**
     * There are no child views; item positions are computed in onSizeChanged instead.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int mWidth = measureWidth(widthMeasureSpec);
        int mHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        // An empty list has nothing to place, and getTopOffset would throw on it.
        if (items.size() < 1) {
            return;
        }
        float topOffset = getTopOffset();
        float bottomOffset = getBottomOffset();

        //按照实际布局空间重新分配每个点所在位置的间隔，绘制点的中心（在padding的基础上偏移）

        float verticalSpacing = items.size() > 1 ? (getHeight() - getPaddingTop() - getPaddingBottom() - topOffset - bottomOffset - circleRadius * 2) / (items.size() - 1) : 0;
        for (int i = 0; i < items.size(); i++) {
            StepItem item = items.get(i);
            item.circleX = getPaddingLeft() + circleRadius;
            item.circleY = getPaddingTop() + circleRadius + topOffset + i * verticalSpacing;

            // Title starts 16 dp right of the circle edge, the same gap measureWidth reserves.
            item.titleX = item.circleX + circleRadius + 16 * displayMetrics.density;
            if (item.subtitle == null || item.subtitle.length() == 0) {
                // Baseline that centers a one-line text box on the circle: center plus half the
                // text height, minus the descent.
                item.titleY = item.circleY + labelTextHeight / 2 - labelPaint.descent();
            } else {
                item.subtitleX = item.titleX;
                // Centers the two-line block of height title plus subtitle plus 5 dp on the
                // circle, with the subtitle baseline at its bottom less the descent.
                item.subtitleY = item.circleY + (labelTextHeight + subLabelTextHeight + 5 * displayMetrics.density) / 2 - subLabelPaint.descent();
                // ascent is negative, so adding it reaches the top of the subtitle; the title
                // baseline then sits 5 dp higher, less the title's descent.
                item.titleY = item.subtitleY + subLabelPaint.ascent() - 5 * displayMetrics.density - labelPaint.descent();
            }
        }
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A press inside the icon column is consumed so that ACTION_UP arrives here; the
                // first item whose icon box contains y becomes pressedIndex, and if none does the
                // previous value is kept.
                if (x >= screenWidth - DimenUtil.dp2px(64.0F) && x <= screenWidth - DimenUtil.dp2px(32.0F)) {
                    for (int index = 0; index < items.size(); index++) {
                        StepItem item = items.get(index);
                        if (y >= item.circleY - DimenUtil.dp2px(16.0F) && y <= item.circleY + DimenUtil.dp2px(16.0F)) {
                            pressedIndex = index;
                            Log.d("VerticalStepView", " index = " + pressedIndex);
                            break;
                        }
                    }
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }

            case MotionEvent.ACTION_UP:
                // Selection changes only when the finger lifts inside the column over the icon box
                // of the same item that was pressed.
                if (x >= screenWidth - DimenUtil.dp2px(64.0F) && x <= screenWidth - DimenUtil.dp2px(32.0F)) {
                    if (pressedIndex != -1) {
                        StepItem item = items.get(pressedIndex);
                        if (y >= item.circleY - DimenUtil.dp2px(16.0F) && y <= item.circleY + DimenUtil.dp2px(16.0F)) {
                            Log.d("VerticalStepView", " onItemSelect index = " + pressedIndex);
                            // Toggles the item; when it becomes selected every other item is
                            // cleared, so at most one stays selected.
                            item.selected = item.selected ^ true;
                            if (item.selected) {
                                for (int index = 0; index < items.size(); index++) {
                                    StepItem other = items.get(index);
                                    if (index != pressedIndex) {
                                        other.selected = false;
                                    }
                                }
                            }

                            // The listener is called on both select and deselect with the item
                            // index; it has to read selected to tell which.
                            if (onItemSelectListener != null) {
                                onItemSelectListener.onItemSelected(pressedIndex);
                            }
                            pressedIndex = -1;
                            invalidate();
                            return true;
                        }
                    }
                }

                // A release elsewhere drops the tracked press without changing any selection.
                pressedIndex = -1;
                return super.onTouchEvent(event);

            default:
                return super.onTouchEvent(event);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // No clamping is done; redraw only, since progress changes colors but not layout.
        invalidate();
    }

    // 每个Item对象的数据结构
    public class StepItem {
        public String title;
        public String subtitle;
        public float circleX;
        public float circleY;
        public float subtitleX;
        public float subtitleY;
        public float titleX;
        public float titleY;
        public boolean selected;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int index);
    }
}
