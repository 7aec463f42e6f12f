/*
 * Holds the shared state of a screen: bounds, a state byte, a tick counter and a list of actors.
 * update advances the tick, runs actors whose state is 1 and removes those whose state is 2; paint
 * draws nothing here.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Scene {
   private int tick;
   public Vector actors;
   protected Rect bounds;
   protected byte state;
   private boolean landscape;

   public Scene(Rect bounds) {
      this.bounds = bounds;
      // True when the width is less than the height.
      this.landscape = bounds.getWidth() < bounds.getHeight();
      this.state = 0;
      this.actors = new Vector();
      this.tick = 0;
   }

   public final byte getState() {
      return this.state;
   }

   public void setState(byte state) {
      this.state = state;
   }

   public final Rect getBounds() {
      return this.bounds;
   }

   public final boolean isLandscape() {
      return this.landscape;
   }

   public final int getTick() {
      return this.tick;
   }

   public void update() {
      // The tick takes values 0 to 500: reaching 501 wraps it back to 0.
      if (++this.tick > 500) {
         this.tick = 0;
      }

      for(int i = 0; i < this.actors.size(); ++i) {
         Actor actor = (Actor)this.actors.elementAt(i);
         if (actor.state == 1) {
            actor.update(this.tick);
         }

         if (actor.state == 2) {
            this.actors.removeElement(actor);
            // Stepping back keeps the next actor from being skipped after removal; an actor that
            // reaches state 2 during its own update is removed in the same pass.
            --i;
         }
      }

   }

   public void paint(Graphics g) {
   }
}
