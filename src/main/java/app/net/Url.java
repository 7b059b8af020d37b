/*
 * Gives implementing URL types a shared UTF-8 Charset constant.
 */
package app.net;

import java.nio.charset.Charset;

public interface Url {

    Charset utf8Charset = Charset.forName("UTF-8");

}
