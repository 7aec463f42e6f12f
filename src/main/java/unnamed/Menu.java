/*
 * A vertical list of MenuItem rows with one selected row.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Menu extends UiElement {
	private BitmapFont font;
	private Vector items = new Vector();
	private int selected;
	private int itemHeight = 40;
	private int top;

	public Menu(Rect bounds, BitmapFont font)
	{
		super(bounds);
		this.font = font;
		// top is the y of the first row, and layout resets it to bounds.y.
		this.top = bounds.y;
	}

	public void addItem(MenuItem item)
	{
		this.items.addElement(item);
	}

	public void addItem(String label, int color)
	{
		addItem(new MenuItem(label, color));
	}

	public MenuItem get(int index)
	{
		return (MenuItem)this.items.elementAt(index);
	}

	public void clear()
	{
		this.items.removeAllElements();
		this.selected = 0;
	}

	public int getSelectedIndex()
	{
		return this.selected;
	}

	public MenuItem getSelectedItem()
	{
		// An empty menu returns null instead of reading index 0.
		return this.items.isEmpty() ? null : get(this.selected);
	}

	public void setItemHeight(int height)
	{
		this.itemHeight = height;
	}

	public void layout()
	{
		this.top = this.bounds.y;
	}

	public UiElement keyPressed(int keyCode, int action)
	{
		switch (action) {
			case Canvas.UP:
				// Selection stops at the first and last rows rather than wrapping.
				if (this.selected > 0)
					this.selected--;
				return this;
			case Canvas.DOWN:
				if (this.selected < this.items.size() - 1)
					this.selected++;
				return this;
			// LEFT, RIGHT and FIRE are claimed without changing anything, so a wrapper can act on
			// them, as PopupPanel does on FIRE.
			case Canvas.LEFT:
			case Canvas.RIGHT:
			case Canvas.FIRE:
				return this;
			default:
				return null;
		}
	}

	public UiElement pointerPressed(int x, int y)
	{
		if (x < this.bounds.x || x >= this.bounds.right() || y < this.top)
			return null;
		// Rows are itemHeight tall from top. For example, with top 50 and height 40, y 129 gives
		// index 1. Points below the last row return null.
		int index = (y - this.top) / this.itemHeight;
		if (index >= this.items.size())
			return null;
		this.selected = index;
		return this;
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		for (int i = 0; i < this.items.size(); i++) {
			get(i).drawItem(g, this.font, this.bounds.x, this.top + i * this.itemHeight,
				this.bounds.width, this.itemHeight, i == this.selected);
		}
	}
}
