/*
 * A modal menu panel that reports the chosen item's index to its parent.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class PopupPanel extends Control {
	private Menu menu;

	public PopupPanel(Screen parent, Rect bounds, int padX, int padY, BitmapFont font)
	{
		super(parent, null, bounds);
		// The menu is inset by padX on the left and right and by padY on the top and bottom.
		this.menu = new Menu(new Rect(bounds.x + padX, bounds.y + padY,
			bounds.width - 2 * padX, bounds.height - 2 * padY), font);
	}

	public Menu getMenu()
	{
		return this.menu;
	}

	public UiElement keyPressed(int keyCode, int action)
	{
		// The menu handles the key first, so FIRE reports the selection as it stands after this
		// key. The method always returns this, which keeps the panel modal.
		this.menu.keyPressed(keyCode, action);
		if (action == Canvas.FIRE)
			this.parent.onDialogResult(this, new Integer(this.menu.getSelectedIndex()));
		return this;
	}

	public UiElement pointerPressed(int x, int y)
	{
		// The result is sent only when the tap hits a menu row. Other taps are swallowed.
		if (this.menu.pointerPressed(x, y) == this.menu)
			this.parent.onDialogResult(this, new Integer(this.menu.getSelectedIndex()));
		return this;
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		this.menu.paint(g);
	}
}
