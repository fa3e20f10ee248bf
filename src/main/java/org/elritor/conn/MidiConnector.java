package org.elritor.conn;

import org.elritor.data.Card;

/**
 * Use this class to connect to your midi system.
 * This class is only to connect the gui
 * with the backend, nothing else !!!
 */

public abstract class MidiConnector {

    /**
     * Neither constructor stores a card; subclasses get their card only through setCard.
     */
    public MidiConnector() {}

    /**
     * Card constructor; the reference is not stored here
     *
     * @param card The Card object this connector owns
     */
    public MidiConnector(Card card) {

    }







    /**
     * Set a card reference
     *
     * @param card The Card object this connector owns
     */
    public abstract void setCard(Card card);

    /**
     * Returns the card reference
     * @return The card object this connector owns
     */
    public abstract Card getCard();

    /**
     * Initialize the connector
     *
     * @exception MidiConnectorException if loading fails
     */
      public abstract void loadConnector() throws MidiConnectorException;


    /**
     * Counterpart of loadConnector. It declares no checked exception, so an implementation cannot
     * throw MidiConnectorException from it and must handle its own failures.
     */
    public abstract void finalizeConnector();

    /**
     * Send Active Sense Messages
     *
     * @param active true for active false for not
     *
     * @exception MidiConnectorException if the operation fails
     */
     public abstract void notifyActiveSense(boolean active) throws MidiConnectorException;

    /**
     * Open midi input and output device
     *
     * @param inDev midi in device number
     * @param outDev midi out device number
     *
     * @exception MidiConnectorException if opening fails
     */
    public abstract void openDevices(int inDev, int outDev) throws MidiConnectorException;

    /**
     * Close midi input and output devices and stop server
     *
     * @exception MidiConnectorException if closing fails
     */
      public abstract void closeDevices() throws MidiConnectorException;











    /**
     * Returns midi in device no
     *
     * @return The midi in device number
     */
    public abstract int getInputDeviceNo();

      /**
     * Returns midi out device no
     *
     * @return The midi out device number
     */
    public abstract int getOutputDeviceNo();

    /**
     * Returns number of midi in devices
     *
     * @return Number of installed midi in devices
     */
    public abstract int getMidiInDeviceCount();

    /**
     * Is midi in device open ?
     *
     * @return true if open else false
     *
     * @exception MidiConnectorException if the query fails
     */
    public abstract boolean isMidiInputDeviceOpen(int devno) throws MidiConnectorException;

    /**
     * Returns last int transmitted
     *
     * @return 1 int message
     */
    public abstract int getMidiData();

    /**
     * Returns last sysex message as int array
     *
     * @return int[] containing midi sysex message
     */
    public abstract int[] getLongMidiData();

    /**
     * Returns String Info about midi in device
     *
     * @param devno Deviceposition of midi in device
     *
     * @return String info
     *
     * @exception MidiConnectorException if the query fails
     */
    public abstract String getMidiInputDeviceInfo(int devno) throws MidiConnectorException;

    /**
     * Return all Midi Device Props as String Array
     *
     * @return String[]
     */
    public abstract String[] getMidiInputDeviceInfos();

    /**
     * Add a listener to this connector
     *
     * @param mcl Listener reference
     */
    public abstract void addMidiConnectorInputListener(MidiConnectorListener mcl);

    /**
     * Remove a listener to this connector
     *
     * @param mcl Listener reference
     */
      public abstract void removeMidiConnectorInputListener(MidiConnectorListener mcl);

 /**
     * Notify the subscribed listener
     */
    public abstract void notifyInputListener();

    /**
     * Set input ack ms
     *
     * @param delay new ack delay in ms
     */
    public abstract void setInputAckDelay(int delay);







    /**
     * Returns number of midi out devices
     *
     * @return Number of installed midi out devices
     */
    public abstract int getMidiOutDeviceCount();

    /**
     * Is midi out device open ?
     *
     * @return true if open else false
     *
     * @exception MidiConnectorException if the query fails
     */
    public abstract boolean isMidiOutputDeviceOpen(int devno) throws MidiConnectorException;

    /**
     * Send midi out short message
     *
     * @param status Status
     * @param data1 Data 1
     * @param data2 Data 2
     */
      public abstract void writeMidiData(int status,int data1,int data2);

      /**
       * Long counterpart of writeMidiData. The message is passed as ints, the same element type
       * that getLongMidiData returns, and no checked exception is declared.
       */
      public abstract void writeLongMidiData(int[] data);

    /**
     * Send patch(es) to midi device
     *
     * @param fromp starting from this patch number
     * @param top up to this patch number, inclusive
     * @param extern patches of the extern half (48-95) ?
     * @param multi multi patches ? else single patches
     */
    public abstract void sendPatches(int fromp, int top, boolean extern, boolean multi);

    /**
     * Send selected patch to midi device
     *
     * @param p index of patch to send
     * @param extern patch of the extern half (48-95) ?
     * @param multi multi patch ? else single patch
     */
    public abstract void sendPatch(int p, boolean extern, boolean multi);

    /**
     * Request patch(es) from midi device
     *
     * @param fromp starting from this patch number
     * @param top up to this patch number, inclusive
     * @param extern patches of the extern half (48-95) ?
     * @param multi multi patches ? else single patches
     */
      public abstract void requestSounds(int fromp, int top, boolean extern, boolean multi);

    /**
     * Request a single patch from midi device
     *
     * @param p index of patch to request
     * @param extern patch of the extern half (48-95) ?
     * @param multi multi patch ? else single patch
     */
    public abstract void requestSound(int p, boolean extern, boolean multi);

     /**
     * Returns String Info about midi out device
     *
     * @param devno Deviceposition of midi out device
     *
     * @return String info
     *
     * @exception MidiConnectorException if the query fails
     */
    public abstract String getMidiOutputDeviceInfo(int devno) throws MidiConnectorException;


     /**
     * Return all Midi Device Props as String Array
     *
     * @return String[]
     */
    public abstract String[] getMidiOutputDeviceInfos();

    /**
     * Add a listener to this connector
     *
     * @param mcl Listener reference
     */
      public abstract void addMidiConnectorOutputListener(MidiConnectorListener mcl);

    /**
     * Remove a listener to this connector
     *
     * @param mcl Listener reference
     */
      public abstract void removeMidiConnectorOutputListener(MidiConnectorListener mcl);

    /**
     * Notify the subscribed listener
     */
      public abstract void notifyOutputListener();

    /**
     * Set out ack ms
     *
     * @param delay new ack delay in ms
     */
      public abstract void setOutputAckDelay(int delay);





    /**
     * return the short name of this connector
     *
     * @return The name as string
     */
    public abstract String getName();



    /**
     * Set a catching  Listener
     *
     * @param spl pass your sysex_on_hand listeners reference here
     */
    public abstract void setSysexListener(MidiConnectorListener spl);

    /**
     * reset the sysex listener
     *
     */
    public abstract void resetSysexListener();







    /**
     * Like sharedLibLoaded below, this declares no exception, so callers can query it without a
     * try block.
     */
    public abstract int getSharedLibVersion();

    public abstract boolean sharedLibLoaded();



    /**
     * Set a short midi message  listener
     *
     * @param spl pass your short message listeners reference here
     */
      public abstract void setShortMidiMessageListener(ShortMidiMessageListener spl);

    /**
     * reset the short midi message listener
     *
     */
    public abstract void resetShortMidiMessageListener();




    }
