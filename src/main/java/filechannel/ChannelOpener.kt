package filechannel

import java.nio.channels.FileChannel

/** Opens a new channel on a file; the caller closes it. */
interface ChannelOpener {
    fun openChannel(): FileChannel
}
