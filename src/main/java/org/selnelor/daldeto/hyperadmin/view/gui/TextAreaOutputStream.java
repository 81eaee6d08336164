package org.selnelor.daldeto.hyperadmin.view.gui;

import java.io.OutputStream;

import javax.swing.JTextArea;

/**
 * Output stream that appends the bytes written to it, as text, to a text area.
 */
public class TextAreaOutputStream extends OutputStream {
    private JTextArea textArea;

    public TextAreaOutputStream(JTextArea textArea) {
        this.textArea = textArea;
    }

    public void write(int b) {
        write(new byte[] { (byte) b }, 0, 1);
    }

    public void write(byte[] b, int off, int len) {
        textArea.append(new String(b, off, len));
    }

    /** Empties the text area. */
    public void clear() {
        textArea.setText("");
    }
}
