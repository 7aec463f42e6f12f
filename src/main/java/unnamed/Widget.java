/*
 * Base drawable holding a bounds Rect; getBounds, getFrame and getAnchor all return that same
 * stored object, and paint draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Widget {
	protected Rect bounds;

	public Widget(Rect bounds){
		this.bounds = bounds;
	}
	
	public Rect getBounds() {
		return this.bounds;
	}

	public final Rect getFrame() {
		return this.bounds;
	}

	public Rect getAnchor(){
		return this.bounds;
	}
	
	public void paint(Graphics g) {
	}

}
