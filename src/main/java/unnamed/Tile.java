/*
 * Holds a tile's type and transform as two public, mutable ints.
 */
package unnamed;

public final class Tile {
	public int type;
	public int transform;

	public Tile(int type, int transform) {
		this.type = type;
		this.transform = transform;
	}
}
