// Stand-in for the imported util library, which no registry serves: only what this project calls.
package com.lambdastream.util.exceptions;

/**
 * Nothing was found for the key; className names who looked for it.
 */
public class InstanceNotFoundException extends Exception {

    public InstanceNotFoundException(Object key, String className) {
        super("Instance not found: key " + key + " in " + className);
    }
}
