/*
 * Computes a window position and a window size as fixed fractions of the screen size, which is
 * read from the default toolkit on each call.
 */
package org.elritor.ui.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

public class Locator {

	private static Point lastpoint = new Point(0,0);  	
	private static Dimension maxdim = null; 

	synchronized public static Point getLocation() {
		Dimension max = Toolkit.getDefaultToolkit().getScreenSize();
		// The division runs before the multiplication, so a 1920x1080 screen gives the point 768,
		// 540.
		int x = max.width / 5 * 2;
		int y = max.height /20 * 10;
		return new Point(x,y);
	}
	
	
	synchronized public static Dimension  getScreenSection (){
		Dimension max = Toolkit.getDefaultToolkit().getScreenSize();
		int width = max.width / 3;
		int height = max.height / 5;
		return new Dimension(width,height);
	}	
}
