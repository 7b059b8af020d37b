package com.alibaba.fastjson;

/** JSON settings shared by the parsers: the key that names an object's type ("@type"). */
public final class a_2 {

    private a_2() {
    }

    public static final String DEFAULT_TYPE_KEY = JSON.DEFAULT_TYPE_KEY;
}
