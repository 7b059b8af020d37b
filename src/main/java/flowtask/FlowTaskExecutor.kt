package flowtask

import app.router.task.FlowTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The router's flow task graph: the tasks registered by name, the virtual tasks (names other tasks
 * wait on, made when first asked for), and the actions held back until the router is initialised.
 */
class FlowTaskExecutor {
    // Concurrent maps: a finishing task walks them while the tasks it starts may add virtual ones.
    val tasks = ConcurrentHashMap<String, FlowTask>()

    /** The registered tasks, under the name the tasks look each other up by. */
    val registeredTasks: Map<String, FlowTask>
        get() = tasks

    val virtualTasks = ConcurrentHashMap<String, FlowTask>()

    /** A snapshot of the registered tasks. */
    val taskList: List<FlowTask>
        get() = tasks.values.toList()

    @Volatile
    var initialized = false

    val pendingActions = CopyOnWriteArrayList<Runnable>()

    /** The registered task of that name, else its virtual task (made on first use). */
    @Synchronized
    fun findTask(name: String): FlowTask =
        tasks[name] ?: virtualTasks.getOrPut(name) { FlowTask(name, "") }

    /** Starts a task that has not finished; it finishes once its dependencies have. */
    fun executeTask(task: FlowTask) {
        if (task.state != 2) task.start()
    }
}
