/*
 * A bar of up to three command labels bound to the left soft key, the centre key and the right soft key.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class CommandBar extends UiElement {
	private static final int MARGIN = 10;

	public String leftLabel;
	public String centerLabel;
	public String rightLabel;
	private BitmapFont font;

	public CommandBar(Screen parent, BitmapFont font, Rect bounds, String left, String center, String right)
	{
		super(bounds);
		this.font = font;
		this.leftLabel = left;
		this.centerLabel = center;
		this.rightLabel = right;
	}

	public int getKeyAt(int x, int y)
	{
		// Only x matters. The bar splits into three equal parts returning -6, -5 and -7, the codes
		// keyPressed claims. For example, with width 240 and x at 0, x 79 gives -6, x 80 gives -5
		// and x 160 gives -7. Pixels left over from the division fall in the right part.
		int third = this.bounds.width / 3;
		if (x < this.bounds.x + third)
			return -6;
		if (x < this.bounds.x + 2 * third)
			return -5;
		return -7;
	}

	public UiElement keyPressed(int keyCode, int action)
	{
		// Any other key returns null, so Screen offers it to the next element.
		if (keyCode == -6 || keyCode == -5 || keyCode == -7)
			return this;
		return null;
	}

	public UiElement pointerPressed(int x, int y)
	{
		return this.bounds.contains(x, y) ? this : null;
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		// All labels are vertically centred on the bar's middle row. The left and right labels sit
		// MARGIN inside the edges.
		int y = this.bounds.y + (this.bounds.height >> 1);
		this.font.drawString(g, this.leftLabel, this.bounds.x + MARGIN, y, Graphics.LEFT | Graphics.VCENTER);
		this.font.drawString(g, this.centerLabel, this.bounds.x + (this.bounds.width >> 1), y, Graphics.HCENTER | Graphics.VCENTER);
		this.font.drawString(g, this.rightLabel, this.bounds.right() - MARGIN, y, Graphics.RIGHT | Graphics.VCENTER);
	}
}
