/*
 * Builds threads that all share the given name and daemon flag, wherever a ThreadFactory is
 * required.
 */
package app.threading

import java.util.concurrent.ThreadFactory

/**
 * 线程工厂
 */
class NamedThreadFactory(val name: String, val daemon: Boolean) :
    ThreadFactory {
    override fun newThread(r: Runnable): Thread {
        return Thread(r, name).apply {
            isDaemon = daemon
        }
    }
}
