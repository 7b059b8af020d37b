package z1;

/** The screen density that sizes given in dp are converted with. */
public interface DpConverter {
    /** The given dp value in pixels. */
    float X(float dp);
}
