/*
 * Base of the screen elements: a Widget with an optional background and input hooks that return the
 * element that took the event, or null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class UiElement extends Widget {
	public Widget background;

	public UiElement(Rect bounds)
	{
		super(bounds);
	}

	public UiElement keyPressed(int keyCode, int action)
	{
		return null;
	}

	public UiElement keyReleased(int keyCode, int action)
	{
		return null;
	}

	public UiElement pointerPressed(int x, int y)
	{
		return null;
	}

	public UiElement pointerReleased(int x, int y)
	{
		return null;
	}

	public UiElement pointerDragged(int x, int y)
	{
		return null;
	}

	public UiElement pointerMoved(int x, int y)
	{
		return null;
	}

	public void run()
	{
	}

	public void paint(Graphics g)
	{
		if (this.background != null)
			this.background.paint(g);
	}
}
