package org.elritor;

import java.io.IOException;
import java.io.PrintStream;

/**
 * PrintStream whose print, println and write overloads pass output on only while the shared switch
 * is on; when it is off, output is dropped without error. close, checkError and setError are not
 * gated.
 */
public final class Out extends PrintStream {

    /**
     * Built when the class first loads, which happens in switchOff or setOut before System.out is
     * replaced. It therefore wraps the original console stream rather than itself.
     */
    public final static Out out = new Out();
    /**
     * One process-wide switch; flipping it affects every caller at once.
     */
    private static boolean on = true;

    private Out() {
        super(System.out);
    }

    public boolean checkError() {
        boolean retValue = super.checkError();
        return retValue;
    }

    public void close() {
        super.close();
        return;
    }

    protected void finalize() throws Throwable {
        super.finalize();
        return;
    }

    public void print(boolean value) {
        if (on) super.print(value);
        return;
    }

    public void print(char value) {
        if (on) super.print(value);
        return;
    }

    public void print(char[] values) {
        if (on) super.print(values);
        return;
    }

    public void print(double value) {
        if (on) super.print(value);
        return;
    }

    public void print(float value) {
        if (on) super.print(value);
        return;
    }

    public void print(int value) {
        if (on) super.print(value);
        return;
    }

    public void print(Object obj) {
        if (on) super.print(obj);
        return;
    }

    public void print(String str) {
        if (on) super.print(str);
        return;
    }

    public void print(long value) {
        if (on) super.print(value);
        return;
    }

    public void println() {
        if (on) super.println();
        return;
    }

    public void println(boolean value) {
        if (on) super.println(value);
        return;
    }

    public void println(char value) {
        if (on) super.println(value);
        return;
    }

    public void println(char[] values) {
        if (on) super.println(values);
        return;
    }

    public void println(double value) {
        if (on) super.println(value);
        return;
    }

    public void println(float value) {
        if (on) super.println(value);
        return;
    }

    public void println(int value) {
        if (on) super.println(value);
        return;
    }

    public void println(Object obj) {
        if(on) super.println(obj);
        return;
    }

    public void println(String str) {
        if (on) super.println(str);
        return;
    }

    public void println(long value) {
        if (on) super.println(value);
        return;
    }

    protected void setError() {
        super.setError();
        return;
    }

    public String toString() {
        String retValue = super.toString();
        return retValue;
    }

    public void write(byte[] values) throws IOException {
        if (on) super.write(values);
        return;
    }

    public void write(int value) {
        if (on) super.write(value);
        return;
    }

    public void write(byte[] values, int offset, int length) {
        if (on) super.write(values, offset, length);
        return;
    }

    public static void switchOff() {
        on = false;
    }

    public static void switchOn() {
        on = true;
    }
}
