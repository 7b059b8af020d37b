/*
 * Holds one global int status, which starts at -1 until something assigns it.
 */
package com.cloud.hisavana.sdk;

public abstract class SdkStatus {
    public static int currentValue = -1;

}
