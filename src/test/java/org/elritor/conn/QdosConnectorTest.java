/*
 * Tests the MIDI connector that the shared fixture holds: refusing bad device numbers, and sending
 * single and multi patches and a bank half that come back on request. Each test gives the
 * connector its own fresh Card, and afterwards closes the devices and puts the fixture's card
 * back, so no test sees another's patch data. The round-trip tests blank the card between sending
 * and requesting, so the asserted names can only have come back through the opened devices.
 */
package org.elritor.conn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.elritor.ControlCenterFixture;
import org.elritor.data.Card;
import org.elritor.data.bank.Bank;
import org.elritor.data.bank.BankMulti;
import org.elritor.data.bank.BankSingle;
import org.elritor.data.patch.Patch;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The connector ControlCenter loads, with the devices opened as MainFrame opens them (setting
 * index - 1) and a card set as a BankView sets its own.
 */
public class QdosConnectorTest {

    /**
     * Shared with the fixture, not owned here, which is why close() must leave it as it was found.
     */
    private MidiConnector con;
    private Card card;

    @Before
    public void openStandIn() throws Exception {
        con = ControlCenterFixture.get().getConnector();
        // The connector writes received dumps into whichever card is set, so the requests below
        // fill this card and not the fixture's.
        card = new Card();
        con.setCard(card);
    }

    @After
    public void close() throws Exception {
        // Devices are closed before the fixture's card is restored, so nothing arriving late lands
        // in that card.
        con.closeDevices();
        con.setCard(ControlCenterFixture.get().getCard());
    }

    private void openK5() throws Exception {
        String[] ins = con.getMidiInputDeviceInfos();
        String[] outs = con.getMidiOutputDeviceInfos();
        // The input list starts with a "NULL" entry, so each list index is one above the
        // connector's device number; if the K5 entry sits at index 3, openDevices gets 2 and
        // getInputDeviceNo returns 2.
        assertEquals("NULL", ins[0]);
        int in = java.util.Arrays.asList(ins).indexOf("K5 stand-in");
        int out = java.util.Arrays.asList(outs).indexOf("K5 stand-in");
        // Greater than zero rules out both a missing entry (-1) and the "NULL" slot at index 0.
        assertTrue(in > 0 && out > 0);
        con.openDevices(in - 1, out - 1);
        assertEquals(in - 1, con.getInputDeviceNo());
        assertTrue(con.isMidiOutputDeviceOpen(out - 1));
    }

    @Test
    public void badDeviceNumberCannotOpen() {
        // One number below the valid range and one just past its end, since numbers run from 0 to
        // count - 1.
        int[] bad = { -1, con.getMidiInDeviceCount() };
        for (int j = 0; j < bad.length; j++) {
            try {
                con.openDevices(bad[j], 0);
                fail("device " + bad[j] + " opened");
            } catch (MidiConnectorException expected) {
            }
            // A refused open records no input device, which the connector reports as -1.
            assertEquals(-1, con.getInputDeviceNo());
        }
    }

    @Test
    public void sentPatchesComeBackOnRequest() throws Exception {
        openK5();
        Bank singles = new BankSingle(card);
        Bank multis = new BankMulti(card);
        singles.getPatch(5).setPatchname("ROUNDTRP");
        multis.getPatch(60).setPatchname("COMBI");
        // The bytes are copied before clearCard blanks the card, so the later comparison is
        // against what was actually sent.
        byte[] sent = (byte[]) card.getSingle(5).clone();
        con.sendPatch(5, false, false);
        con.sendPatch(60, true, true);

        card.clearCard();
        // Blanking first proves that the names asserted below came back from the device.
        assertEquals(Patch.INVALIDPATCHNAME, singles.getPatch(5).getPatchname());

        con.requestSound(5, false, false);
        con.requestSound(60, true, true);
        assertEquals("ROUNDTRP", singles.getPatch(5).getPatchname());
        assertArrayEquals(sent, card.getSingle(5));
        // Names come back padded to eight characters: "COMBI" plus three spaces, while "ROUNDTRP"
        // already fills all eight.
        assertEquals("COMBI   ", multis.getPatch(60).getPatchname());
    }

    @Test
    public void sentBankHalfComesBackOnRequest() throws Exception {
        openK5();
        Bank singles = new BankSingle(card);
        for (int p = 48; p < 96; p++) {
            singles.getPatch(p).setPatchname("EXT" + p);
        }
        // Both ends are inclusive: 48 to 95 is the 48 slots of the second half.
        con.sendPatches(48, 95, true, false);
        card.clearCard();

        con.requestSounds(48, 95, true, false);
        assertEquals("EXT48   ", singles.getPatch(48).getPatchname());
        assertEquals("EXT95   ", singles.getPatch(95).getPatchname());
        // Slot 47 lies outside the requested range, so it stays blank.
        assertEquals(Patch.INVALIDPATCHNAME, singles.getPatch(47).getPatchname());
    }
}
