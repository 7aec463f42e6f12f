/*
 * The game screen's area; GameScreen sets its size once. Not javax.microedition.lcdui.Display.
 */
package unnamed;

public final class Display {
	// 0 in full-screen mode
	public static int left = 0;
	public static int top = 0;
	private static int width;
	private static int height;

	public static void setSize(int w, int h) {
		width = w;
		height = h;
	}

	public static int getWidth() {
		return width;
	}

	public static int getHeight() {
		return height;
	}

	public static int getInnerHeight() {
		return height - top;
	}

	public static Point getCenter() {
		return new Point(left + (width >> 1), top + (getInnerHeight() >> 1));
	}
}
