package unnamed;

/**
 * The result a view model posts to its screen: whether the load succeeded, its data (may be null
 * even on success) and, for paged lists, the server's total count.
 */
public class Resource<T> {

    private final boolean success;
    private final T data;
    private final int total;

    public Resource(boolean success) {
        this(success, null, 0);
    }

    public Resource(boolean success, T data) {
        this(success, data, 0);
    }

    public Resource(boolean success, T data, int total) {
        this.success = success;
        this.data = data;
        this.total = total;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
