package vs;

import java.util.concurrent.ExecutorService;

/** The account SDK's background executor (the same one as common.ExecutorHolder's). */
public final class ExecutorHolder {
    private ExecutorHolder() {
    }

    public static ExecutorService getExecutor() {
        return common.ExecutorHolder.getExecutor();
    }
}
