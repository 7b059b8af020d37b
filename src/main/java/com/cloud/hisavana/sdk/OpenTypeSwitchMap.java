/*
 * Maps each OpenTypeEnum constant's ordinal to a case number from 1 to 5, in the order OPEN_PS,
 * OPEN_GP, OPEN_AHA, OPEN_URLSCHEMA, OPEN_FAILED; any other constant keeps 0.
 */
package com.cloud.hisavana.sdk;

public abstract class OpenTypeSwitchMap {
    public static final int[] $SwitchMap$com$cloud$tornetra$sdk$J0$e;

    static {
        int[] iArr = new int[OpenTypeEnum.values().length];
        $SwitchMap$com$cloud$tornetra$sdk$J0$e = iArr;
        // A constant missing at run time throws NoSuchFieldError, which is caught so that the rest
        // of the table still fills.
        try {
            iArr[OpenTypeEnum.OPEN_PS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$cloud$tornetra$sdk$J0$e[OpenTypeEnum.OPEN_GP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$cloud$tornetra$sdk$J0$e[OpenTypeEnum.OPEN_AHA.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$cloud$tornetra$sdk$J0$e[OpenTypeEnum.OPEN_URLSCHEMA.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$cloud$tornetra$sdk$J0$e[OpenTypeEnum.OPEN_FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
