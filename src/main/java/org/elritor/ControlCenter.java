/*
 * Starts the application: main builds a ControlCenter, whose constructor mutes the Out console
 * stream, installs it as System.out and exits if the Java version is older than 1.3. init then
 * builds the action registry, starts the NoPatchProcessor and loads the MIDI connector, passing
 * its device names to SettingData. main next creates the ActionHandler, builds the MainFrame from
 * the controller's connector, processor and card, and registers the window-navigation and
 * close-all actions as the extra ones used while several frames are open. The static _instance
 * makes the most recently built controller reachable through getInstance.
 */
package org.elritor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.elritor.actions.ActionDispenser;
import org.elritor.actions.ActionHandler;
import org.elritor.conn.MidiConnector;
import org.elritor.conn.MidiConnectorException;
import org.elritor.conn.QdosConnector;
import org.elritor.data.Card;
import org.elritor.data.patch.SpotFactory;
import org.elritor.data.util.SettingData;
import org.elritor.mgr.NoPatchProcessor;
import org.elritor.ui.frame.MainFrame;
import org.elritor.util.Aux;
import org.elritor.util.Basket;

public class ControlCenter implements ActionListener
{

    private MidiConnector con;
    private NoPatchProcessor npp = null;
    private SpotFactory sf;
    private Card k5BaseCard;
    private static ControlCenter _instance = null;
    private JFrame main = null;
    private Thread reqT = null;
    /**
     * Starts true, so the constructor switches Out off and standard output prints vanish;
     * System.err is not routed through Out and still shows.
     */
    private boolean off= true;

    private final static int version = 20030604;

    // normal constructor
    public ControlCenter()
    {
        k5BaseCard = new Card();
        if (off) {
            Out.switchOff();
        }
        // Out wraps the stream that was System.out when Out loaded, so installing it as System.out
        // does not make it write into itself.
        System.setOut(Out.out);
        String vers = System.getProperty("java.version");
        System.out.println("Java Version:" + vers);
        // This is a plain string comparison: for example "1.2.2" sorts before "1.3", so the user
        // is warned and the VM exits with status -1.
        if ( vers.compareTo("1.3") < 0 ) {
            JOptionPane.showMessageDialog(null, vers +
                                       " is an incompatible JAVA version! Use Version 1.3 or higher");
            System.exit(-1);
        }
        _instance = this;
    }


    public void init() {
        ActionDispenser.getInstance();
        npp = new NoPatchProcessor();
        npp.start();

        // These placeholders go to SettingData when the connector cannot be loaded, so settings
        // still get two input and two output entries.
        String[] inputs = new String[] { "NULL", "NULL" };
        String[] outputs = new String[] { "NULL", "NULL" };
        con = new QdosConnector(k5BaseCard);
        boolean failed = true;
        try {
            con.loadConnector();
            failed = false;
        } catch (MidiConnectorException mce) {
            System.err.println("something is going wrong during open input");
        } catch (Throwable ice) {
            System.err.println("could not load connector");
        }
        if (!failed) {
            inputs = con.getMidiInputDeviceInfos();
            outputs = con.getMidiOutputDeviceInfos();
        }

        SettingData.createInstance(inputs, outputs);
        System.out.println("free:" + Runtime.getRuntime().freeMemory());
        System.out.println("VM total mem:" + Runtime.getRuntime().totalMemory());


        sf = SpotFactory.getInstance();
    }

	protected void finalize() {
		k5BaseCard = null;
		Basket b = Basket.getInstance();
		b.releaseAll();
        System.out.println("& ControlCenter vanishes  & ");

	}

    public void actionPerformed(ActionEvent actionEvent)
    {
        System.out.println("Control Center reports ocurred Action:" + actionEvent.toString() );

    }

    public static ControlCenter getInstance() {
        return _instance;
    }

    public MidiConnector getConnector() {
        return con;
    }

    public NoPatchProcessor getNpp() {
        return npp;
    }

    public Card getCard() {
        return k5BaseCard;
    }

    public JFrame getMain() {
        return main;
    }

    public void setMain(JFrame main) {
        this.main = main;
    }

    private Vector multipleActions;
    private String[][] actArr = {  { "WINDOW", "Next"}
                              , { "WINDOW", "Previous"}
                              , { "FILE", "Close All"}};

    /**
     * Looks up the three actions named in actArr and returns them in a new Vector that replaces
     * the earlier list; an unknown section leaves a null entry.
     */
    public List utilizeMultipleActions() {
        multipleActions = new Vector();
        for(int j = 0; j < actArr.length; j++) {
            multipleActions.add(ActionDispenser.getInstance().getElritorAction(actArr[j][0], actArr[j][1]));
        }

        return multipleActions;
    }


    public static void main(String []args)
    {

        System.out.println("starting......");

        ControlCenter k5 = new ControlCenter();
        k5.init();

        // The handler must exist before setMain and addMultipleActions below reach it through
        // getInstance.
        ActionHandler.createInstance();


        MainFrame frame = new MainFrame(k5, k5.getConnector(), k5.getNpp(), k5.getCard());
        k5.setMain(frame);
        // setMain resets the handler's listener set, so it has to run before any frame registers
        // as a listener.
        ActionHandler.getInstance().setMain(frame);
        // These actions are forced on whenever more than one listener is registered with the
        // handler.
        ActionHandler.getInstance().addMultipleActions(k5.utilizeMultipleActions());

        frame.setVisible(true) ;
        if (!SettingData.getInstance().isWarning()) {
            JOptionPane.showMessageDialog(frame, Aux.LicenseTextAlpha);
        }
		k5.startUrl();
        System.out.println("....started");


    }

    public int getVersion() {
        return version;
    }

    public Thread getReqT() {
        return reqT;
    }

    public void setReqT(Thread reqT) {
        this.reqT = reqT;
    }

	/**
	* Prints where some resources are found by the system class loader.
	*/
	public void startUrl() {
		// Each lookup prints null when the resource is not on the system class path.
		String val = " > " + ClassLoader.getSystemClassLoader().getResource ("kfuenfcon.dll");
		System.out.println(val);

		val = " > " + ClassLoader.getSystemClassLoader().getResource ("jlfgr-1_0.jar");
		System.out.println(val);
		val = " > " + ClassLoader.getSystemClassLoader().getResource ("singleinfo.txt");
		System.out.println(val);

		val = " ???????????????????? : " + ClassLoader.getSystemResource ("org/elritor/ControlCenter.class");
		System.out.println(val);
	}

}
