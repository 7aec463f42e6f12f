/*
 * Rolls an iron ball down the board path, from its last point toward index 0, 32 points per
 * update. At each position, every chain's stones whose distance is no less than the ball's index
 * minus 28 go to a new ClearEffect. This continues until ten stones in total have been taken or
 * the path runs out; then the sprite is removed and state becomes 2.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class IronBallEffect extends Actor
{

    public IronBallEffect(StoneBoard stoneboard)
    {
        try
        {
            ballImage = Image.createImage("/ironball.gif");
            remainingHits = 10;
            board = stoneboard;
            pathIndex = board.path.length - 1;
            ballSprite = new Fire(board.path[pathIndex], ballImage, 28);
            board.addSprite(ballSprite);
        }
        catch(Exception exception) { }
    }

    public final void update(int i)
    {
        // For example, a 500-point path starts at 499, so the first update moves the ball to 467
        // and hits stones with distance 439 or more.
        pathIndex -= 32;
        if(pathIndex < 0)
        {
            ballSprite.position = board.path[0];
            finish();
            return;
        }
        ballSprite.position = board.path[pathIndex];
        for(int j = 0; j < board.chains.size(); j++)
        {
            StoneChain chain = (StoneChain)board.chains.elementAt(j);
            Vector hitStones = new Vector();
            int reach = pathIndex - 28;
            Unit stones[] = chain.stones;
            for(int k = 0; k < stones.length; k++)
            {
                Unit unit = stones[k];
                if(unit.distance < reach)
                    continue;
                hitStones.addElement(unit);
                // The stone that uses up the count is still cleared. The break stops this chain,
                // and the state check below skips the remaining chains.
                if(--remainingHits <= 0)
                {
                    finish();
                    break;
                }
            }

            if(hitStones.size() > 0)
            {
                // board must really be a Level here, or the cast throws ClassCastException.
                ClearEffect cleareffect = new ClearEffect((Level)board, chain);
                cleareffect.addSprites(hitStones);
                board.actors.addElement(cleareffect);
            }
            if(state == 2)
                return;
        }

    }

    private void finish()
    {
        board.removeSprite(ballSprite);
        state = 2;
    }

    private StoneBoard board;
    private Fire ballSprite;
    private Image ballImage;
    private int pathIndex;
    private int remainingHits;
}
