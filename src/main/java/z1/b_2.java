package z1;

/** The screen density that sizes given in dp are converted with. */
public interface b_2 {
    /** The given dp value in pixels. */
    float X(float dp);
}
