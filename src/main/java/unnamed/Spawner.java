/*
 * Resolves one shot stone. After setTarget, each update searches every chain for the stone nearest
 * the shot inside a box around it, then acts by the shot's stage. Stages 0 to 3 are inserted and
 * checked for a run of three or a same-type gap. Stage 10 explodes nearby stones, stage 12 clears
 * one type across all chains, and stage 11 clears a column after a few updates. A miss moves the
 * shot up until it leaves the field. setTarget must run before update, which reads target
 * directly.
 */
package unnamed;

import java.util.Vector;

import start.firestone.GameScreen;

public final class Spawner extends Actor
{

    public Spawner(Level level, Unit unit)
    {
        field = level;
        target = null;
        idleCount = 0;
        state = 0;
    }

    /**
     * Starting a shot resets the stage-11 counter and sets state 1.
     */
    public final void setTarget(Unit unit)
    {
        target = unit;
        idleCount = 0;
        state = 1;
    }

    public final void update(int i)
    {
        // Stage 11 does no hit search. When idleCount passes 5, on the sixth such update, it
        // clears stones around its x in every chain.
        if(target.stage == 11)
        {
            idleCount++;
            if(idleCount > 5)
                clearColumnRange(target.position.x);
            return;
        }

        Point point = target.position;
        // search box around the flying stone
        int left = point.x - 28;
        int right = point.x + 28;
        // The box spans 28 to either side and from 60 above to 14 below the shot. The extra 46
        // upward equals how far a missed shot climbs per update.
        int top = point.y - 46 - 14;
        int bottom = point.y + 14;
        int chainCount = field.chains.size();
        Unit unit = null;
        // Squared distances are compared. On a tie the first chain checked keeps the hit, because
        // the test is strict.
        int nearestDistance = 1000000;
        for(int j = 0; j < chainCount; j++)
        {
            StoneChain stonechain = (StoneChain)field.chains.elementAt(j);
            Unit candidate = stonechain.findNearestStone(point, left, top, right, bottom);
            if(candidate != null)
            {
                int distance = MathUtil.distanceSquared(point, candidate.position);
                if(nearestDistance > distance)
                {
                    unit = candidate;
                    nearestDistance = distance;
                }
            }
        }

        if(unit != null)
        {
            if(target.stage == 0 || target.stage == 1 || target.stage == 2 || target.stage == 3)
            {
                int index = unit.lane.indexOf(unit);
                // A hit stone at or past the end of the path takes no insertion: the shot is spent
                // with state 2.
                if(unit.distance >= field.path.length)
                {
                    field.pickNextStone();
                    state = 2;
                    return;
                }
                int insertAt = index;
                // If the shot is nearer the lower-distance path point than the higher one, it goes
                // in one index later. At either end the shot's own position is used, so that
                // side's squared distance is 0. At distance 0 the insert therefore goes after the
                // stone; at the last point it goes at the hit index.
                Point before = unit.distance == 0 ? point : field.path[unit.distance - 1];
                Point after = unit.distance == field.path.length - 1 ? point : field.path[unit.distance + 1];
                if(MathUtil.distanceSquared(point, before) < MathUtil.distanceSquared(point, after))
                    insertAt++;
                // Only a result of 0 goes on to the match checks and state 0. Any other result
                // returns with state unchanged.
                int result = unit.lane.insertStone(target, index, insertAt);
                GameScreen.sounds.play("/stone.wav", (byte)0);
                if(result == 0)
                {
                    field.pickNextStone();
                    // The chain is taken from the shot's own lane after insertion, not from the
                    // hit stone's.
                    StoneChain chain = target.lane;
                    // find the run of touching stones of the same type around the inserted one
                    Unit current = chain.stones[insertAt];
                    int first = insertAt;
                    Unit neighbour;
                    for(; first > 0 && ((neighbour = chain.stones[first - 1]).type == current.type && neighbour.distance - current.distance <= 28); first--)
                        current = neighbour;

                    current = chain.stones[insertAt];
                    int lastIndex = chain.stones.length - 1;
                    int last = insertAt;
                    for(; last < lastIndex && ((neighbour = chain.stones[last + 1]).type == current.type && neighbour.distance >= 0 && current.distance - neighbour.distance <= 28); last++)
                        current = neighbour;

                    // last - first >= 2 means three or more stones. For example, inserting at 5
                    // between touching same-type stones at 4 and 6 gives 4..6, and all three are
                    // cleared.
                    if(last - first >= 2)
                    {
                        ClearEffect cleareffect = new ClearEffect(field, chain);
                        Vector vector = new Vector();
                        for(int k = first; k <= last; k++)
                            vector.addElement(chain.stones[k]);
                        cleareffect.addSprites(vector);
                        field.actors.addElement(cleareffect);
                    } else
                    if(insertAt > 0 && insertAt < chain.stones.length - 1)
                    {
                        // With no run of three, a same-type neighbour more than 28 away starts a
                        // ComboEffect to pull the gap shut. The previous neighbour is checked
                        // first.
                        Unit previous = chain.stones[insertAt - 1];
                        Unit next = chain.stones[insertAt + 1];
                        if(target.type == previous.type && previous.distance - target.distance > 28)
                            field.actors.addElement(new ComboEffect(field, chain, insertAt - 1, insertAt));
                        else
                        if(target.type == next.type && target.distance - next.distance > 28)
                            field.actors.addElement(new ComboEffect(field, chain, insertAt, insertAt + 1));
                    }
                    state = 0;
                }
                return;
            }
            if(target.stage == 10)
            {
                StoneChain chain = unit.lane;
                // Clears the stones stonesNear reports for 84 around the hit stone in its chain,
                // and shows a BombEffect at the hit stone.
                Vector vector = chain.stonesNear(unit.position, 84);
                field.actors.addElement(new BombEffect(field, unit.position));
                field.pickNextStone();
                ClearEffect cleareffect = new ClearEffect(field, chain);
                cleareffect.addSprites(vector);
                field.actors.addElement(cleareffect);
                state = 0;
                return;
            }
            if(target.stage == 12)
            {
                // Selects by the hit stone's type, not the shot's.
                clearByColor(unit);
                return;
            }
        } else
        {
            // A miss moves the shot 46 up. Once it is above the field bounds, the shot is spent
            // and state returns to 0.
            Rect rect = field.getBounds();
            target.position.y -= 46;
            if(target.position.y < rect.y)
            {
                field.pickNextStone();
                state = 0;
            }
        }
    }

    /**
     * Clears, in each chain, whatever stonesInRange gives for 32 on either side of x, then sets
     * state 0.
     */
    private void clearColumnRange(int x)
    {
        for(int j = field.chains.size() - 1; j >= 0; j--)
        {
            StoneChain stonechain = (StoneChain)field.chains.elementAt(j);
            Vector vector = stonechain.stonesInRange(x - 32, x + 32);
            field.pickNextStone();
            if(vector.size() > 0)
            {
                ClearEffect cleareffect = new ClearEffect(field, stonechain);
                cleareffect.addSprites(vector);
                field.actors.addElement(cleareffect);
            }
        }

        state = 0;
    }

    /**
     * Same pass as clearColumnRange, but selecting stones by type.
     */
    private void clearByColor(Unit unit)
    {
        for(int j = field.chains.size() - 1; j >= 0; j--)
        {
            StoneChain stonechain = (StoneChain)field.chains.elementAt(j);
            Vector vector = stonechain.stonesOfColor(unit.type);
            field.pickNextStone();
            if(vector.size() > 0)
            {
                ClearEffect cleareffect = new ClearEffect(field, stonechain);
                cleareffect.addSprites(vector);
                field.actors.addElement(cleareffect);
            }
        }

        state = 0;
    }

    /**
     * Counts stage-11 updates; a byte is enough since it only has to pass 5.
     */
    private byte idleCount;
    private Unit target;
    private Level field;
}
