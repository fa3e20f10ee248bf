/*
 * STAND-IN, not part of the program: a plain stand-in for the K5 synthesizer, seen through
 * javax.sound.midi as one MIDI port that is both an input (transmitters) and an output
 * (receivers). It holds 96 singles and 96 multis, each starting as a one-patch dump with zero
 * data. It answers a one-patch request, from its own thread, with the dump of the patch it holds,
 * and stores a one-patch dump that it receives as that patch. While it is open and the program
 * runs on a terminal, each line of hex bytes typed there is transmitted as if played on the
 * synthesizer.
 */
package k5;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;
import javax.sound.midi.Transmitter;

public class K5StandIn implements MidiDevice {

    public static final MidiDevice.Info INFO = new MidiDevice.Info("K5 stand-in", "stubs",
            "stand-in for the K5 synthesizer", "1.0") {
    };

    private static final int SOUNDS = 96;
    private static final int[] LENGTHS = { 993, 361 };

    private static K5StandIn instance;

    /**
     * memory[0] the singles, memory[1] the multis
     */
    private final byte[][][] memory = new byte[2][SOUNDS][];
    private final Vector transmitters = new Vector();
    private final Vector receivers = new Vector();
    private boolean open = false;
    private boolean consoleRead = false;

    public static synchronized K5StandIn getInstance() {
        if (instance == null) {
            instance = new K5StandIn();
        }
        return instance;
    }

    private K5StandIn() {
        for (int kind = 0; kind < 2; kind++) {
            for (int p = 0; p < SOUNDS; p++) {
                byte[] dump = new byte[LENGTHS[kind]];
                byte[] header = { (byte) 0xf0, 0x40, 0x00, 0x20, 0x00, 0x02, (byte) kind, (byte) p };
                System.arraycopy(header, 0, dump, 0, header.length);
                dump[dump.length - 1] = (byte) 0xf7;
                memory[kind][p] = dump;
            }
        }
    }

    public Info getDeviceInfo() {
        return INFO;
    }

    public synchronized void open() {
        open = true;
        if (!consoleRead && System.console() != null) {
            consoleRead = true;
            Thread reader = new Thread("K5 stand-in keys") {
                public void run() {
                    readConsole();
                }
            };
            reader.setDaemon(true);
            reader.start();
        }
    }

    public synchronized void close() {
        open = false;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public long getMicrosecondPosition() {
        return -1;
    }

    public int getMaxReceivers() {
        return -1;
    }

    public int getMaxTransmitters() {
        return -1;
    }

    public Receiver getReceiver() {
        Receiver r = new Receiver() {
            public void send(MidiMessage msg, long timeStamp) {
                receive(msg.getMessage());
            }

            public void close() {
                receivers.remove(this);
            }
        };
        receivers.add(r);
        return r;
    }

    public List getReceivers() {
        return new Vector(receivers);
    }

    public Transmitter getTransmitter() {
        Transmitter t = new Transmitter() {
            private Receiver receiver;

            public void setReceiver(Receiver receiver) {
                this.receiver = receiver;
            }

            public Receiver getReceiver() {
                return receiver;
            }

            public void close() {
                transmitters.remove(this);
            }
        };
        transmitters.add(t);
        return t;
    }

    public List getTransmitters() {
        return new Vector(transmitters);
    }

    /**
     * A one-patch request (F0 40 00 00 00 02 kk pp F7) is answered from a thread of its own; a
     * one-patch dump (F0 40 00 20 00 02 kk pp data F7) of the right length is stored.
     */
    private void receive(byte[] msg) {
        if (!isOpen() || msg.length < 9 || (0xff & msg[0]) != 0xf0 || msg[1] != 0x40 || msg[2] != 0
                || msg[4] != 0 || msg[5] != 2) {
            return;
        }
        int kind = msg[6];
        int p = 0xff & msg[7];
        if (kind < 0 || kind > 1 || p >= SOUNDS) {
            return;
        }
        if (msg[3] == 0x00 && msg.length == 9) {
            final byte[] dump;
            synchronized (this) {
                dump = (byte[]) memory[kind][p].clone();
            }
            new Thread("K5 stand-in answer") {
                public void run() {
                    transmit(dump);
                }
            }.start();
        } else if (msg[3] == 0x20 && msg.length == LENGTHS[kind]) {
            synchronized (this) {
                memory[kind][p] = (byte[]) msg.clone();
            }
        }
    }

    /**
     * Sends the bytes to the receivers of all transmitters, as a sysex when they start with F0.
     */
    private void transmit(byte[] bytes) {
        if (!isOpen()) {
            return;
        }
        MidiMessage msg;
        try {
            if ((0xff & bytes[0]) == 0xf0) {
                msg = new SysexMessage(bytes, bytes.length);
            } else {
                msg = new ShortMessage(0xff & bytes[0], bytes.length > 1 ? bytes[1] : 0,
                        bytes.length > 2 ? bytes[2] : 0);
            }
        } catch (InvalidMidiDataException imde) {
            System.err.println("K5 stand-in: " + imde.getMessage());
            return;
        }
        Object[] ts = transmitters.toArray();
        for (int j = 0; j < ts.length; j++) {
            Receiver r = ((Transmitter) ts[j]).getReceiver();
            if (r != null) {
                r.send(msg, -1);
            }
        }
    }

    /**
     * Each typed line of hex bytes, such as "90 3c 40", is transmitted while the device is open.
     */
    private void readConsole() {
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        try {
            String line;
            while ((line = br.readLine()) != null) {
                StringTokenizer st = new StringTokenizer(line);
                byte[] bytes = new byte[st.countTokens()];
                try {
                    for (int j = 0; j < bytes.length; j++) {
                        bytes[j] = (byte) Integer.parseInt(st.nextToken(), 16);
                    }
                } catch (NumberFormatException nfe) {
                    System.err.println("K5 stand-in: not hex: " + line);
                    continue;
                }
                if (bytes.length > 0) {
                    transmit(bytes);
                }
            }
        } catch (IOException ioe) {
            System.err.println("K5 stand-in: " + ioe.getMessage());
        }
    }
}
