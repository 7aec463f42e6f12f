package unnamed;

import javax.microedition.lcdui.Graphics;

// A line of text drawn centred on position, kept among a board's sprites.
public class TextSprite extends Fire {
	private String text;
	private BitmapFont font;

	public TextSprite(Point position, String text, BitmapFont font) {
		super(position);
		this.text = text;
		this.font = font;
	}

	public void paint(Graphics g) {
		font.drawString(g, text, position.x, position.y, Graphics.HCENTER | Graphics.VCENTER);
	}
}
