/*
 * Removes a group of stones from one chain with explosions. addSprites puts a Fire on each unit,
 * queues stage-specific actors, remembers the chain index of the unit with the largest distance,
 * and passes the units to the level's absorbStones. Update animates the Fires and, when they
 * finish, may start a ComboEffect at that index. addSprites must run before the first update,
 * because update reads the array it allocates.
 */
package unnamed;

import java.util.Vector;

public final class ClearEffect extends Actor
{

    public ClearEffect(Level level, StoneChain stonechain)
    {
        field = level;
        chain = stonechain;
        splitIndex = -1;
    }

    public final void addSprites(Vector vector)
    {
        Unit farthest = null;
        sprites = new Fire[vector.size()];
        for(int i = vector.size() - 1; i >= 0; i--)
        {
            Unit unit = (Unit)vector.elementAt(i);
            if(farthest == null || farthest.distance < unit.distance)
                farthest = unit;
            Fire fire = new Fire(unit.position, field.explosionImage, 56);
            sprites[i] = fire;
            field.addSprite(fire);
            // Stage 1 adds a WaveTimer, 2 a BlinkEffect and 3 an IronBallEffect, and 4 lowers the
            // wave count. Other stages only explode.
            if(unit.stage == 1)
            {
                field.actors.addElement(new WaveTimer(field));
                continue;
            }
            if(unit.stage == 2)
            {
                field.actors.addElement(new BlinkEffect(field));
                continue;
            }
            if(unit.stage == 3)
            {
                field.actors.addElement(new IronBallEffect(field));
                continue;
            }
            if(unit.stage == 4)
                field.decrementWaves();
        }

        // Read before absorbStones receives the units, so the index refers to the chain as it was
        // when they were chosen.
        splitIndex = chain.indexOf(farthest);
        field.absorbStones(chain, vector);
    }

    public final void update(int i)
    {
        int j = 0;
        for(int k = sprites.length - 1; k >= 0; k--)
        {
            Fire fire = sprites[k];
            if(fire.animate())
            {
                field.removeSprite(fire);
                j++;
            }
        }

        // Ends only when every Fire's animate returns true in the same call.
        if(j == sprites.length)
        {
            state = 2;
            // Needs a stone on both sides of the index. For example, splitIndex 4 in a chain of 10
            // starts a ComboEffect on stones 3 and 4.
            if(splitIndex > 0 && splitIndex < chain.stones.length)
                field.actors.addElement(new ComboEffect(field, chain, splitIndex - 1, splitIndex));
        }
    }

    private Fire sprites[];
    private Level field;
    private StoneChain chain;
    private int splitIndex;
}
