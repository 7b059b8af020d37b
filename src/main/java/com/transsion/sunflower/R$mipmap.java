package com.transsion.sunflower;

public final class R$mipmap {
    /**
     * Launcher icon resource id, used as the default icon in SunflowerAppState.
     */
    public static int ic_launcher = 2131755029;

    private R$mipmap() {
    }
}
