/*
 * Menu item for two-state options that draws the item image like ImageMenuItem. Only when
 * selected, it also draws the label centered over the image between a left arrow and the same
 * arrow rotated 180 degrees. Unselected rows show the image with no label.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ArrowMenuItem extends ImageMenuItem
{
	private Image arrowImage;

	public ArrowMenuItem(String str) 
	{
		super(str); 

		try {
			this.arrowImage = Image.createImage("/arrow.gif");
		}
		catch (Exception e){
		}
	}

	public final boolean isArrowKey(int action)
	{
		return action == Canvas.RIGHT || action == Canvas.LEFT;
	}

	public final void drawItem(Graphics g, BitmapFont font, int x, int y, int w, int h, boolean selected)
	{
		// item icon
		int startX = x + ((w - this.itemImage.getWidth()) >> 1);
		g.drawRegion(this.itemImage, 0, 0, this.itemImage.getWidth(), this.itemImage.getHeight(), 
			Sprite.TRANS_NONE, startX, y, Graphics.LEFT|Graphics.TOP);
		
		// text between two arrows
		int margin = 6;
		int len = itemImage.getWidth();
		y += h>>1;
				
		if( selected ){
			int strw = font.getStringWidth(this.label);
			int arrowW = this.arrowImage.getWidth();
			// Layout example with image 160, text 60, arrow 10 and margin 6: the text starts 50
			// into the image, the left arrow starts 16 before the text, and the right arrow starts
			// 6 after the text ends.
			startX = startX + ((len-strw)>>1);
			int arrowX = startX-(arrowW+margin);
			g.drawRegion(this.arrowImage, 0, 0, arrowW, this.arrowImage.getHeight(), 
				Sprite.TRANS_NONE, arrowX, y, Graphics.LEFT|Graphics.VCENTER);
		
			font.drawString(g, this.label, arrowX+(arrowW+margin), y, Graphics.LEFT|Graphics.VCENTER );

			g.drawRegion(this.arrowImage, 0, 0, arrowW, this.arrowImage.getHeight(), 
				Sprite.TRANS_ROT180, arrowX+(arrowW+margin)+(strw+margin), y, Graphics.LEFT | Graphics.VCENTER);
		}
	}

}
