/*
 * Holds one chain of stones on a pixel track and keeps them at least 28px apart as stones are
 * inserted, pushed forward or pushed back. Each Unit's distance is its index into path: index 0 of
 * stones is the head with the largest distance, and the last index is the tail. The insert and
 * push methods rewrite distances and then call snapToPath to refresh position and rolling frame,
 * and they report how many stones reached the path end. The query methods return stones on the
 * track that match a box, a radius, an x band or a colour and stand where the board reports a free
 * tile.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

public final class StoneChain
{
    private StoneBoard board;
    /**
     * Ordered head first; a new chain spaces them exactly 28 apart.
     */
    public Unit[] stones;
    private Point[] path;
    /**
     * Its index is set to the last stone index after every insertion.
     */
    public Walker mover;
    
    /**
     * Every stone starts at path[0] with distance -i*28, so only the head begins on the track and
     * the rest enter as their distances grow: with 5 stones the tail starts at -112. count must be
     * positive, since nextInt(0) throws.
     */
    public StoneChain(final StoneBoard board, final Point[] path, final int count, final byte[] colors) {
        this.board = board;
        this.path = path;
        final Point point = this.path[0];
        this.stones = new Unit[count];
        final Random random;
        final int specialIndex = (random = new Random()).nextInt(count);
        // One random index gets an effect value from 0 to 4; a 0 there equals the value every
        // other stone gets, so a chain may carry no distinct stone.
        final int specialEffect = random.nextInt(5);
        for (int i = count - 1, noEffect = 0; i >= 0; --i) {
            final int colorIndex = random.nextInt(colors.length);
            if (i == specialIndex) {
                this.stones[i] = new Unit(this, colors[colorIndex], random.nextInt(4), -i * 28, point, specialEffect);
            }
            else {
                this.stones[i] = new Unit(this, colors[colorIndex], random.nextInt(4), -i * 28, point, noEffect);
            }
        }
        this.mover = new Walker(this.board, this, this.stones.length - 1);
    }
    
    /**
     * Places unit beside stones[neighbor]: 28 behind it when neighbor < insertAt, otherwise at the
     * neighbor's own distance. insertAt is clamped to 0..length only for the array insert.
     * Example: neighbor 2 at 100, tail 3 at 72, insertAt 3: unit gets 72, the push starts at the
     * old tail now at index 4, and unit, stone 2 and every stone ahead move up 28.
     */
    public final int insertStone(final Unit unit, final int neighbor, final int insertAt) {
        final Unit unit2 = this.stones[neighbor];
        if (neighbor < insertAt) {
            unit.distance = unit2.distance - 28;
        }
        else {
            unit.distance = unit2.distance;
        }
        this.snapToPath(unit);
        int index = insertAt;
        final StoneChain stoneChain = this;
        if (index < 0) {
            index = 0;
        }
        else if (index >= stoneChain.stones.length) {
            index = stoneChain.stones.length;
        }
        unit.lane = stoneChain;
        final Unit[] stones = new Unit[stoneChain.stones.length + 1];
        if (index == 0) {
            stones[0] = unit;
            System.arraycopy(stoneChain.stones, 0, stones, 1, stoneChain.stones.length);
        }
        else if (index == stoneChain.stones.length) {
            System.arraycopy(stoneChain.stones, 0, stones, 0, stoneChain.stones.length);
            stones[stoneChain.stones.length] = unit;
        }
        else {
            System.arraycopy(stoneChain.stones, 0, stones, 0, index);
            stones[index] = unit;
            System.arraycopy(stoneChain.stones, index, stones, index + 1, stoneChain.stones.length - index);
        }
        stoneChain.stones = stones;
        // this.stones is already the longer array here, so inserting at the new tail starts the
        // push at the unit itself.
        final int pushStones = this.pushStones((insertAt == this.stones.length - 1) ? insertAt : (insertAt + 1), 0);
        this.mover.index = this.stones.length - 1;
        return pushStones;
    }
    
    /**
     * Puts the batch ahead of the current head, since index is 0 whether the chain is empty or
     * not. Distances are left as given, except that the push from index 1 re-spaces index 0
     * against index 1 without adding movement.
     */
    public final int insertStones(final Unit[] array) {
        int index = 0;
        final StoneChain stoneChain = this;
        if (0 >= stoneChain.stones.length) {
            index = stoneChain.stones.length;
        }
        for (int i = array.length - 1; i >= 0; --i) {
            array[i].lane = stoneChain;
        }
        final Unit[] stones = new Unit[stoneChain.stones.length + array.length];
        if (index == 0) {
            System.arraycopy(array, 0, stones, 0, array.length);
            System.arraycopy(stoneChain.stones, 0, stones, array.length, stoneChain.stones.length);
        }
        else if (index == stoneChain.stones.length) {
            System.arraycopy(stoneChain.stones, 0, stones, 0, stoneChain.stones.length);
            System.arraycopy(array, 0, stones, stoneChain.stones.length, array.length);
        }
        else {
            System.arraycopy(stoneChain.stones, 0, stones, 0, index);
            System.arraycopy(array, 0, stones, index, array.length);
            System.arraycopy(stoneChain.stones, index, stones, index + array.length, stoneChain.stones.length - index);
        }
        stoneChain.stones = stones;
        final int pushStones = this.pushStones((0 == this.stones.length - 1) ? 0 : 1, 0);
        this.mover.index = this.stones.length - 1;
        return pushStones;
    }
    
    // moves the stone forward and shoves the stones ahead of it; returns how many reached the path end
    public final int pushStones(final int start, final int amount) {
        // Walks toward the head; a stone less than 28 ahead of the last pushed stone is set
        // exactly 28 ahead of it. Example: start moves from 100 to 110 and the next stone at 130
        // goes to 138. Every stone from start to the head at or beyond the last path index counts
        // as arrived, pushed or not.
        int arrived = 0;
        final int end = this.path.length - 1;
        final Unit unit = this.stones[start];
        unit.distance += amount;
        this.snapToPath(unit);
        Unit unit2 = unit;
        if (unit2.distance >= end) {
            ++arrived;
        }
        for (int i = start - 1; i >= 0; --i) {
            final Unit unit3;
            if ((unit3 = this.stones[i]).distance - unit2.distance < 28) {
                unit3.distance = unit2.distance + 28;
                this.snapToPath(unit3);
                unit2 = unit3;
            }
            if (unit3.distance >= end) {
                ++arrived;
            }
        }
        return arrived;
    }
    
    /**
     * Moves stones[start] back by amount, then walks toward the tail setting any stone closer than
     * 28 behind to exactly 28 behind; tail stones can reach negative distances, where snapToPath
     * parks them at path[0].
     */
    public final void pullStones(final int start, final int amount) {
        final Unit unit = this.stones[start];
        unit.distance -= amount;
        this.snapToPath(unit);
        Unit unit2 = unit;
        for (int length = this.stones.length, i = start + 1; i < length; ++i) {
            final Unit unit3;
            if (unit2.distance - (unit3 = this.stones[i]).distance < 28) {
                unit3.distance = unit2.distance - 28;
                this.snapToPath(unit3);
                unit2 = unit3;
            }
        }
    }
    
    /**
     * Returns null when nothing qualifies. Candidates are stones on the track inside the inclusive
     * box and on free tiles. Once a best is picked, a later one must also have a larger y than the
     * current best, and the first pick needs y above 0.
     */
    public final Unit findNearestStone(final Point point, final int minX, final int minY, final int maxX, final int maxY) {
        Unit element = null;
        int lastY = 0;
        int bestDistance = 1000000;
        for (int i = this.stones.length - 1; i >= 0; --i) {
            final Unit unit;
            if ((unit = this.stones[i]).distance >= 0 && minX <= unit.position.x && unit.position.x <= maxX && minY <= unit.position.y && unit.position.y <= maxY && lastY < unit.position.y && this.board.isFree(unit.position)) {
                final int distance = MathUtil.distanceSquared(point, unit.position);
                if (bestDistance > distance) {
                    element = unit;
                    bestDistance = distance;
                    lastY = unit.position.y;
                }
            }
        }
        return element;
    }
    
    public final Vector stonesNear(final Point point, final int range) {
        final Vector vector = new Vector();
        // The box of 84, three stone widths, is a cheap filter before the squared-distance test of
        // the same radius.
        final int minX = point.x - 28 * 3;
        final int maxX = point.x + 28 * 3;
        final int minY = point.y - 28 * 3;
        final int maxY = point.y + 28 * 3;
        for (int i = this.stones.length - 1; i >= 0; --i) {
            final Unit unit;
            // 7056 is 84 squared
            if ((unit = this.stones[i]).distance >= 0 && minX <= unit.position.x && unit.position.x <= maxX && minY <= unit.position.y && unit.position.y <= maxY && MathUtil.distanceSquared(point, unit.position) <= 7056 && this.board.isFree(unit.position)) {
                vector.addElement(unit);
            }
        }
        return vector;
    }
    
    /**
     * Selects by x alone, bounds inclusive.
     */
    public final Vector stonesInRange(final int minX, final int maxX) {
        final Vector vector = new Vector();
        for (int i = this.stones.length - 1; i >= 0; --i) {
            final Unit unit;
            if ((unit = this.stones[i]).distance >= 0 && minX <= unit.position.x && unit.position.x <= maxX && this.board.isFree(unit.position)) {
                vector.addElement(unit);
            }
        }
        return vector;
    }
    
    /**
     * Matches on Unit.type, the same value StoneBoard uses to pick the stone image.
     */
    public final Vector stonesOfColor(final byte color) {
        final Vector vector = new Vector();
        for (int i = this.stones.length - 1; i >= 0; --i) {
            final Unit unit;
            if ((unit = this.stones[i]).distance >= 0 && unit.type == color && this.board.isFree(unit.position)) {
                vector.addElement(unit);
            }
        }
        return vector;
    }
    
    // places the stone on the path and turns its rolling frame by the distance moved
    private void snapToPath(final Unit unit) {
        // Out-of-range distances only clamp position and leave the frame unchanged.
        if (unit.distance < 0) {
            unit.position = this.path[0];
        }
        else if (unit.distance >= this.path.length) {
            unit.position = this.path[this.path.length - 1];
        }
        else {
            final Point point = this.path[unit.distance];
            final int dx = point.x - unit.position.x;
            final int dy = point.y - unit.position.y;
            unit.position = point;
            if (dx != 0) {
                int stepX = dx;
                // Steps of magnitude 2 or more are shifted right once, so 2 becomes 1 and 28
                // becomes 14, while 1 and -1 stay as they are. Example: variant 3 moving 2px right
                // gives step 1 and frame (3+1)%4 = 0; variant 0 moving 1px left gives -1, wrapped
                // to 3.
                if (stepX >> 1 != 0) {
                    stepX >>= 1;
                }
                int frameX;
                // When the x result wraps below zero the method returns before any y step is
                // applied.
                if ((frameX = (unit.variant + stepX) % 4) < 0) {
                    unit.variant = (byte)(frameX + 4);
                    return;
                }
                unit.variant = (byte)frameX;
            }
            if (dy != 0) {
                int stepY = dy;
                if (stepY >> 1 != 0) {
                    stepY >>= 1;
                }
                int frameY;
                if ((frameY = (unit.variant + stepY) % 4) < 0) {
                    unit.variant = (byte)(frameY + 4);
                }
                else {
                    unit.variant = (byte)frameY;
                }
            }
        }
    }
    
    /**
     * Compares by identity and returns -1 when the unit is not in this chain.
     */
    public final int indexOf(final Unit unit) {
        for (int i = this.stones.length - 1; i >= 0; --i) {
            if (unit == this.stones[i]) {
                return i;
            }
        }
        return -1;
    }
}
