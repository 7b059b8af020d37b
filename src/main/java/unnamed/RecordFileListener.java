package unnamed;

import java.io.File;

/**
 * Told which file the recorder writes the recording to.
 */
public interface RecordFileListener {

    void onFileReady(File file);
}
