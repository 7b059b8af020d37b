/*
 * Maps each KVariance ordinal to a switch case number: INVARIANT is 1, IN is 2 and OUT is 3, and
 * unmapped slots stay 0.
 */
package metadata;

import kotlin.reflect.KVariance;

public abstract class VarianceSwitchMap {
    public static final int[] $SwitchMap$kotlin$reflect$KVariance;

    static {
        int[] variances = new int[KVariance.values().length];
        // Each catch lets the class load even if the runtime lacks that constant.
        try {
            variances[KVariance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            variances[KVariance.IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            variances[KVariance.OUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$kotlin$reflect$KVariance = variances;
    }
}
