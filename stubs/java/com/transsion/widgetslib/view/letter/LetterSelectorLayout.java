package com.transsion.widgetslib.view.letter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the system widget library's letter index bar (com.transsion.widgetslib), which the
 * registry doesn't serve: a column of letters; touching or sliding over it reports the letter
 * under the finger to the controller's listener, and the current letter is drawn in the
 * highlight colour.
 */
public class LetterSelectorLayout extends LinearLayout {
    /** Touch types handed to {@link Controller.OnLetterTouchListener#onLetterTouch}. */
    public static final int TOUCH_DOWN = 1;
    public static final int TOUCH_UP = 2;
    public static final int TOUCH_MOVE = 3;

    private Controller controller;

    public LetterSelectorLayout(Context context) {
        this(context, null);
    }

    public LetterSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * The controller of this bar; vertical lays the letters out in a column, else in a row. This
     * stand-in draws no letter bubble, whatever showBubble asks.
     */
    public Controller createController(boolean vertical, boolean showBubble) {
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        controller = new Controller(this);
        return controller;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller == null || controller.letters.length == 0) {
            return super.onTouchEvent(event);
        }
        int type;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                type = TOUCH_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                type = TOUCH_MOVE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                type = TOUCH_UP;
                break;
            default:
                return true;
        }
        float pos = getOrientation() == VERTICAL ? event.getY() : event.getX();
        float size = getOrientation() == VERTICAL ? getHeight() : getWidth();
        int count = controller.letters.length;
        int index = size <= 0 ? 0 : (int) (pos / size * count);
        index = Math.max(0, Math.min(count - 1, index));
        controller.touch(controller.letters[index], index, type);
        return true;
    }

    public static class Controller {
        private final LetterSelectorLayout layout;
        private String[] letters = new String[0];
        private String current;
        private boolean highlightEnabled = true;
        private int highlightColor = Color.BLACK;
        private int letterHeight;
        private OnLetterTouchListener listener;
        private Activity host;

        Controller(LetterSelectorLayout layout) {
            this.layout = layout;
        }

        public void attach(Activity activity) {
            host = activity;
        }

        public void setHighlightEnabled(boolean enabled) {
            highlightEnabled = enabled;
            refresh();
        }

        public void setHighlightColor(int color) {
            highlightColor = color;
            refresh();
        }

        public void setOnLetterTouchListener(OnLetterTouchListener listener) {
            this.listener = listener;
        }

        public void setLetters(String[] letters) {
            this.letters = letters != null ? letters : new String[0];
            refresh();
        }

        public void setLetterHeight(int px) {
            letterHeight = px;
            refresh();
        }

        public String getCurrentLetter() {
            return current;
        }

        /** Highlights the given letter (nothing when it isn't on the bar). */
        public void setCurrentLetter(String letter) {
            current = letter;
            refresh();
        }

        /** Rebuilds the letter views from the letters, size and highlight. */
        public void refresh() {
            layout.removeAllViews();
            for (String letter : letters) {
                TextView view = new TextView(layout.getContext());
                view.setText(letter);
                view.setGravity(Gravity.CENTER);
                if (highlightEnabled && letter.equals(current)) {
                    view.setTextColor(highlightColor);
                }
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        letterHeight > 0 ? letterHeight : LayoutParams.WRAP_CONTENT);
                layout.addView(view, lp);
            }
        }

        void touch(String letter, int index, int type) {
            if (listener == null || host != null && host.isFinishing()) {
                return;
            }
            listener.onLetterTouch(letter, index, type, listener.isTouchEnabled());
        }

        public abstract static class OnLetterTouchListener {
            public abstract void onLetterTouch(String letter, int letterIndex, int touchType, boolean enable);

            public boolean isTouchEnabled() {
                return true;
            }
        }
    }
}
