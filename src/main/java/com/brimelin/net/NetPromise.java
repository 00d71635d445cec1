/*
 * Stores each instance's runtime class in the public type field.
 */
package com.brimelin.net;

class NetPromise<T> {
    public Class<T> type = (Class<T>) this.getClass();

    public NetPromise() {}
}
