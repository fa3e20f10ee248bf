/*
 * Bridges the editor and the K5 over javax.sound.midi. loadConnector sorts the system's devices
 * into input and output lists, and openDevices opens one of each by index, wiring the input's
 * transmitter to an InputReceiver. Outgoing short and sysex messages go through send to the output
 * receiver, and the output listeners are told afterwards. On the input side, putPatch writes a
 * whole patch dump into the card and wakes a requestSound call blocked on requestLock for that
 * patch; short messages are packed into lastShort and passed on. loadConnector must run before
 * openDevices, because both device lists start empty.
 */
package org.elritor.conn;

import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.SysexMessage;
import javax.sound.midi.Transmitter;

import org.elritor.ControlCenter;
import org.elritor.data.Card;
import org.elritor.mgr.NoPatchProcessor;

/**
 * The MidiConnector of the K5, written on javax.sound.midi, the JDK's own MIDI system.
 * Inputs are the MIDI ports with transmitters, outputs those with receivers; sequencers and
 * synthesizers are left out. A one-patch dump that arrives is put into the card; any other sysex
 * goes to the sysex listener and to the NoPatchProcessor of the ControlCenter.
 */
public class QdosConnector extends MidiConnector implements ConnectorConst {

    private final static int version = 20261217;

    /**
     * K5 header, MIDI channel 1: F0 40 00 ff 00 02, with ff 00 for a request and 20 for a dump.
     */
    private final static int[] DUMPHEADER = {0xf0, 0x40, 0x00, 0x20, 0x00, 0x02};

    /**
     * Destination of received dumps and source of sent ones; after setCard, dumps arriving from
     * then on go to the new card.
     */
    private Card card;

    /**
     * Filled by loadConnector and empty before it; every device number taken by openDevices and
     * the info getters is an index into one of these arrays.
     */
    private MidiDevice.Info[] inInfos = new MidiDevice.Info[0];
    private MidiDevice.Info[] outInfos = new MidiDevice.Info[0];
    private boolean loaded = false;

    /**
     * Null while nothing is open; closeDevices returns all six fields to null and -1, and the
     * numbers are set only once both devices have opened.
     */
    private MidiDevice inDevice = null;
    private MidiDevice outDevice = null;
    private Transmitter transmitter = null;
    private Receiver receiver = null;
    private int inDevNo = -1;
    private int outDevNo = -1;

    private Vector inputListeners = new Vector();
    private Vector outputListeners = new Vector();
    private MidiConnectorListener sysexListener = null;
    private ShortMidiMessageListener shortListener = null;

    /**
     * Status in bits 0-7, data1 in 8-15, data2 in 16-23: status 0x90 with 60 and 100 gives
     * 0x643C90.
     */
    private int lastShort = 0;
    private int[] lastLong = new int[0];

    /**
     * ms to wait for the dump that answers a request
     */
    private int inputAckDelay = 2000;
    /**
     * ms to pause after each patch that sendPatches sends
     */
    private int outputAckDelay = 20;

    /**
     * The patch a request waits for: kind (0 single, 1 multi) and number; answered once its dump
     * is in the card.
     */
    private Object requestLock = new Object();
    private int pendingKind = -1;
    private int pendingPatch = -1;
    private boolean answered = false;

    public QdosConnector(Card card) {
        super(card);
        this.card = card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    public void loadConnector() throws MidiConnectorException {
        Vector ins = new Vector();
        Vector outs = new Vector();
        MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();
        for (int j = 0; j < infos.length; j++) {
            MidiDevice dev;
            try {
                dev = MidiSystem.getMidiDevice(infos[j]);
            } catch (MidiUnavailableException mue) {
                // A device the system cannot hand out is only reported; the scan goes on with the
                // next.
                System.out.println("unavailable: " + infos[j]);
                continue;
            }
            if (dev instanceof Sequencer || dev instanceof Synthesizer) {
                continue;
            }
            // getMaxTransmitters and getMaxReceivers give -1 for unlimited, so any nonzero count
            // qualifies, and a port with both lands in both lists.
            if (dev.getMaxTransmitters() != 0) {
                ins.add(infos[j]);
            }
            if (dev.getMaxReceivers() != 0) {
                outs.add(infos[j]);
            }
        }
        inInfos = (MidiDevice.Info[]) ins.toArray(new MidiDevice.Info[ins.size()]);
        outInfos = (MidiDevice.Info[]) outs.toArray(new MidiDevice.Info[outs.size()]);
        loaded = true;
    }

    /**
     * A failure while closing is only printed, and loaded is cleared either way.
     */
    public void finalizeConnector() {
        try {
            closeDevices();
        } catch (MidiConnectorException mce) {
            System.out.println(mce);
        }
        loaded = false;
    }

    /**
     * Sends one Active Sensing message when active is true.
     */
    public void notifyActiveSense(boolean active) throws MidiConnectorException {
        // The check comes before the flag, so even notifyActiveSense(false) throws when no output
        // is open.
        if (receiver == null) {
            throw new MidiConnectorException("no midi out device open");
        }
        if (active) {
            writeMidiData(ShortMessage.ACTIVE_SENSING, 0, 0);
        }
    }

    public void openDevices(int inDev, int outDev) throws MidiConnectorException {
        // Indexes count from 0 in inInfos and outInfos, one below their place in the names list
        // that starts with NULL.
        if (inDev < 0 || inDev >= inInfos.length || outDev < 0 || outDev >= outInfos.length) {
            throw new MidiConnectorException("no such midi device: " + inDev + ":" + outDev);
        }
        try {
            inDevice = MidiSystem.getMidiDevice(inInfos[inDev]);
            inDevice.open();
            transmitter = inDevice.getTransmitter();
            transmitter.setReceiver(new InputReceiver());
            outDevice = MidiSystem.getMidiDevice(outInfos[outDev]);
            outDevice.open();
            receiver = outDevice.getReceiver();
        } catch (MidiUnavailableException mue) {
            closeDevices();
            throw new MidiConnectorException("could not open midi devices: " + mue.getMessage());
        }
        inDevNo = inDev;
        outDevNo = outDev;
    }

    public void closeDevices() throws MidiConnectorException {
        if (transmitter != null) {
            transmitter.close();
        }
        if (receiver != null) {
            receiver.close();
        }
        if (inDevice != null) {
            inDevice.close();
        }
        // One device serving as both input and output is closed only once.
        if (outDevice != null && outDevice != inDevice) {
            outDevice.close();
        }
        transmitter = null;
        receiver = null;
        inDevice = null;
        outDevice = null;
        inDevNo = -1;
        outDevNo = -1;
    }

    public int getInputDeviceNo() {
        return inDevNo;
    }

    public int getOutputDeviceNo() {
        return outDevNo;
    }

    public int getMidiInDeviceCount() {
        return inInfos.length;
    }

    public boolean isMidiInputDeviceOpen(int devno) throws MidiConnectorException {
        return devno == inDevNo && inDevice != null && inDevice.isOpen();
    }

    public int getMidiData() {
        return lastShort;
    }

    public int[] getLongMidiData() {
        return lastLong;
    }

    public String getMidiInputDeviceInfo(int devno) throws MidiConnectorException {
        return getDeviceInfo(inInfos, devno);
    }

    private String getDeviceInfo(MidiDevice.Info[] infos, int devno) throws MidiConnectorException {
        if (devno < 0 || devno >= infos.length) {
            throw new MidiConnectorException("no such midi device: " + devno);
        }
        return infos[devno].getName() + " : " + infos[devno].getDescription();
    }

    /**
     * "NULL" first, for no device, then one name per port.
     */
    public String[] getMidiInputDeviceInfos() {
        return getDeviceNames(inInfos);
    }

    private String[] getDeviceNames(MidiDevice.Info[] infos) {
        // One more slot than ports: with ports A and B the result is NULL, A, B, so entry i stands
        // for device i-1.
        String[] names = new String[infos.length + 1];
        names[0] = "NULL";
        for (int j = 0; j < infos.length; j++) {
            names[j + 1] = infos[j].getName();
        }
        return names;
    }

    public void addMidiConnectorInputListener(MidiConnectorListener mcl) {
        inputListeners.add(mcl);
    }

    public void removeMidiConnectorInputListener(MidiConnectorListener mcl) {
        inputListeners.remove(mcl);
    }

    public void notifyInputListener() {
        // InputReceiver calls this for each short message, so listeners run on the input device's
        // thread.
        for (int j = 0; j < inputListeners.size(); j++) {
            ((MidiConnectorListener) inputListeners.get(j)).shortOnHand();
        }
    }

    public void setInputAckDelay(int delay) {
        inputAckDelay = delay;
    }

    public int getMidiOutDeviceCount() {
        return outInfos.length;
    }

    public boolean isMidiOutputDeviceOpen(int devno) throws MidiConnectorException {
        return devno == outDevNo && outDevice != null && outDevice.isOpen();
    }

    public void writeMidiData(int status, int data1, int data2) {
        try {
            // ShortMessage rejects a status or data byte out of range with
            // InvalidMidiDataException; that is printed and nothing is sent.
            send(new ShortMessage(status, data1, data2));
        } catch (InvalidMidiDataException imde) {
            System.out.println(imde);
        }
    }

    public void writeLongMidiData(int[] data) {
        byte[] msg = new byte[data.length];
        for (int j = 0; j < data.length; j++) {
            msg[j] = (byte) data[j];
        }
        try {
            // SysexMessage needs F0 or F7 as its first byte; otherwise the message is printed and
            // dropped.
            send(new SysexMessage(msg, msg.length));
        } catch (InvalidMidiDataException imde) {
            System.out.println(imde);
        }
    }

    private void send(MidiMessage msg) {
        // Without an open output the message is dropped with a note, and the output listeners hear
        // nothing.
        if (receiver == null) {
            System.out.println("no midi out device open");
            return;
        }
        receiver.send(msg, -1);
        notifyOutputListener();
    }

    public void sendPatches(int fromp, int top, boolean extern, boolean multi) {
        // Both ends inclusive: fromp 0, top 3 sends four patches, each followed by an
        // outputAckDelay pause, the last one too; an interrupt stops the rest.
        for (int p = fromp; p <= top; p++) {
            sendPatch(p, extern, multi);
            try {
                Thread.sleep(outputAckDelay);
            } catch (InterruptedException ie) {
                return;
            }
        }
    }

    /**
     * Sends a copy of the card row with the dump header in bytes 0-7 and F7 last.
     */
    public void sendPatch(int p, boolean extern, boolean multi) {
        byte[] row = multi ? card.getMulti(p) : card.getSingle(p);
        // msg is a new array, so writing the header below leaves the card's row bytes unchanged.
        int[] msg = new int[row.length];
        for (int j = 0; j < row.length; j++) {
            msg[j] = 0xff & row[j];
        }
        // The header copy covers bytes 0-5; bytes 6 and 7 then take kind and number, e.g. multi 5
        // gives 01 05.
        System.arraycopy(DUMPHEADER, 0, msg, 0, DUMPHEADER.length);
        msg[6] = multi ? 1 : 0;
        msg[7] = p;
        msg[msg.length - 1] = 0xf7;
        writeLongMidiData(msg);
    }

    public void requestSounds(int fromp, int top, boolean extern, boolean multi) {
        // Sequential: each request waits for its answer or its timeout, so ten unanswered patches
        // take about ten times inputAckDelay.
        for (int p = fromp; p <= top; p++) {
            requestSound(p, extern, multi);
        }
    }

    /**
     * Sends the request and waits, inputAckDelay ms at most, until the dump is in the card.
     */
    public void requestSound(int p, boolean extern, boolean multi) {
        // Setting the pending fields and sending happen under the lock, and putPatch needs that
        // lock to answer, so a fast reply waits until wait releases it instead of being missed.
        synchronized (requestLock) {
            pendingKind = multi ? 1 : 0;
            pendingPatch = p;
            answered = false;
            // Same as DUMPHEADER except byte 3, which is 00 here and 20 in a dump.
            writeLongMidiData(new int[]{0xf0, 0x40, 0x00, 0x00, 0x00, 0x02, pendingKind, p, 0xf7});
            long end = System.currentTimeMillis() + inputAckDelay;
            long now = System.currentTimeMillis();
            // Loops because wait can return early; the remaining time is recomputed, e.g. with
            // 2000 ms and a wake after 500 ms it waits 1500 more.
            while (!answered && now < end) {
                try {
                    requestLock.wait(end - now);
                } catch (InterruptedException ie) {
                    break;
                }
                now = System.currentTimeMillis();
            }
            if (!answered) {
                System.out.println("no answer for patch " + p + (multi ? " multi" : " single"));
            }
            // Cleared so that a late dump for this patch is still stored but marks nothing
            // answered.
            pendingPatch = -1;
        }
    }

    public String getMidiOutputDeviceInfo(int devno) throws MidiConnectorException {
        return getDeviceInfo(outInfos, devno);
    }

    public String[] getMidiOutputDeviceInfos() {
        return getDeviceNames(outInfos);
    }

    public void addMidiConnectorOutputListener(MidiConnectorListener mcl) {
        outputListeners.add(mcl);
    }

    public void removeMidiConnectorOutputListener(MidiConnectorListener mcl) {
        outputListeners.remove(mcl);
    }

    public void notifyOutputListener() {
        for (int j = 0; j < outputListeners.size(); j++) {
            ((MidiConnectorListener) outputListeners.get(j)).shortOnHand();
        }
    }

    public void setOutputAckDelay(int delay) {
        outputAckDelay = delay;
    }

    public String getName() {
        return "Qdos";
    }

    public void setSysexListener(MidiConnectorListener spl) {
        sysexListener = spl;
    }

    public void resetSysexListener() {
        sysexListener = null;
    }

    public int getSharedLibVersion() {
        return version;
    }

    public boolean sharedLibLoaded() {
        return loaded;
    }

    public void setShortMidiMessageListener(ShortMidiMessageListener spl) {
        shortListener = spl;
    }

    public void resetShortMidiMessageListener() {
        shortListener = null;
    }

    /**
     * @return true for a whole one-patch dump of the K5: 993 bytes a single, 361 a multi
     */
    private boolean isPatchDump(byte[] data) {
        // The length test comes first so that byte 7 can be read; the number is compared unsigned
        // against MAXSOUNDS.
        if (data.length < 9 || (0xff & data[data.length - 1]) != 0xf7 || (0xff & data[7]) >= MAXSOUNDS) {
            return false;
        }
        for (int j = 0; j < DUMPHEADER.length; j++) {
            if ((0xff & data[j]) != DUMPHEADER[j]) {
                return false;
            }
        }
        // Kind and length must agree: a kind-0 message of multi length is no dump and goes on to
        // the listeners.
        return (data[6] == 0 && data.length == SINGLESOUNDLENGTH) || (data[6] == 1 && data.length == MULTISOUNDLENGTH);
    }

    /**
     * Puts a dump into the card, tells the input listeners and releases a request waiting for it.
     */
    private void putPatch(byte[] data) {
        int pp = data[7];
        boolean multi = data[6] == 1;
        if (multi) {
            card.putMulti(data, pp);
        } else {
            card.putSingle(data, pp);
        }
        // Listeners hear of the patch before a waiting request is released, on the input device's
        // thread.
        for (int j = 0; j < inputListeners.size(); j++) {
            ((MidiConnectorListener) inputListeners.get(j)).patchOnHand(pp, true, multi);
        }
        synchronized (requestLock) {
            // Both number and kind must match: single 5 does not answer a request for multi 5.
            if (pp == pendingPatch && data[6] == pendingKind) {
                answered = true;
                requestLock.notifyAll();
            }
        }
    }

    /**
     * Receives what the midi in device sends, on that device's thread.
     */
    class InputReceiver implements Receiver {

        /**
         * Dumps stop here, so the sysex listener and NoPatchProcessor see only other sysex;
         * message types other than sysex and short are ignored.
         */
        public void send(MidiMessage msg, long timeStamp) {
            byte[] data = msg.getMessage();
            if (msg instanceof SysexMessage) {
                lastLong = new int[data.length];
                for (int j = 0; j < data.length; j++) {
                    lastLong[j] = 0xff & data[j];
                }
                if (isPatchDump(data)) {
                    putPatch(data);
                    return;
                }
                if (sysexListener != null) {
                    sysexListener.sysexOnHand(data, data.length, 0);
                }
                // Fetched for each message, so a NoPatchProcessor set later is used; null means
                // none.
                NoPatchProcessor npp = ControlCenter.getInstance().getNpp();
                if (npp != null) {
                    npp.setSysex(data, 0, data.length);
                }
            } else if (msg instanceof ShortMessage) {
                ShortMessage sm = (ShortMessage) msg;
                lastShort = sm.getStatus() | (sm.getData1() << 8) | (sm.getData2() << 16);
                if (shortListener != null) {
                    // The timestamp is narrowed to int, and each value is cast to a signed byte,
                    // so values above 127 arrive negative.
                    shortListener.out((int) timeStamp, (byte) sm.getStatus(), (byte) sm.getData1(), (byte) sm.getData2());
                }
                notifyInputListener();
            }
        }

        /**
         * Nothing to release here; closeDevices closes the transmitter that feeds this receiver.
         */
        public void close() {
        }
    }
}
