/*
 * Holds a zero constant; loading the class also creates four ThreadLocal objects in a local array.
 */
package app.util.time;

public abstract class ThreadLocalHolder {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        ThreadLocal[] initialArray = new ThreadLocal[4];
        for (int i = 0; i < 4; ++i) {
            initialArray[i] = new ThreadLocal();
        }
    }
}
