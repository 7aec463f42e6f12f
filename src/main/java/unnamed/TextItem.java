/*
 * A text with an image and the region of it to draw.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class TextItem {
	public String text;
	public Image image;
	public Rect clip;

	public TextItem(String text)
	{
		this.text = text;
	}
}
