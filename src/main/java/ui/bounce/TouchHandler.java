package ui.bounce;

import android.view.MotionEvent;

/**
 * Интерфейс обработки прикосновений.
 */
public interface TouchHandler {
    /**
     * Обработка события на прикосновение.
     *
     * @param touchEvent Информация о событии прикосновения.
     */
    boolean onDown(MotionEvent touchEvent);

    /**
     * Обработка события на перемещения.
     *
     * @param touchEvent Информация о событии прикосновения.
     */
    boolean onMove(MotionEvent touchEvent);

    /**
     * Обработка события завершения прикосновения.
     *
     * @param touchEvent Информация о событии прикосновения.
     */
    boolean onUp(MotionEvent touchEvent);

    /**
     * Переключение на другое состояние.
     *
     * @param from Предыдущее состояние.
     */
    void switchTo(
            TouchHandler from);
}
