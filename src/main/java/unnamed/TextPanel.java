/*
 * A panel of wrapped text that can scroll, run as a credits roll, or expand over the whole display.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class TextPanel extends UiElement {
	// 0 left, 1 centred
	public int align;

	private BitmapFont font;
	private int padding;
	private int lineSpacing;
	private String text;
	private Vector lines = new Vector();
	/**
	 * Vertical shift of the text in pixels. scroll keeps it between the lowest allowed value and
	 * 0, while run can set it positive to restart below the panel.
	 */
	private int offset;
	private boolean scrolling;
	private boolean expanded;
	/**
	 * Saved by setExpanded(true) and restored by setExpanded(false).
	 */
	private int savedX, savedY, savedWidth, savedHeight;

	public TextPanel(BitmapFont font, Rect bounds, int padding, int lineSpacing)
	{
		super(bounds);
		this.font = font;
		this.padding = padding;
		this.lineSpacing = lineSpacing;
	}

	public void setText(String text)
	{
		this.text = text;
		// New text always starts at the top.
		this.offset = 0;
		layout();
	}

	public void layout()
	{
		this.lines.removeAllElements();
		if (this.text != null) {
			// Lines wrap to the width inside the padding on both sides. Each newline starts a new
			// paragraph, so "\n\n" yields an empty line.
			int width = this.bounds.width - 2 * this.padding;
			int start = 0;
			while (true) {
				int end = this.text.indexOf('\n', start);
				if (end < 0) {
					wrap(this.text.substring(start), width);
					break;
				}
				wrap(this.text.substring(start, end), width);
				start = end + 1;
			}
		}
		// A static panel re-clamps offset against the new text height, while a rolling panel keeps
		// its position.
		if (!this.scrolling)
			scroll(0);
	}

	// Breaks one paragraph at spaces into lines no wider than width (a longer word keeps its own line).
	private void wrap(String paragraph, int width)
	{
		String line = null;
		int start = 0;
		// The <= makes the loop run once more after a trailing space, adding an empty word. An
		// empty paragraph likewise yields one empty line.
		while (start <= paragraph.length()) {
			int end = paragraph.indexOf(' ', start);
			if (end < 0)
				end = paragraph.length();
			String word = paragraph.substring(start, end);
			if (line == null) {
				line = word;
			} else {
				String longer = line + ' ' + word;
				// A line breaks only if it already holds text, so a word wider than the width
				// still gets a line of its own. Example: with 8-pixel cells and width 80, "hello
				// world" is 88 pixels, so "hello" ends one line and "world" starts the next.
				if (line.length() > 0 && this.font.getStringWidth(longer) > width) {
					this.lines.addElement(line);
					line = word;
				} else {
					line = longer;
				}
			}
			start = end + 1;
		}
		this.lines.addElement(line);
	}

	public void setExpanded(boolean expanded)
	{
		// Returning early on an unchanged value keeps a second setExpanded(true) from saving the
		// expanded bounds over the original ones.
		if (expanded == this.expanded)
			return;
		this.expanded = expanded;
		if (expanded) {
			this.savedX = this.bounds.x;
			this.savedY = this.bounds.y;
			this.savedWidth = this.bounds.width;
			this.savedHeight = this.bounds.height;
			// The bounds fields are changed in place to the whole Display area, which needs
			// Display.setSize to have run. layout then re-wraps the text for the new width.
			this.bounds.x = Display.left;
			this.bounds.y = Display.top;
			this.bounds.width = Display.getWidth();
			this.bounds.height = Display.getHeight();
		} else {
			this.bounds.x = this.savedX;
			this.bounds.y = this.savedY;
			this.bounds.width = this.savedWidth;
			this.bounds.height = this.savedHeight;
		}
		layout();
	}

	public boolean isExpanded()
	{
		return this.expanded;
	}

	public void scroll(int dy)
	{
		// min is the lowest offset, where the last line meets the bottom padding. Example: height
		// 100, padding 10 and 12 lines of 10 pixels give min = 80 - 120 = -40. Text shorter than
		// the view gives a positive min, and the clamp to 0 then pins it to the top.
		int min = (this.bounds.height - 2 * this.padding) - getTextHeight();
		this.offset += dy;
		if (this.offset < min)
			this.offset = min;
		if (this.offset > 0)
			this.offset = 0;
	}

	public void setScrolling(boolean scrolling)
	{
		this.scrolling = scrolling;
	}

	public boolean isScrolling()
	{
		return this.scrolling;
	}

	public void run()
	{
		if (!this.scrolling)
			return;
		// Each run moves the text up one pixel. Once its bottom passes above the panel's top edge,
		// offset jumps so the first line starts just below the bottom edge, which loops the roll.
		this.offset--;
		if (this.padding + this.offset + getTextHeight() < 0)
			this.offset = this.bounds.height - this.padding;
	}

	private int getTextHeight()
	{
		return this.lines.size() * (this.font.getHeight() + this.lineSpacing);
	}

	public UiElement keyPressed(int keyCode, int action)
	{
		// Claims the scroll and select keys and codes -5 and -6 without acting on them here.
		if (action == Canvas.UP || action == Canvas.DOWN || action == Canvas.FIRE
				|| keyCode == -5 || keyCode == -6)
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

		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		g.clipRect(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);

		// Centred text anchors each line at the panel's middle, and left-aligned text at the left
		// padding.
		int x = this.align == 1 ? this.bounds.x + (this.bounds.width >> 1) : this.bounds.x + this.padding;
		int anchor = this.align == 1 ? Graphics.TOP | Graphics.HCENTER : Graphics.TOP | Graphics.LEFT;
		int lineHeight = this.font.getHeight() + this.lineSpacing;
		int y = this.bounds.y + this.padding + this.offset;
		for (int i = 0; i < this.lines.size(); i++, y += lineHeight) {
			// Only lines overlapping the bounds are drawn, and the clip trims the ones that are
			// partly visible.
			if (y + lineHeight > this.bounds.y && y < this.bounds.getBottom())
				this.font.drawString(g, (String)this.lines.elementAt(i), x, y, anchor);
		}

		g.setClip(clipX, clipY, clipW, clipH);
	}
}
