package com.transsion.fm.radio;

/**
 * Style resource IDs. This class holds static fields only.
 */
public final class R$style {
    public static int AlarmDialogStytle = 2132017155;
    public static int OSFMRadioAPPStyle = 2132017579;

    private R$style() {
    }
}
