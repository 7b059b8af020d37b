/*
 * Builds drop and take slices over a ten-digit sequence and reads each one back through its
 * iterator, so it can be compared with a list.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/** Drop and take over a sequence: chained slices merge, and slicing past the end leaves nothing. */
public class SequenceSlicingTest {

    /**
     * The lambda makes a new iterator on each call, so every slice read starts again from 0.
     */
    private static final Sequence DIGITS = () -> Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9).iterator();

    private static List<Object> items(Sequence sequence) {
        List<Object> out = new ArrayList<>();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            out.add(it.next());
        }
        return out;
    }

    @Test
    public void dropThenTakeKeepsTheMiddle() {
        // As the assertions show, a last argument of 0 drops the count and 1 takes it, so dropping
        // 2 leaves 2 through 9.
        Sequence dropped = new DropTakeSequence(DIGITS, 2, 0);
        assertEquals(Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9), items(dropped));
        // Taking 3 from what is left after dropping 2 covers positions 2 to 4 of the source.
        Sequence middle = ((SequenceSlicer) dropped).take(3);
        assertEquals(Arrays.asList(2, 3, 4), items(middle));
        assertEquals(Arrays.asList(0, 1, 2), items(new DropTakeSequence(DIGITS, 3, 1)));
    }

    @Test
    public void droppingAWholeTakeIsEmpty() {
        Sequence taken = new DropTakeSequence(DIGITS, 5, 1);
        // Dropping all five taken items returns the shared EmptySequence instance, not a new
        // slice.
        assertSame(EmptySequence.INSTANCE, ((SequenceSlicer) taken).drop(5));
        assertEquals(new ArrayList<>(), items(EmptySequence.INSTANCE));
    }

    @Test(expected = IllegalArgumentException.class)
    public void negativeCountIsRejected() {
        new DropTakeSequence(DIGITS, -1, 0);
    }
}
