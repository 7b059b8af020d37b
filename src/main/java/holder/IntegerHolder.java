package holder;

/** One process-wide Integer that its owner sets and reads later (null until set). */
public abstract class IntegerHolder {
    public static Integer value;
}
