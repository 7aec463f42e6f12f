/*
 * Plain data for one stone: its type, stage, variant, position and distance along the path, and
 * the chain it belongs to; the constructor narrows the ints to bytes.
 */
package unnamed;

public final class Unit {
   public byte type;
   public byte stage;
   public byte variant;
   public Point position;
   public int distance;
   public StoneChain lane;

   public Unit(StoneChain lane, int type, int variant, int distance, Point position, int stage) {
      this.lane = lane;
      this.position = position;
      this.distance = distance;
      this.type = (byte)type;
      this.variant = (byte)variant;
      this.stage = (byte)stage;
   }
}
