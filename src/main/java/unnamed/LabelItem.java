/*
 * Text item that draws its image and its text both centered in the given box, the text raised by
 * half a font height so it sits on the center line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class LabelItem extends TextItem {

	public LabelItem(String label)
	{
		super(label);
	}

	public final void drawLabel(Graphics g, BitmapFont font, int x, int y, int width, int height)
	{
		x += width>>1;
		y += height>>1;
		g.drawRegion(this.image, clip.x, clip.y, clip.getWidth(), clip.getHeight(), 
			Sprite.TRANS_NONE, x, y, Graphics.HCENTER | Graphics.VCENTER);
		
		// Null or empty text draws only the image.
		if( this.text != null && text.length() > 0){
			y -= font.getHeight()/2;
			font.drawString(g, this.text, x, y, Graphics.HCENTER);
		}

	}

}
