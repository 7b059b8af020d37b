package charset;

/**
 * Where a detector's walk over the input stands: the value of the last character unit read, the
 * index of the next byte, whether the last unit was malformed, and whether the input is used up.
 */
public final class PhotoAdapter {
    public int charValue;
    public int nextIndex;
    public boolean error;
    public boolean done;
}
