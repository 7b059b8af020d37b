package com.transsion.version.update;

public final class R$mipmap {
    /**
     * Same launcher icon id as in the sunflower R$mipmap.
     */
    public static int ic_launcher = 2131755029;

    private R$mipmap() {
    }
}
