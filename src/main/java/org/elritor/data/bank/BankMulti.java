/*
 * Shows a card's multisample slots as a bank of PatchMulti objects, one per slot, and reads bank
 * files in multisample-length chunks.
 */
package org.elritor.data.bank;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.elritor.conn.ConnectorConst;
import org.elritor.data.Card;
import org.elritor.data.InvalidDataException;
import org.elritor.data.patch.PatchMulti;

public class BankMulti extends Bank
{

	public BankMulti(Card card)
	{
		// The Bank constructor stores the card and then calls initializePatchesFromCard, which
		// dispatches to the override below.
		super(card);

	}

	protected void createPatches()
	{
		patches = new PatchMulti[ConnectorConst.MAXSOUNDS];
	}

	/**
	 * @see org.elritor.data.bank.Bank#initializePatchesFromCard()
	 */
	protected void initializePatchesFromCard()
	{
		patches = new PatchMulti[ConnectorConst.MAXSOUNDS];
		for (int snd = 0; snd < ConnectorConst.MAXSOUNDS; snd++)
		{
			try
			{
				// If a slot's data is rejected, the message is printed and that slot stays null.
				patches[snd] = new PatchMulti(card.getMulti(snd), snd);
			} catch (InvalidDataException ide)
			{
				System.out.println("FIXME:" + ide);
			}
		}
	}

	public void readPatchesFromFile(String fileName, boolean extern)
			throws FileNotFoundException, IOException, InvalidDataException
	{
		final int patchsize = ConnectorConst.MULTISOUNDLENGTH;
		// The file must hold exactly MAXSOUNDS/2 multisample-length patches.
		super.readPatchesFromFile(fileName, patchsize, extern);
	}

	public int getType()
	{
		return MULTI;
	}

}
