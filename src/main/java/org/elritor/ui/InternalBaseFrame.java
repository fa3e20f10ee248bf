package org.elritor.ui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JInternalFrame;

import org.elritor.actions.ElritorActionListener;

/**
 * Base for internal frames that also receive actions. The constructors only forward to
 * JInternalFrame.
 */
public abstract class InternalBaseFrame
	extends JInternalFrame
	implements ElritorActionListener {
	public InternalBaseFrame(String title) {
		super(title);
	}
	public InternalBaseFrame(String title, boolean resizable) {
		super(title, resizable);
	}
	public InternalBaseFrame(String title, boolean resizable, boolean closable) {
		super(title, resizable, closable);
	}
	public InternalBaseFrame(
		String title,
		boolean resizable,
		boolean closable,
		boolean maximizable) {
		super(title, resizable, closable, maximizable);
	}
	public InternalBaseFrame(
		String title,
		boolean resizable,
		boolean closable,
		boolean maximizable,
		boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
	}
	public abstract void closeIt();

	protected abstract void refreshTitle();
	/**
	 * every frame provides functions derived from actions
	 * the frame knows what actions this is the reason why this method is 
	 * in the frame especially if we have more than one frame
	 */
	protected abstract void utilizeActions();

	/**
	 * Subclasses list the actions they need. utilizeActions then turns them into frame functions.
	 */
	public abstract List getRequiredActions();

	public abstract void actionPerformed(ActionEvent e);
}
