/*
 * Converter that discards an okhttp ResponseBody by closing it and always returns null; a null
 * body is skipped.
 */
package converter;

import closeable.CloseableUtils;

import okhttp3.ResponseBody;

public final class ResponseBodyConverter implements Converter {
    @Override
    public Object convert(Object response) {
        return convert((ResponseBody) response);
    }

    public Void convert(ResponseBody response) {
        if (response != null) {
            try {
                response.close();
            } catch (Throwable e) {
                // On a close failure CloseableUtils.closeFinally receives the error before it is
                // rethrown; on success it receives null.
                try {
                    throw e;
                } finally {
                    CloseableUtils.closeFinally(response, e);
                }
            }
            CloseableUtils.closeFinally(response, null);
        }
        return null;
    }
}
