package transport

import java.nio.channels.FileChannel

/** Opens a new channel on the data it carries; the caller closes it. */
interface Transport {
    fun openChannel(): FileChannel
}
