/*
 * Base MIDlet whose exit() runs destroyApp(true), then notifies the platform it has ended.
 */
package start;

import javax.microedition.midlet.MIDlet;

public abstract class MidletBase extends MIDlet {

	protected abstract void destroyApp(boolean unconditional);

	public final void exit() {
		destroyApp(true);
		notifyDestroyed();
	}
}
