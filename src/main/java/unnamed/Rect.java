/*
 * A mutable rectangle with helpers for its edges and centre, and a point test that excludes the
 * right and bottom edges.
 */
package unnamed;

public final class Rect {
	public int x;
	public int y;
	public int width;
	public int height;

	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final int getBottom() {
		return y + height;
	}

	public final int right() {
		return x + width;
	}

	public final Point getCenter() {
		return new Point(x + (width >> 1), y + (height >> 1));
	}

	public final boolean contains(int px, int py) {
		// Half-open bounds mean rectangles that touch share no point.
		return x <= px && px < x + width && y <= py && py < y + height;
	}
}
