/*
 * A PrintStream over the console stream that was System.out when the class loaded, whose print,
 * println and write overloads forward only while the static on flag is true. switchOff and
 * switchOn flip that flag for every user of the single shared instance at once. ControlCenter
 * switches it off and then installs that instance as System.out.
 */
package org.elritor;

import java.io.IOException;
import java.io.PrintStream;

public final class Out extends PrintStream {

    public final static Out out = new Out();
    /**
     * This flag is static and unsynchronized, so one switch affects output from all threads, and a
     * call that has already passed its check still prints.
     */
    private static boolean on = true;

    private Out() {
        super(System.out);
    }

    public boolean checkError() {
        return super.checkError();
    }

    public void close() {
        super.close();
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Each overload tests on before delegating, so a muted call writes nothing and leaves the
     * error state unchanged.
     */
    public void print(boolean value) {
        if (on) super.print(value);
    }

    public void print(char value) {
        if (on) super.print(value);
    }

    public void print(char[] values) {
        if (on) super.print(values);
    }

    public void print(double value) {
        if (on) super.print(value);
    }

    public void print(float value) {
        if (on) super.print(value);
    }

    public void print(int value) {
        if (on) super.print(value);
    }

    public void print(Object obj) {
        if (on) super.print(obj);
    }

    public void print(String str) {
        if (on) super.print(str);
    }

    public void print(long value) {
        if (on) super.print(value);
    }

    public void println() {
        if (on) super.println();
    }

    public void println(boolean value) {
        if (on) super.println(value);
    }

    public void println(char value) {
        if (on) super.println(value);
    }

    public void println(char[] values) {
        if (on) super.println(values);
    }

    public void println(double value) {
        if (on) super.println(value);
    }

    public void println(float value) {
        if (on) super.println(value);
    }

    public void println(int value) {
        if (on) super.println(value);
    }

    public void println(Object obj) {
        if(on) super.println(obj);
    }

    public void println(String str) {
        if (on) super.println(str);
    }

    public void println(long value) {
        if (on) super.println(value);
    }

    protected void setError() {
        super.setError();
    }

    public String toString() {
        return super.toString();
    }

    /**
     * The raw write overloads are gated too, so bytes written directly to the stream are also
     * dropped while muted.
     */
    public void write(byte[] values) throws IOException {
        if (on) super.write(values);
    }

    public void write(int value) {
        if (on) super.write(value);
    }

    public void write(byte[] values, int offset, int length) {
        if (on) super.write(values, offset, length);
    }

    public static void switchOff() {
        on = false;
    }

    public static void switchOn() {
        on = true;
    }
}
