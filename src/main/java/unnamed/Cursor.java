/*
 * Tracks the gun's x and its fixed y, and drags any held stone along horizontally; getPosition
 * gives the held stone's spot 8 pixels below the cursor y.
 */
package unnamed;

public final class Cursor {
   protected int cursorX;
   protected int cursorY;
   public Unit held;

   public Cursor(int cursorX, int cursorY) {
      this.cursorX = cursorX;
      this.cursorY = cursorY;
   }

   public final void setX(int cursorX) {
      this.cursorX = cursorX;
      if (this.held != null) {
         this.held.position.x = this.cursorX;
      }

   }

   public final Point getPosition() {
      return new Point(this.cursorX, this.cursorY + 8);
   }
}
