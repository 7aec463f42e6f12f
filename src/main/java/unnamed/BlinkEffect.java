/*
 * Pulses every chain on the board. The constructor sets each chain's mover state to 0. Each update
 * pulls every chain's stones from index 0 by the current scale. Once that scale has risen and
 * fallen back to 0, the movers are set to 1 and the actor ends with state 2.
 */
package unnamed;

public final class BlinkEffect extends Actor
{

    public BlinkEffect(StoneBoard stoneboard)
    {
        board = stoneboard;
        scale = 1.0F;
        scaleStep = 1.0F;
        for(int i = board.chains.size() - 1; i >= 0; i--)
        {
            StoneChain chain = (StoneChain)board.chains.elementAt(i);
            chain.mover.state = 0;
        }

    }

    public final void update(int i)
    {
        // The flip does not return, so the same call already steps down. Scale runs 1, 2 … 21,
        // then 20 … 0, and the call after that finishes the effect.
        if(scale > 20F)
            scaleStep = -scaleStep;
        else
        if(scale <= 0.0F)
        {
            for(int j = board.chains.size() - 1; j >= 0; j--)
            {
                StoneChain chain = (StoneChain)board.chains.elementAt(j);
                chain.mover.state = 1;
            }

            state = 2;
            return;
        }
        scale += scaleStep;
        for(int k = board.chains.size() - 1; k >= 0; k--)
        {
            StoneChain chain = (StoneChain)board.chains.elementAt(k);
            chain.pullStones(0, (int)scale);
        }

    }

    private StoneBoard board;
    private float scale;
    private float scaleStep;
}
