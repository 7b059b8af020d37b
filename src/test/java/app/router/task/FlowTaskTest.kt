/*
 * Checks that a FlowTask in the graph runs only after its dependency and the router's
 * initialisation, and that a task naming itself as a dependency is refused.
 */
package app.router.task

import com.therouter.RouterState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlowTaskTest {

    @Test
    fun taskRunsOnlyOnceItsDependencyAndTheRouterInitHaveFinished() {
        val graph = RouterState.d
        val task = FlowTask("test_task", "test_dep")
        graph.tasks["test_task"] = task

        // Asking to run the task here does not start it: its state is still 0 after the next call.
        graph.executeTask(task)
        RouterState.c("test_dep")
        // The dependency is a virtual task that itself waits for the router's initialisation.
        assertEquals(0, task.state)
        assertEquals(0, graph.findTask("test_dep").state)

        RouterState.c("TheRouter_Initialization")
        assertEquals(2, graph.findTask("test_dep").state)
        assertEquals(2, task.state)
    }

    @Test(expected = IllegalArgumentException::class)
    fun taskCannotDependOnItself() {
        // The dependencies come as one comma-separated string, and "loop" in it is the task
        // itself.
        FlowTask("loop", "a, loop")
    }
}
