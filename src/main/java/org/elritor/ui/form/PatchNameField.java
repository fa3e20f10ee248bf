package org.elritor.ui.form;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * PatchNameField.java
 * Patchname Textfield for name input with automatic limitation to allowed chars.
 *
 * Only alphanumeric and valid special chars are allowed, letters are turned to upper case.
 */
public class PatchNameField extends JTextField {

    private Toolkit toolkit;

    /**
     * Maximum name length. The document reads it on every insert.
     */
    private int columns;
/**
 * constructor.
 */
    public PatchNameField(String value, int columns) {
        // JTextField's constructor calls createDefaultModel before this.columns is set. This works
        // because the document reads field.columns only when text is inserted, and setValue runs
        // after the assignment.
        super(columns);
        this.columns = columns;
        toolkit = Toolkit.getDefaultToolkit();
        setValue(value);
    }

    public String getValue() {
        String retVal = getText();
        System.out.println(this + " beep");
        return retVal;
    }

    public void setValue(String value) {
        setText(value);
    }

    /**
     * Swaps in a document that filters every insert, including text set through setValue.
     */
    protected Document createDefaultModel() {
        return new PatchNameDocument(this);
    }
// allowed special characters besides letters and digits
    private final static char[] valids =
    {
        '=', '.', '+', '"', ')',
        '(', '&', '#', '!', '?',
        '*', '/', ':', '-', ' '
    };

    /**
     * Document that keeps only letters, digits and the characters in valids, and upper-cases
     * letters.
     */
    protected static class PatchNameDocument extends PlainDocument {

        private final PatchNameField field;

        /**
        * constructor.
        */		
        protected PatchNameDocument(PatchNameField field) {
            super();
            this.field = field;
        }

/**
* checks for allowed single special character within the method.
*/
        private boolean isValidChar(char n) {
            // Linear search over the short valids table.
            boolean retval = false;
            for (int jj = 0; jj < valids.length; jj++) {
                if (n == valids[jj]) {
                    retval = true;
                    break;
                }
            }
            return retval;
        }

/**
* in this method the chars are checked if allowed. 
*/		
        public void insertString(int offs, String text, AttributeSet attrs) throws BadLocationException {
            // Each character is checked on its own. Rejected characters are dropped without
            // stopping the rest of the insert.
            char[] source = text.toCharArray();
            char[] result = new char[source.length];
            int j = 0;

            for (int i = 0; i < result.length; i++) {
                // The limit counts the characters already accepted from this insert, so the
                // document never holds more than field.columns characters.
                if (super.getLength() + j >= field.columns) {
                    // Max length reached
                    System.out.println(this + " beep");
                } else if (Character.isLetterOrDigit(source[i])) {
                    result[j++] = Character.toUpperCase(source[i]);
                } else if (isValidChar(source[i])) {
                    result[j++] = source[i];
                } else {
                    // Invalid character
                    System.out.println(this + " beep");
                }
            }
            // Only the first j entries of result are filled, so only accepted characters reach the
            // document. An insert with none accepted passes an empty string.
            super.insertString(offs, new String(result, 0, j), attrs);
        }
    }
}
