/*
 * Unchecked exception with a fixed "cannot be instantiated" message and no cause.
 */
package com.garmevex.framework.exception;

public class StopInstantiatedException extends RuntimeException {
    public StopInstantiatedException() {
        super("cannot be instantiated");
    }
}
