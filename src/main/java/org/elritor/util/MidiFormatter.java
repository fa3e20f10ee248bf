package org.elritor.util;

/**
 * This class receives part of a midi message and read received values into a string 
 * for a handy display
 */
public class MidiFormatter{

	// Display prefixes for the message types
	public final static String NOTE_ON_STRING = "On  ";
	public final static String NOTE_OFF_STRING = "Off ";
	public final static String VELOCITY_STRING = "-";
	public final static String CHANNEL_STRING = "Ch  ";
	public final static String CONTROLLER_STRING = "Ctl ";
	public final static String PROGRAM_STRING = "Pgm ";
	public final static String PITCH_STRING = "Pch ";
	public final static String AFTERTOUCH_STRING = "At  ";
	public final static String UNKNOWN_STRING = "??  ";

	// MIDI Commands
	public final static int CONTINUE = 0xFB;
	public final static int NOTE_OFF = 0x80;
	public final static int NOTE_ON = 0x90;
	public final static int POLY_AFTERTOUCH = 0xA0;
	public final static int CONTROL_CHANGE = 0xB0;
	public final static int PROGRAM_CHANGE = 0xC0;
	public final static int CHANNEL_AFTERTOUCH = 0xD0;
	public final static int PITCH_BEND = 0xE0;
	public final static int EXCLUSIVE_START = 0xF0;
	public final static int MIDI_TIME_CODE = 0xF1;
	public final static int SONG_POSITION_POINTER = 0xF2;
	public final static int SONG_SELECT = 0xF3;
	public final static int TUNE_REQUEST = 0xF6;
	public final static int EXCLUSIVE_END = 0xF7;
	public final static int TIMING_CLOCK = 0xF8;
	public final static int START = 0xFA;
	public final static int STOP = 0xFC;
	public final static int ACTIVE_SENSING = 0xFE;
	public final static int SYSTEM_RESET = 0xFF;
	
	/**
	 * Receives three ints from a short midi message and returns special formatted String representation 
	 * @param aOne
	 * @param aTwo
	 * @param aThree
	 * @return String
	 */
	public synchronized static String getFormattedShortMidi(int aOne,int aTwo,int aThree) {
				
		// Masking keeps a sign-extended byte to two hex digits; the check below pads single
		// digits, so 0x5 becomes "05".
		String one = 	Integer.toHexString(0xff & aOne);  // Mask out the sign bits 
		if ( one.length() == 1 ) { one = "0" +one;} ;
		String two = 	Integer.toHexString (0xff & aTwo);
		if ( two.length() == 1 ) { two = "0" +two;} ;
		String three =  Integer.toHexString (0xff & aThree);
		if ( three.length() == 1 ) { three = "0" +three;} ;

		StringBuffer sb = new StringBuffer(100);
		// The switch compares the command nibble of the status, so 0x80, 0x90, 0xB0, 0xC0, 0xD0
		// and 0xE0 on any channel get a named prefix; 0x91 prints as a note on.
		switch( 0xf0 & aOne ) {
			case MidiFormatter.NOTE_OFF:    //0x80
				sb.append(MidiFormatter.NOTE_OFF_STRING);
				sb.append(two);  // Note
				sb.append(MidiFormatter.VELOCITY_STRING);
				sb.append(three);  // velocity
				break;
			case MidiFormatter.NOTE_ON:    //0x90
				sb.append(MidiFormatter.NOTE_ON_STRING); //Write status name
				sb.append(two);  // Note
				sb.append(MidiFormatter.VELOCITY_STRING);
				sb.append(three);  // velocity
			    break;
			case MidiFormatter.CONTROL_CHANGE: //0xB0
				// Data values 120 and up are channel mode messages, so they get the channel prefix
				// instead.
				sb.append( (aTwo < 120) ? MidiFormatter.CONTROLLER_STRING : MidiFormatter.CHANNEL_STRING);     //Write status name
				sb.append(two);  // Controller
				sb.append(MidiFormatter.VELOCITY_STRING);
				sb.append(three);  // data
			    break;
			case MidiFormatter.PROGRAM_CHANGE: //0xC0
				sb.append(MidiFormatter.PROGRAM_STRING); //Write status name
				sb.append(two);  // one = virtual patch
				sb.append(MidiFormatter.VELOCITY_STRING);
				sb.append(three);  // data (two = patch)
			    break;
			case MidiFormatter.CHANNEL_AFTERTOUCH: //0xD0
				sb.append(MidiFormatter.AFTERTOUCH_STRING); //Write status name
				sb.append(two);
				sb.append(MidiFormatter.VELOCITY_STRING);
				sb.append(three);
				break;
			case MidiFormatter.PITCH_BEND: //0xE0
				sb.append(MidiFormatter.PITCH_STRING); //Write status name 
				sb.append(two);
				sb.append(MidiFormatter.VELOCITY_STRING);
				sb.append(three);
				break;
			// Statuses without a case, including 0xA0, print all three bytes.
			default:
				sb.append(MidiFormatter.UNKNOWN_STRING);
				sb.append(one);
				sb.append(MidiFormatter.VELOCITY_STRING);
				sb.append(two);
				sb.append(MidiFormatter.VELOCITY_STRING);
				sb.append(three);
				break;
			}
		return sb.toString();
	}

}
