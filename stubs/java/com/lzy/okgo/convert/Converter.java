// Stand-in for the OkGo library's response converter: turns an answer's body into T.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
