/*
 * Shows a card's single-sample slots as a bank of PatchSingle objects, one per slot, and reads
 * bank files in single-sample-length chunks.
 */
package org.elritor.data.bank;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.elritor.conn.ConnectorConst;
import org.elritor.data.Card;
import org.elritor.data.InvalidDataException;
import org.elritor.data.patch.PatchSingle;

public class BankSingle extends Bank
{


	public BankSingle(Card card)
	{
		// The Bank constructor stores the card before it calls the initializePatchesFromCard
		// override below.
		super(card);
	}

	protected void createPatches()
	{
		patches = new PatchSingle[ConnectorConst.MAXSOUNDS];
	}

	protected void initializePatchesFromCard()
	{
		patches = new PatchSingle[ConnectorConst.MAXSOUNDS];
		for (int snd = 0; snd < ConnectorConst.MAXSOUNDS; snd++)
		{
			try
			{
				// A rejected slot is printed and left null.
				patches[snd] = new PatchSingle(card.getSingle(snd), snd);
			} catch (InvalidDataException ide)
			{
				System.out.println("FIXME:" + ide);
			}
		}
	}

	public void readPatchesFromFile(String fileName, boolean extern)
			throws FileNotFoundException, IOException, InvalidDataException
	{
		final int patchsize = ConnectorConst.SINGLESOUNDLENGTH;
		// The file must hold exactly MAXSOUNDS/2 single-sample-length patches.
		super.readPatchesFromFile(fileName, patchsize, extern);
	}

	public int getType()
	{
		return SINGLE;
	}

}
