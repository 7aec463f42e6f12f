package unnamed;

public final class Walker extends Actor {
    private StoneBoard board;
    private StoneChain lane;
    private int phase;
    public int index;

    public Walker(StoneBoard board, StoneChain lane, int index) {
        this.board = board;
        this.lane = lane;
        this.index = index;
        this.phase = 20;
    }

    public final void reset(int tick) {
        phase = 20;
    }

    public final void update(int tick) {
        // pushStones returns how many stones reached the path end; phase is the step it advances
        // the chain by, kept in 1..20.
        int arrived = lane.pushStones(index, phase);
        Unit[] stones = lane.stones;

        // Speed is only tuned while the board state is 0; once the state has moved on,
        // phase is left alone.
        if (stones.length > 0 && board.getState() == 0) {
            Unit lead = stones[0];
            int distance = lead.distance;
            int remaining = board.path.length - distance;

            // Near the end of the path (within 120 of its length) a matching check drops the step
            // to 1; on the next tick without a match it resumes from 3.
            if (board.checkChain(lane, remaining < 300)
                && distance + 120 > board.path.length) {
                phase = 1;
            } else if (phase == 1) {
                phase = 3;
            }

            mergeAdjacentChain();

            // Beyond distance 200 the chain slows by one step per tick down to 3, and before 200
            // it speeds back up to 20.
            if (distance > 200 && phase > 3) {
                phase--;
            } else if (distance < 200 && phase < 20) {
                phase++;
            }
        }

        if (arrived > 0) {
            phase = 20;
            if (board.getState() == 0) {
                board.setState((byte) 1);
                board.canvas.vibrate(100);
            }
        }

        // An empty chain also satisfies this (0 == 0), so the walker retires; the state only moves
        // to 2 if no chains are left or this walker drives the last one.
        if (arrived == stones.length) {
            state = 2;
            if (board.chains.size() <= 0
                || ((StoneChain) board.chains.elementAt(board.chains.size() - 1)).mover == this) {
                board.setState((byte) 2);
            }
        }
    }

    /**
     * Returns -1 when the lane is no longer in board.chains.
     */
    private int getChainIndex() {
        for (int i = board.chains.size() - 1; i >= 0; i--) {
            if (lane == board.chains.elementAt(i)) {
                return i;
            }
        }
        return -1;
    }

    // Pulls the preceding chain into this one once the gap between them has closed.
    private void mergeAdjacentChain() {
        // The index is 0 for the frontmost chain, which has no predecessor to merge.
        int index = getChainIndex();
        StoneChain prevChain;
        if (index != 0 && lane.stones.length != 0
            && (prevChain = (StoneChain) board.chains.elementAt(index - 1)).stones.length != 0) {
            Unit prevEnd = prevChain.stones[prevChain.stones.length - 1];
            Unit front = lane.stones[0];
            // 28 is treated as one stone's spacing along the path, so a gap of one stone or less
            // counts as touching.
            if (prevEnd.distance - front.distance <= 28) {
                lane.insertStones(prevChain.stones);
                // The donor's stones are cleared before removeChain so they are not owned by both
                // chains.
                prevChain.stones = new Unit[0];
                board.removeChain(prevChain, lane.stones[0]);
            }
        }
    }
}
