/*
 * Pauses every chain's mover for 200 scene updates, then resumes them all and marks itself state 2
 * so the scene removes it.
 */
package unnamed;

public final class WaveTimer extends Actor {
   private StoneBoard board;
   private int ticks = 0;

   public WaveTimer(StoneBoard board) {
      this.board = board;
      this.ticks = 0;
   }

   public final void update(int tick) {
      // The first update stops the movers (Scene runs only state 1 actors) and moves ticks to 1;
      // updates 2 to 200 count up to 200, and the 201st resumes them.
      if (this.ticks == 0) {
         this.ticks++;

         for(int i = this.board.chains.size() - 1; i >= 0; --i) {
            StoneChain chain = (StoneChain)this.board.chains.elementAt(i);
            chain.mover.state = 0;
         }
      } else if (this.ticks >= 200) {
         // Only the chains present at this moment are resumed.
         for(int i = this.board.chains.size() - 1; i >= 0; --i) {
            StoneChain chain = (StoneChain)this.board.chains.elementAt(i);
            chain.mover.state = 1;
         }

         this.state = 2;
      } else {
         this.ticks++;
      }

   }
}
