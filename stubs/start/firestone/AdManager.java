/*
 * STAND-IN for the ad network's client, which cannot be had. It serves a blank ad that is ready
 * at once; nothing is fetched or shown to anyone. Only the members the game calls.
 */
package start.firestone;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdManager {
	// ads ready to show
	public Vector pending = new Vector();
	private Image image;

	public AdManager(MIDlet midlet) {
	}

	public void init() {
		update();
	}

	// Asks for the next ad; the stand-in has it ready at once.
	public void update() {
		if (pending.isEmpty()) {
			pending.addElement(Image.createImage(200, 50));
		}
	}

	// Shows the first ready ad; false when none is ready.
	public boolean show() {
		if (pending.isEmpty()) {
			return false;
		}
		image = (Image) pending.elementAt(0);
		pending.removeElementAt(0);
		return true;
	}

	public Image getImage() {
		if (image == null) {
			image = Image.createImage(200, 50);
		}
		return image;
	}

	public long getPendingTime() {
		return 0;
	}

	public void onTap() {
	}

	// 1 shown, 2 hidden
	public void setState(int state) {
	}

	public void release() {
		pending.removeAllElements();
	}
}
