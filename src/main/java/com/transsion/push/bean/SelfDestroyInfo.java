/*
 * Holder for an interval value and a destroy flag, with toString for logging.
 */
package com.transsion.push.bean;

public class SelfDestroyInfo {

    public int interval;
    public int destroy;

    @Override
    public String toString() {
        return "SelfDestroyInfo{" +
                "interval=" + interval +
                ", destroy=" + destroy +
                '}';
    }
}
