/*
 * Menu item drawn as a shared background image centered horizontally in its row, with the label
 * placed over the image width by drawText. Highlighted drawing is the same call with selected
 * forced to true.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ImageMenuItem extends MenuItem
{
	protected Image itemImage;

	public ImageMenuItem(String str){
		super(str, 0xFFFFFFFF);

	 	try {
			this.itemImage = Image.createImage("/mnitem.gif");
		}
		catch (Exception e){
		}
	}
	
	public void drawItem(Graphics g, BitmapFont font, int x, int y, int w, int h, boolean selected)
	{
		// item icon
		int startX = x + ((w - this.itemImage.getWidth()) >> 1);
		g.drawRegion(this.itemImage, 0, 0, this.itemImage.getWidth(), this.itemImage.getHeight(), 
			Sprite.TRANS_NONE, startX, y, Graphics.LEFT|Graphics.TOP);
		// text
		this.drawText(g, font, startX, y, this.itemImage.getWidth(), h, selected);
	}

	public final void drawHighlighted(Graphics g, BitmapFont font, int x, int y, int w, int h, boolean selected)
	{
		this.drawItem(g, font, x, y, w, h, true);
	}
}
