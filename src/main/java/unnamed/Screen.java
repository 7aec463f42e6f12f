/*
 * A screen: holds elements and a stack of modal dialogs, and routes input and painting to them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Screen extends Control {
	private static final int KEY_PRESSED = 0;
	private static final int KEY_RELEASED = 1;
	private static final int POINTER_PRESSED = 2;
	private static final int POINTER_RELEASED = 3;
	private static final int POINTER_DRAGGED = 4;
	private static final int POINTER_MOVED = 5;

	/**
	 * area is the same Rect the constructor passes up as bounds.
	 */
	protected Rect area;
	private Vector elements = new Vector();
	/**
	 * The focused element also stays in elements. It is painted after the others and gets pointer
	 * events first.
	 */
	private UiElement focused;
	/**
	 * A stack of modal dialogs: only the last one gets input, but all are painted, bottom to top,
	 * over the elements.
	 */
	private Vector dialogs = new Vector();

	public Screen(String code, Rect area)
	{
		super(null, code, area);
		this.area = area;
	}

	public void add(UiElement element)
	{
		add(element, false);
	}

	public void add(UiElement element, boolean focused)
	{
		this.elements.addElement(element);
		if (focused)
			this.focused = element;
	}

	public void showDialog(Control dialog)
	{
		this.dialogs.addElement(dialog);
	}

	public void closeDialog()
	{
		// Removes only the top dialog. An empty stack is left as it is.
		if (!this.dialogs.isEmpty())
			this.dialogs.removeElementAt(this.dialogs.size() - 1);
	}

	public Control getTopDialog()
	{
		return this.dialogs.isEmpty() ? null : (Control)this.dialogs.lastElement();
	}

	/**
	 * Dialog and PopupPanel report their results here. The base version does nothing, so
	 * subclasses override it to react.
	 */
	public void onDialogResult(Control control, Object result)
	{
	}

	public void update()
	{
		// Calls run on every element once per update, in the order they were added.
		for (int i = 0; i < this.elements.size(); i++)
			((UiElement)this.elements.elementAt(i)).run();
	}

	public void run()
	{
	}

	public boolean isLandscape()
	{
		return this.area.getWidth() < this.area.getHeight();
	}

	public void setLandscape(boolean landscape)
	{
		// The result of requestDisplayMode is discarded. The base version does nothing and returns
		// false.
		requestDisplayMode(landscape);
	}

	protected boolean requestDisplayMode(boolean landscape)
	{
		return false;
	}

	public UiElement keyPressed(int keyCode, int action)
	{
		return dispatchKey(KEY_PRESSED, keyCode, action);
	}

	public UiElement keyReleased(int keyCode, int action)
	{
		return dispatchKey(KEY_RELEASED, keyCode, action);
	}

	public UiElement pointerPressed(int x, int y)
	{
		return dispatchPointer(POINTER_PRESSED, x, y);
	}

	public UiElement pointerReleased(int x, int y)
	{
		return dispatchPointer(POINTER_RELEASED, x, y);
	}

	public UiElement pointerDragged(int x, int y)
	{
		return dispatchPointer(POINTER_DRAGGED, x, y);
	}

	public UiElement pointerMoved(int x, int y)
	{
		return dispatchPointer(POINTER_MOVED, x, y);
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		// Elements are painted in the order they were added, except the focused one, which is
		// drawn afterwards so it sits on top. Dialogs come last.
		for (int i = 0; i < this.elements.size(); i++) {
			UiElement element = (UiElement)this.elements.elementAt(i);
			if (element != this.focused)
				element.paint(g);
		}
		if (this.focused != null)
			this.focused.paint(g);
		for (int i = 0; i < this.dialogs.size(); i++)
			((Control)this.dialogs.elementAt(i)).paint(g);
	}

	private UiElement dispatchKey(int type, int keyCode, int action)
	{
		Control dialog = getTopDialog();
		// While a dialog is shown, it alone gets keys, even when it returns null, so the screen
		// behind it is blocked.
		if (dialog != null)
			return sendKey(dialog, type, keyCode, action);

		// Otherwise each element in turn is offered the key until one returns non-null, and that
		// value is returned.
		for (int i = 0; i < this.elements.size(); i++) {
			UiElement result = sendKey((UiElement)this.elements.elementAt(i), type, keyCode, action);
			if (result != null)
				return result;
		}
		return null;
	}

	private UiElement dispatchPointer(int type, int x, int y)
	{
		Control dialog = getTopDialog();
		if (dialog != null)
			return sendPointer(dialog, type, x, y);

		// The focused element gets the first chance at pointer events that fall inside its bounds.
		if (this.focused != null && this.focused.getBounds().contains(x, y)) {
			UiElement result = sendPointer(this.focused, type, x, y);
			if (result != null)
				return result;
		}
		// The rest are tried from the last added down, so the element painted on top is tried
		// first. Elements whose bounds miss the point are skipped.
		for (int i = this.elements.size() - 1; i >= 0; i--) {
			UiElement element = (UiElement)this.elements.elementAt(i);
			if (element != this.focused && element.getBounds().contains(x, y)) {
				UiElement result = sendPointer(element, type, x, y);
				if (result != null)
					return result;
			}
		}
		return null;
	}

	private static UiElement sendKey(UiElement element, int type, int keyCode, int action)
	{
		if (type == KEY_PRESSED)
			return element.keyPressed(keyCode, action);
		// Every type other than KEY_PRESSED is handled as a release.
		return element.keyReleased(keyCode, action);
	}

	private static UiElement sendPointer(UiElement element, int type, int x, int y)
	{
		switch (type) {
			case POINTER_PRESSED:
				return element.pointerPressed(x, y);
			case POINTER_RELEASED:
				return element.pointerReleased(x, y);
			case POINTER_DRAGGED:
				return element.pointerDragged(x, y);
			// POINTER_MOVED and any unknown type go to pointerMoved.
			default:
				return element.pointerMoved(x, y);
		}
	}
}
