/*
 * A grid of LabelItem cells, centred in its bounds, with one selected cell.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class LevelGrid extends UiElement {
	private BitmapFont font;
	private Vector items = new Vector();
	private int selected;
	private int itemWidth, itemHeight;
	/**
	 * Cell sizes start at 1 so that layout and pointerPressed can divide by them before
	 * setCellSize is called.
	 */
	private int cellWidth = 1, cellHeight = 1;
	private int columns = 1;
	private int left, top;

	public LevelGrid(Rect bounds, BitmapFont font)
	{
		super(bounds);
		this.font = font;
	}

	public void setItemSize(int w, int h)
	{
		this.itemWidth = w;
		this.itemHeight = h;
	}

	/**
	 * This does not rerun layout. columns, left and top keep their old values until layout or
	 * addItem runs.
	 */
	public void setCellSize(int w, int h)
	{
		this.cellWidth = w;
		this.cellHeight = h;
	}

	public void layout()
	{
		// Columns are as many whole cells as fit, at least one, and rows round up. Example: width
		// 240 and cell width 70 give 3 columns, and 7 items need 3 rows. The block is centred, so
		// left = x + (240 - 210) / 2 = x + 15.
		this.columns = Math.max(1, this.bounds.width / this.cellWidth);
		int rows = (this.items.size() + this.columns - 1) / this.columns;
		this.left = this.bounds.x + ((this.bounds.width - this.columns * this.cellWidth) >> 1);
		this.top = this.bounds.y + ((this.bounds.height - rows * this.cellHeight) >> 1);
	}

	public void addItem(LabelItem item)
	{
		this.items.addElement(item);
		layout();
	}

	public int getSelectedIndex()
	{
		return this.selected;
	}

	public UiElement keyPressed(int keyCode, int action)
	{
		// The move is tried on a copy and kept only if it lands on an existing item, so selection
		// never leaves the grid. LEFT from a row's first item moves to the previous row's last
		// item.
		int target = this.selected;
		switch (action) {
			case Canvas.LEFT:
				target--;
				break;
			case Canvas.RIGHT:
				target++;
				break;
			case Canvas.UP:
				target -= this.columns;
				break;
			case Canvas.DOWN:
				target += this.columns;
				break;
			// FIRE is claimed without moving. Any other action returns null, so the next element
			// gets the key.
			case Canvas.FIRE:
				return this;
			default:
				return null;
		}
		if (target >= 0 && target < this.items.size())
			this.selected = target;
		return this;
	}

	public UiElement pointerPressed(int x, int y)
	{
		// Points left of or above the grid are rejected first, because integer division would
		// round small negative offsets to column or row 0.
		if (x < this.left || y < this.top)
			return null;
		int column = (x - this.left) / this.cellWidth;
		int row = (y - this.top) / this.cellHeight;
		int index = row * this.columns + column;
		// Rejects points past the last column, empty cells at the end of the last row, and points
		// below the grid.
		if (column >= this.columns || index >= this.items.size())
			return null;
		this.selected = index;
		return this;
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		for (int i = 0; i < this.items.size(); i++) {
			int cellX = this.left + (i % this.columns) * this.cellWidth;
			int cellY = this.top + (i / this.columns) * this.cellHeight;
			((LabelItem)this.items.elementAt(i)).drawLabel(g, this.font,
				cellX + ((this.cellWidth - this.itemWidth) >> 1),
				cellY + ((this.cellHeight - this.itemHeight) >> 1),
				this.itemWidth, this.itemHeight);
			if (i == this.selected) {
				g.setColor(0xFFCC00);
				// drawRect covers width + 1 pixels, so the -1 keeps the outline inside the cell.
				g.drawRect(cellX, cellY, this.cellWidth - 1, this.cellHeight - 1);
			}
		}
	}
}
