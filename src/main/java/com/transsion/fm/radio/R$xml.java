package com.transsion.fm.radio;

/**
 * XML resource IDs. This class holds static fields only.
 */
public final class R$xml {
    public static int file_paths = 2132213762;

    private R$xml() {
    }
}
