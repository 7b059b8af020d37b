package collection;

import java.util.Arrays;
import java.util.Objects;

/** Array helpers of the image and gateway code. */
public final class ArrayHelper {
    private ArrayHelper() {
    }

    /** Whether the array holds an element equal to element. */
    public static <T> boolean Q(T[] array, T element) {
        for (T item : array) {
            if (Objects.equals(item, element)) {
                return true;
            }
        }
        return false;
    }

    /** Sets array[from, to) to element. */
    public static void b0(Object[] array, Object element, int from, int to) {
        Arrays.fill(array, from, to, element);
    }
}
