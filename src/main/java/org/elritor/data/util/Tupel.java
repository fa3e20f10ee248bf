/*
 * Holds a pair of ints and formats them as upper-case two-digit hex, showing one value when both
 * are equal and "X" when either is negative.
 */
package org.elritor.data.util;

public class Tupel {
    int left = 0;
    int right = 0;

    public Tupel() {
        this.left = -1;
        this.right = -1;
    }

    public Tupel(int le, int ri) {
        left = le;
        right = ri;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public boolean isDifferent() {
        return left != right;
    }

    public boolean isNegative() {
        return left < 0 | right < 0;
    }

    /**
     * Examples: (10, 255) gives "0A/FF", (5, 5) gives "05", and the default (-1, -1) gives "X".
     */
    public String toString() {
        if (isNegative()) {
            return "X";
        }
        String ls = Integer.toHexString(left);
        ls = (ls.length() < 2) ? "0" + ls : ls;

        if (isDifferent()) {
            String rs = Integer.toHexString(right);
            rs = (rs.length() < 2) ? "0" + rs : rs;
            return ls.toUpperCase() + "/" + rs.toUpperCase();
        }
        else {
            return ls.toUpperCase();
        }
    }

}
