/*
 * A frame image stretched over its bounds: corners as they are, edges and middle tiled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class NinePatch extends Widget {
	private Image image;
	/**
	 * In image pixels: the widths of the fixed left and right columns and the heights of the top
	 * and bottom rows.
	 */
	private int left, top, right, bottom;

	public NinePatch(Rect bounds, String image, int left, int top, int right, int bottom)
	{
		super(bounds);
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		try {
			this.image = Image.createImage(image);
		}
		catch (Exception e) {
		}
	}

	public void paint(Graphics g)
	{
		if (this.image == null)
			return;

		int iw = this.image.getWidth();
		int ih = this.image.getHeight();
		// Size of the image's middle band. For example, a 30x30 image with all insets 10 leaves a
		// 10x10 middle.
		int mw = iw - this.left - this.right;
		int mh = ih - this.top - this.bottom;

		int x = this.bounds.x;
		int y = this.bounds.y;
		int w = this.bounds.width;
		int h = this.bounds.height;
		// Destination size the middle band must fill, and where the right column and bottom row
		// start. For example, bounds 100 wide with insets 10 give innerW 80, covered by eight
		// 10-pixel tiles.
		int innerW = w - this.left - this.right;
		int innerH = h - this.top - this.bottom;
		int x2 = x + w - this.right;
		int y2 = y + h - this.bottom;

		// Top row: both corners once, with the top edge tiled across innerW.
		tile(g, 0, 0, this.left, this.top, x, y, this.left, this.top);
		tile(g, this.left, 0, mw, this.top, x + this.left, y, innerW, this.top);
		tile(g, iw - this.right, 0, this.right, this.top, x2, y, this.right, this.top);

		// Middle row: the side edges are tiled down innerH, and the centre is tiled both ways.
		tile(g, 0, this.top, this.left, mh, x, y + this.top, this.left, innerH);
		tile(g, this.left, this.top, mw, mh, x + this.left, y + this.top, innerW, innerH);
		tile(g, iw - this.right, this.top, this.right, mh, x2, y + this.top, this.right, innerH);

		// Bottom row: placed at y2 on screen and read from ih - bottom in the image.
		tile(g, 0, ih - this.bottom, this.left, this.bottom, x, y2, this.left, this.bottom);
		tile(g, this.left, ih - this.bottom, mw, this.bottom, x + this.left, y2, innerW, this.bottom);
		tile(g, iw - this.right, ih - this.bottom, this.right, this.bottom, x2, y2, this.right, this.bottom);
	}

	// Repeats the source region over the destination box, clipped to it.
	private void tile(Graphics g, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh)
	{
		// Empty or negative pieces are skipped, for example the middle when the bounds are smaller
		// than the insets. The check also stops the loops from running forever when sw or sh is
		// zero.
		if (sw <= 0 || sh <= 0 || dw <= 0 || dh <= 0)
			return;

		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		// Clipping to the box cuts the last tile when dw or dh is not a multiple of the source
		// size. The caller's clip is restored afterwards.
		g.clipRect(dx, dy, dw, dh);
		for (int ty = dy; ty < dy + dh; ty += sh) {
			for (int tx = dx; tx < dx + dw; tx += sw) {
				g.drawRegion(this.image, sx, sy, sw, sh, Sprite.TRANS_NONE, tx, ty, Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setClip(clipX, clipY, clipW, clipH);
	}
}
