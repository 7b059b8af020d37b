package androidx.recyclerview.widget;

import android.view.MotionEvent;

/**
 * A recycler view item touch listener under short names: {@link #b} decides whether to take
 * the gesture, {@link #a} handles the taken gesture's events.
 */
public interface ItemTouchHandler extends RecyclerView.OnItemTouchListener {
    void a(RecyclerView view, MotionEvent touchEvent);

    boolean b(RecyclerView view, MotionEvent touchEvent);

    @Override
    default boolean onInterceptTouchEvent(RecyclerView view, MotionEvent touchEvent) {
        return b(view, touchEvent);
    }

    @Override
    default void onTouchEvent(RecyclerView view, MotionEvent touchEvent) {
        a(view, touchEvent);
    }

    @Override
    default void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
