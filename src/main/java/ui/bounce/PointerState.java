package ui.bounce;

/**
 * Класс для сохранения состояния прикосновения к экрану
 */
public final class PointerState {
    /**
     * Индекс идентификатор указателя
     */
    public int activePointerId;
    /**
     * Состояние перемещения: true - перемещение вниз, false - в верх
     */
    public boolean directionDown;
}
