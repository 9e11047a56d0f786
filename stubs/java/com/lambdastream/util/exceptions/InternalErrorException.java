// Stand-in for the imported util library, which no registry serves: only what this project calls.
package com.lambdastream.util.exceptions;

/**
 * A failure inside the library (transport, encoding), carrying its cause.
 */
public class InternalErrorException extends Exception {

    public InternalErrorException(Exception cause) {
        super(cause);
    }
}
