package org.elritor.conn;

/**
 * Exception thrown if midi connection fails
 */


public class MidiConnectorException extends Exception {

    /**
     * Without a message, getMessage() returns null.
     */
    public MidiConnectorException() {}

    /**
     * msg becomes the text returned by getMessage().
     */
    public MidiConnectorException(String msg) {
      super(msg);
    }
}
