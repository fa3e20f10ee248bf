/*
 * Lets the user choose which sounds to request: a type (single, multi), a location (intern,
 * extern), then Request or Cancel. Each checkbox's item listener mirrors its state into a boolean
 * field. Request and Cancel set the request flag and close the dialog, so a caller shows the
 * dialog and afterwards reads isRequest and the four type and location flags. The checkboxes do
 * not exclude each other, so both, one or neither box of a pair may be set. The setters change
 * only the fields, not the checkboxes.
 */
package org.elritor.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SoundRequester extends JDialog
{
   /**
    * These flags start false, matching the initially unticked checkboxes; each changes only
    * through its checkbox listener or its setter.
    */
   boolean single=false;
 boolean multi=false;
 boolean intern=false;
 boolean extern=false;
 /**
  * Becomes true only through the Request button or setRequest; Cancel sets it false.
  */
 boolean request=false;
   private JCheckBox singleChk;
   private JCheckBox multiChk;
   private JButton btRequest;
   private JCheckBox externChk;
   private JButton btCancel;
   private JPanel jPanel4;
   private JPanel jPanel3;
   private JPanel jPanel2;
   private JPanel jPanel1;
   private JCheckBox internChk;

   public SoundRequester(Frame parent, boolean modal)
   {
      super(parent,modal);
    
      initComponents();
      // Centering comes after pack in initComponents, so the final dialog size is known; a null
      // parent centers it on the screen.
      setLocationRelativeTo(parent);
   }



   /** This method is called from within the constructor to
    * initialize the form.
    */
   private void initComponents()
   {
      jPanel1 = new JPanel();
      jPanel2 = new JPanel();
      singleChk = new JCheckBox();
      multiChk = new JCheckBox();
      jPanel3 = new JPanel();
      internChk = new JCheckBox();
      externChk = new JCheckBox();
      jPanel4 = new JPanel();
      btRequest = new JButton();
      btCancel = new JButton();

      //======== this ========
      addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent e) {
            // Closing through the window frame leaves request unchanged, so an unused dialog
            // reports false.
            closeDialog(e);
         }
      });

      //======== jPanel1 ========
      jPanel1.setLayout(new GridLayout(3, 1));
      jPanel1.setBorder(new TitledBorder("Sound Requester"));

      //======== jPanel2 ========
      jPanel2.setBorder(new TitledBorder("Type"));

      //---- singleChk ----
      singleChk.setToolTipText("single sounds");
      singleChk.setText("single");
      singleChk.addItemListener(new ItemListener() {
         @Override
         public void itemStateChanged(ItemEvent e) {
            singleChkItemStateChanged(e);
         }
      });
      jPanel2.add(singleChk);
      // The accessible names repeat the field names, which gives assistive tools and UI tests a
      // stable handle independent of the visible text.
      singleChk.getAccessibleContext().setAccessibleName("singleChk");

      //---- multiChk ----
      multiChk.setToolTipText("request multi sounds");
      multiChk.setText("multi");
      multiChk.addItemListener(new ItemListener() {
         @Override
         public void itemStateChanged(ItemEvent e) {
            multiChkItemStateChanged(e);
         }
      });
      jPanel2.add(multiChk);
      multiChk.getAccessibleContext().setAccessibleName("multiChk");
      jPanel1.add(jPanel2);

      //======== jPanel3 ========
      jPanel3.setBorder(new TitledBorder("Location"));

      //---- internChk ----
      internChk.setToolTipText("select intern sounds");
      internChk.setText("intern");
      internChk.addItemListener(new ItemListener() {
         @Override
         public void itemStateChanged(ItemEvent e) {
            internChkItemStateChanged(e);
         }
      });
      jPanel3.add(internChk);
      internChk.getAccessibleContext().setAccessibleName("internChk");

      //---- externChk ----
      externChk.setToolTipText("load sounds from Card if inserted");
      externChk.setText("extern");
      externChk.addItemListener(new ItemListener() {
         @Override
         public void itemStateChanged(ItemEvent e) {
            externChkItemStateChanged(e);
         }
      });
      jPanel3.add(externChk);
      externChk.getAccessibleContext().setAccessibleName("externChk");
      jPanel1.add(jPanel3);

      //======== jPanel4 ========
      jPanel4.setBorder(new TitledBorder("Decision"));

      //---- btRequest ----
      btRequest.setToolTipText("Request selected Sounds from K5");
      btRequest.setText("Request");
      btRequest.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            btRequestActionPerformed(e);
         }
      });
      jPanel4.add(btRequest);

      //---- btCancel ----
      btCancel.setToolTipText("do nothing");
      btCancel.setText("Cancel");
      btCancel.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            btCancelActionPerformed(e);
         }
      });
      jPanel4.add(btCancel);
      btCancel.getAccessibleContext().setAccessibleName("btCancel");
      jPanel1.add(jPanel4);

      getContentPane().add(jPanel1, BorderLayout.CENTER);
      // pack sizes the dialog to the 3 by 1 grid of the type, location and decision panels.
      pack();
   }

   private void externChkItemStateChanged(ItemEvent evt)
   {
      // The field follows the checkbox exactly: ticked gives true, unticked gives false.
      extern=ItemEvent.SELECTED==evt.getStateChange();
   }

   private void internChkItemStateChanged(ItemEvent evt)
   {
      intern=ItemEvent.SELECTED==evt.getStateChange();
   }

   private void multiChkItemStateChanged(ItemEvent evt)
   {
      multi=ItemEvent.SELECTED==evt.getStateChange();
   }

   private void singleChkItemStateChanged(ItemEvent evt)
   {
      single=ItemEvent.SELECTED==evt.getStateChange();
   }

   private void btCancelActionPerformed(ActionEvent evt)
   {
      // Reset explicitly, so a dialog whose request flag was set earlier still reports no request
      // after Cancel.
      request=false;
      closeDialog(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
   }

   private void btRequestActionPerformed(ActionEvent evt)
   {
      // The type and location flags are left as the user ticked them; the caller reads them after
      // the dialog closes.
      request=true;
      closeDialog(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
   }

   /** Closes the dialog */
   final void closeDialog(WindowEvent evt)
   {
      // The field values remain readable after dispose, because only the window resources are
      // released.
      setVisible(false);
      dispose();
   }

   public boolean isSingle()
   {
      return single;
   }

   public void setSingle(boolean single)
   {
      // Does not tick or untick singleChk, so a later toggle of the box overwrites this value; the
      // other setters behave the same way.
      this.single=single;
   }

   public boolean isMulti()
   {
      return multi;
   }

   public void setMulti(boolean multi)
   {
      this.multi=multi;
   }

   public boolean isIntern()
   {
      return intern;
   }

   public void setIntern(boolean intern)
   {
      this.intern=intern;
   }

   public boolean isExtern()
   {
      return extern;
   }

   public void setExtern(boolean extern)
   {
      this.extern=extern;
   }

   public boolean isRequest()
   {
      // Read after the dialog has closed to see whether Request, not Cancel or the window close,
      // ended it.
      return request;
   }

   public void setRequest(boolean request)
   {
      this.request=request;
   }
}
