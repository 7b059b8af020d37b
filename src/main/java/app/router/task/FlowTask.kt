/*
 * Models a named task whose start waits for its dependencies, looked up through RouterState.d, to
 * reach state 2. The comma-separated dependsOn string is trimmed into a set: blank entries are
 * ignored, a self-dependency throws, and a task with none, other than the two initialization
 * names, gets TheRouter_Initialization added. When a task finishes, it starts each unstarted task
 * whose known dependencies are finished and re-runs start on already started virtual tasks that
 * depend on it.
 */
package app.router.task

import com.therouter.RouterState
import com.therouter.RouterContext

class FlowTask(val taskName: String, dependsOn: String) {
    val dependencies = HashSet<String>()
    @Volatile
    var started = false
    // 0: not started, 2: finished
    @Volatile
    var state = 0

    init {
        dependsOn.split(",").forEach {
            if (it.isNotBlank()) {
                dependencies.add(it.trim())
            }
        }
        if (dependencies.contains(taskName)) {
            throw IllegalArgumentException("TheRouter::Task::The task cannot depend on himself : $taskName")
        }
        if (dependencies.isEmpty() && taskName != "TheRouter_Initialization" && taskName != "TheRouter_Before_Initialization") {
            dependencies.add("TheRouter_Initialization")
        }
    }

    fun start() {
        // started is set even when dependencies block, so a dependency finishing later retries
        // this task.
        started = true
        if (state == 2) {
            return
        }
        var canStart: Boolean
        canStart = true
        for (dependName in dependencies) {
            if (canStart && RouterState.d.findTask(dependName).state == 2) {
                continue
            } else {
                canStart = false
            }
        }
        if (canStart) {
            RouterContext.b("FlowTask", "Virtual Flow Task $taskName done")
            state = 2
            RouterState.d.taskList.forEach { flowTask ->
                if (flowTask.state == 0) {
                    var canStart = true
                    flowTask.dependencies.forEach {
                        // Names found in neither map count as satisfied.
                        val dependentTask = RouterState.d.registeredTasks[it]
                            ?: RouterState.d.virtualTasks[it]
                        if (dependentTask != null && dependentTask.state != 2) {
                            canStart = false
                        }
                    }
                    if (canStart) {
                        flowTask.start()
                    }
                }
            }
            RouterState.d.virtualTasks.values.forEach { task ->
                if (task.dependencies.contains(taskName)) {
                    if (task.started) {
                        task.start()
                    }
                }
            }
        }
    }
}
