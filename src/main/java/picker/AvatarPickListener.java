package picker;

import java.io.File;

/** Told the file of the picture the user picked as the new avatar. */
public interface AvatarPickListener {
    void onAvatarPicked(File file);
}
