/*
 * A menu row: an optional icon region at the left and a centred label over a bar when selected.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MenuItem {
	private static final int ICON_MARGIN = 10;

	public String label;
	protected int color;
	/**
	 * icon and clip go together: when icon is set, clip must give the region of it to draw.
	 */
	protected Image icon;
	protected Rect clip;

	public MenuItem(String label, int color)
	{
		this(label, color, null, null);
	}

	public MenuItem(String label, int color, Image icon, Rect clip)
	{
		this.label = label;
		this.color = color;
		this.icon = icon;
		this.clip = clip;
	}

	public void drawItem(Graphics g, BitmapFont font, int x, int y, int w, int h, boolean selected)
	{
		// Text is drawn first so that the icon stays visible over the selection bar.
		drawText(g, font, x, y, w, h, selected);
		if (this.icon != null) {
			// The icon region is left-aligned ICON_MARGIN inside the row and vertically centred on
			// it.
			g.drawRegion(this.icon, this.clip.x, this.clip.y, this.clip.width, this.clip.height,
				Sprite.TRANS_NONE, x + ICON_MARGIN, y + (h >> 1), Graphics.LEFT | Graphics.VCENTER);
		}
	}

	public void drawText(Graphics g, BitmapFont font, int x, int y, int w, int h, boolean selected)
	{
		if (selected) {
			// Only the selected row gets a bar in this item's colour. The label keeps the colour
			// the font was built with.
			g.setColor(this.color);
			g.fillRect(x, y, w, h);
		}
		font.drawString(g, this.label, x + (w >> 1), y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER);
	}
}
