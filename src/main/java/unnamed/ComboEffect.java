/*
 * Tries to close a gap between two neighbouring stones of one chain. When the stones at index and
 * endIndex share a type, each update pulls the chain from chainStart by timer until their
 * distances differ by 28 or less. It then collects the touching same-type run around index and
 * hands it to a new ClearEffect when the run holds three or more. Lower indices carry larger
 * distances, as every gap test here assumes.
 */
package unnamed;

import java.util.Vector;

public final class ComboEffect extends Actor
{

    public ComboEffect(Level level, StoneChain stonechain, int i, int j)
    {
        index = i;
        endIndex = j;
        field = level;
        chain = stonechain;
        // timer is the pull amount. It stays at 16 while the gap is open, then drops by 0.5 per
        // update once the stones touch, so the pull fades to 0 over 32 updates.
        timer = 16F;
        // walk back to the first stone of the touching group
        Unit current = chain.stones[index];
        int k = index - 1;
        int start;
        while(true)
        {
            if(k < 0)
            {
                start = 0;
                break;
            }
            Unit previous = chain.stones[k];
            // For example, distances 300, 272, 250 at indices 0 to 2 with index 2 give chainStart
            // 0, since both steps are 28 or less.
            if(previous.distance - current.distance > 28)
            {
                start = k + 1;
                break;
            }
            current = previous;
            k--;
        }
        chainStart = start;
    }

    public final void update(int i)
    {
        Unit stones[] = chain.stones;
        // Out-of-range indices, different types or an exhausted timer all end the effect with
        // state 2.
        if(index >= 0 && endIndex < stones.length)
        {
            Unit first = stones[index];
            Unit second = stones[endIndex];
            if(first.type == second.type)
            {
                chain.pullStones(chainStart, (int)timer);
                // Still apart: keep pulling at the current timer and try again next update,
                // without spending the timer.
                if(first.distance - second.distance > 28)
                    return;
                Vector vector = new Vector();
                Unit current = chain.stones[index];
                vector.addElement(current);
                int k = index;
                Unit neighbour;
                while(k > 0 && ((neighbour = chain.stones[k - 1]).type == current.type && neighbour.distance - current.distance <= 28))
                {
                    current = neighbour;
                    k--;
                    vector.addElement(current);
                }
                current = chain.stones[index];
                int lastIndex = chain.stones.length - 1;
                k = index;
                // A neighbour with negative distance also stops the forward run.
                while(k < lastIndex && ((neighbour = chain.stones[k + 1]).type == current.type && neighbour.distance >= 0 && current.distance - neighbour.distance <= 28))
                {
                    current = neighbour;
                    k++;
                    vector.addElement(current);
                }
                // A run of three ends this effect. Otherwise the same check repeats each update
                // while the timer lasts.
                if(vector.size() >= 3)
                {
                    state = 2;
                    ClearEffect cleareffect = new ClearEffect(field, chain);
                    cleareffect.addSprites(vector);
                    field.actors.addElement(cleareffect);
                }
                if(timer > 0.0F)
                {
                    timer -= 0.5F;
                    return;
                }
                timer = 0.0F;
            }
            state = 2;
            return;
        }
        state = 2;
    }

    private Level field;
    public StoneChain chain;
    private int index;
    private int endIndex;
    private float timer;
    private int chainStart;
}
