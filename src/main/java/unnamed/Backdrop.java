/*
 * An image drawn at the top left of its bounds, clipped to them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Backdrop extends Widget {
	private Image image;

	public Backdrop(Rect bounds, String image)
	{
		super(bounds);
		try {
			// If the image fails to load, the exception is swallowed, image stays null and paint
			// draws nothing.
			this.image = Image.createImage(image);
		}
		catch (Exception e) {
		}
	}

	public void paint(Graphics g)
	{
		if (this.image == null)
			return;

		// The caller's clip is saved before it is narrowed, then restored. clipRect only
		// intersects, so an image larger than the bounds is cut off at their edges.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		g.clipRect(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
		g.drawImage(this.image, this.bounds.x, this.bounds.y, Graphics.TOP | Graphics.LEFT);
		g.setClip(clipX, clipY, clipW, clipH);
	}
}
