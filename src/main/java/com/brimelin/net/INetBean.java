/*
 * Contract for a server reply that reports a message, a numeric code and a success flag.
 */
package com.brimelin.net;

public interface INetBean {
    String getMessage();

    int getCode();

    boolean isSuccess();

}
