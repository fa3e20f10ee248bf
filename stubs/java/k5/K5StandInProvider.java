/*
 * STAND-IN, not part of the program: offers the K5 stand-in (K5StandIn) to javax.sound.midi, so
 * that the librarian's QdosConnector finds it as an ordinary MIDI port. Registered in
 * stubs/resources/META-INF/services.
 */
package k5;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.spi.MidiDeviceProvider;

public class K5StandInProvider extends MidiDeviceProvider {

    public MidiDevice.Info[] getDeviceInfo() {
        return new MidiDevice.Info[] { K5StandIn.INFO };
    }

    public MidiDevice getDevice(MidiDevice.Info info) {
        if (info != K5StandIn.INFO) {
            throw new IllegalArgumentException("not the K5 stand-in: " + info);
        }
        return K5StandIn.getInstance();
    }
}
