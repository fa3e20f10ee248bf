package org.elritor.data;

import org.elritor.conn.ConnectorConst;
import org.elritor.data.patch.ScratchPatch;

/**
 * Here's the bitmap that makes up a K5000 card.
 * <hr/>
 * 
 * This is for internal R/W only. To examine, split up or read the CardRAM
 * use Bank or Patch objects
 */
public class Card {

    /*
     * cardNo as a life cycle debugger
     */
    private static int cardNo = 0;

    /*
     * The single samples are held as byte[993]
     */

    private byte[][] singles;

    /*
     * The Multisamples are held as byte[361]
     */
    private byte[][] multies;
    
    /**
     * Constructor:
     * Creates a card from 96 single and multisamples
     * 
     */
    public Card() throws OutOfMemoryError {
        // Counts every Card built; finalize() decrements it, so getCardCount() reports cards not
        // yet finalized, not cards in use.
        synchronized (Card.class) { cardNo++; }
        // 96 slots of each kind: a single takes 993 bytes and a multi 361, so one card holds
        // 96*993 + 96*361 = 129984 bytes.
        singles = new byte[ConnectorConst.MAXSOUNDS][ConnectorConst.SINGLESOUNDLENGTH];
        multies = new byte[ConnectorConst.MAXSOUNDS][ConnectorConst.MULTISOUNDLENGTH];
        System.out.println("Cardno: "+cardNo+" singles.length = "+singles.length);
        initializeCard();
    }

    /*
     * Decrements the card count when the card is collected.
     */
    protected void finalize()
    {
        synchronized (Card.class) { System.out.println("Cards:" + --cardNo); }
    }

    /**
     * clears the card back to default
     * 
     */

    public void clearCard()
    {
        for (int bankno = 0; bankno < ConnectorConst.MAXSOUNDS; bankno++)
        {
            // Copies exactly 993 bytes from SINGLESCRATCH, so that array must be at least that
            // long.
            putSingle(ScratchPatch.SINGLESCRATCH, bankno);

            for (int position = 0; position < ConnectorConst.MULTISOUNDLENGTH; position++)
            {
                multies[bankno][position] = 0;
            }
        }
    }

    public void initializeCard() {
        clearCard();
    }

    /**
     * returns byte[][] multies
     * 
     * @return byte[][] multies
     * 
     */

    public byte[][] getAllMulties()
    {
        // Returns the internal arrays, so writes through them change this card directly.
        return multies;
    }

    /**
     * returns byte[][] singles
     * 
     * @return byte[][] singles
     * 
     */

    public byte[][] getAllSingles()
    {
        return singles;
    }

    /**
     * put byte array as cardram image
     * 
     * @param byte[][] nsingles
     * 
     */
    public void putAllSingles(byte[][] nsingles)
    {
        // Needs at least 96 rows of 993 bytes or more; bytes are copied, and rows beyond 96 or
        // bytes beyond 993 are ignored.
        for (int qq = 0; qq < ConnectorConst.MAXSOUNDS; qq++)
        {
            putSingle(nsingles[qq], qq);
        }
    }

    /**
     * put byte array as cardram image
     * 
     * @param byte[][] nmulties
     * 
     */
    public void putAllMulties(byte[][] nmulties)
    {
        for (int qq = 0; qq < ConnectorConst.MAXSOUNDS; qq++)
        {
            putMulti(nmulties[qq], qq);
        }
    }

    /**
     * put byte array as single sample
     * 
     * @param byte[] newbank
     * @param int number (Position in cardram)
     */
    public void putSingle(byte[] newbank, int number)
    {
        // number must be 0-95, and a source shorter than 993 bytes throws
        // IndexOutOfBoundsException.
        System.arraycopy(newbank, 0, singles[number], 0, ConnectorConst.SINGLESOUNDLENGTH);
    }

    /**
     * do the same for multisamples
     */

    public void putMulti(byte[] newbank, int number)
    {
        System.arraycopy(newbank, 0, multies[number], 0, ConnectorConst.MULTISOUNDLENGTH);
    }

    public byte[] getMulti(int number)
    {
        // Returns the live row, not a copy.
        return multies[number];
    }

    public byte[] getSingle(int number)
    {
        return singles[number];
    }

    /**
     * For single samples, the data length is 993 (0x3e1). Make sure that
     * position does not exceed that.
     */
    public void setSingleData(int bankno, int position, byte newdata)
    {
        // Positions of 993 or more are dropped silently, while a negative position or bankno
        // throws.
        if (position >= ConnectorConst.SINGLESOUNDLENGTH)
            return;
        singles[bankno][position] = newdata;
    }

    public void setMultiData(int bankno, int position, byte newdata)
    {
        // Same rule as setSingleData, with a limit of 361.
        if (position >= ConnectorConst.MULTISOUNDLENGTH)
            return;
        multies[bankno][position] = newdata;
    }

    /**
     * @return number of live cards
     */
    public static int getCardCount()
    {
        return cardNo;
    }

}
