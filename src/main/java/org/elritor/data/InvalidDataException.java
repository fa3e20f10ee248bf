package org.elritor.data;

/**
 * Exception thrown if patch, bank or library data is not valid
 */
public class InvalidDataException extends Exception {

    public InvalidDataException() {}

    public InvalidDataException(String msg) {
      super(msg);
    }
}
