/*
 * Checks that deleting the span between two split points shifts later times back by the span's
 * length and leaves earlier ones alone, and that undo and redo switch the timeline between the two
 * states.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daldalia.audio.waveformviewdemo.undoredo.CommandOperate;
import com.daldalia.audio.waveformviewdemo.undoredo.OperateResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioClipManagerTest {

    @Test
    public void deleteShortensTheTimelineAndUndoRestoresIt() {
        AudioClipManager manager = AudioClipManager.getInstance(RuntimeEnvironment.getApplication());
        OffsetHelper offsets = new OffsetHelper(manager);
        manager.split(2000L);
        manager.split(5000L);
        // The deleted span is 5000 - 2000 = 3000 ms, so position 6000 maps to time 3000 and back
        // again, while 1000 lies before the span and maps to itself.
        manager.delete(2000L, 5000L);

        assertEquals(3000L, offsets.timeFromPosition(6000L));
        assertEquals(6000L, offsets.positionFromTime(3000L));
        assertEquals(1000L, offsets.positionFromTime(1000L));
        // The split at the deleted span's start is no longer drawn.
        assertEquals(1, offsets.getCommands().size());

        // Undo reports the reversed delete, brings back both drawn splits and makes redo possible;
        // redo then cuts the 3000 ms again and leaves nothing to redo.
        OperateResult undone = manager.undo();
        assertEquals(CommandOperate.COMMAND_DELETE_REVOKE, undone.getCommand().getCommandOperate());
        assertEquals(6000L, offsets.timeFromPosition(6000L));
        assertEquals(2, offsets.getCommands().size());
        assertTrue(manager.canRedo());

        manager.redo();
        assertEquals(3000L, offsets.timeFromPosition(6000L));
        assertFalse(manager.canRedo());
    }
}
