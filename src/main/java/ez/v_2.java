package ez;

/**
 * The "done, no result" value the app's callbacks return from invoke (Kotlin's Unit under the
 * app's short name).
 */
public final class v_2 {
    public static final v_2 a = new v_2();

    private v_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
