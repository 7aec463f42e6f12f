/*
 * A modal message box: wrapped text above a command bar; soft keys, fire and taps on the bar are
 * reported to the parent.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Dialog extends Control {
	private static final int BAR_HEIGHT = 40;

	private TextPanel textPanel;
	private CommandBar commandBar;

	public Dialog(Screen parent, String code, Rect bounds, BitmapFont font, String text,
			String left, String center, String right)
	{
		super(parent, code, bounds);
		// The text gets all but the bottom BAR_HEIGHT pixels, which the command bar fills. Bounds
		// no taller than BAR_HEIGHT leave the text panel no height.
		this.textPanel = new TextPanel(font,
			new Rect(bounds.x, bounds.y, bounds.width, bounds.height - BAR_HEIGHT), 10, 0);
		this.textPanel.align = 1;
		this.textPanel.setText(text);
		this.commandBar = new CommandBar(parent, font,
			new Rect(bounds.x, bounds.getBottom() - BAR_HEIGHT, bounds.width, BAR_HEIGHT),
			left, center, right);
	}

	public UiElement keyPressed(int keyCode, int action)
	{
		// Soft-key codes become the result as they are. Fire maps to -5, the same as the centre
		// key. The method returns this even when no result is sent, so the modal dialog consumes
		// every key.
		if (keyCode == -6 || keyCode == -5 || keyCode == -7)
			this.parent.onDialogResult(this, new Integer(keyCode));
		else if (action == Canvas.FIRE)
			this.parent.onDialogResult(this, new Integer(-5));
		return this;
	}

	public UiElement pointerPressed(int x, int y)
	{
		// Taps outside the bar are consumed but ignored.
		if (this.commandBar.getBounds().contains(x, y))
			this.parent.onDialogResult(this, new Integer(this.commandBar.getKeyAt(x, y)));
		return this;
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		this.textPanel.paint(g);
		this.commandBar.paint(g);
	}
}
