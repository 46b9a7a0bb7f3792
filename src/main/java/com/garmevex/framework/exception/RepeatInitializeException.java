/*
 * Unchecked exception whose message starts with the simple name of the class passed in, followed
 * by a fixed suffix.
 */
package com.garmevex.framework.exception;

public class RepeatInitializeException extends RuntimeException {
    public RepeatInitializeException(Class clazz) {
        super(clazz.getSimpleName() + "has initialize");
    }
}
