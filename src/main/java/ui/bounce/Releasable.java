package ui.bounce;

/**
 * Переданный объект требует освобождения ресурсов.
 */
public interface Releasable {

    /**
     * Освобождение внутренних ресурсов.
     */
    void release();
}
