/*
 * Plain response holders: status, message and a nested pair of data and sign strings, with
 * toString output for logging. The nested class prints itself under the label DataContent rather
 * than its class name.
 */
package com.transsion.push.bean;

public class PushResponse {
    public int status;
    public String message;
    /**
     * Stays null unless set; toString then prints data=null.
     */
    public SignedEncryptedData data;

    @Override
    public String toString() {
        return "PushResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public static class SignedEncryptedData {

        public String data;
        public String sign;

        @Override
        public String toString() {
            return "DataContent{" +
                    "data='" + data + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }
}
