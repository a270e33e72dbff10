/*
 * A fresh instance means failure: success is false, and data and message are null.
 */
package com.wellaren.manager;

/** What a server call answers: whether it succeeded, its data, and the server's message. */
public final class AsyncResult<T> {
    public boolean success;
    public T data;
    public String message;
}
