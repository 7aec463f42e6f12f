/*
 * Tests HudLevel's stone rules on a level-1 board built straight from the game, with no screen
 * around it. The helpers replace the board's chains and actors with one StoneChain of plain stones
 * 28 path units apart, and fire a Spawner shot at a chosen stone. The cases are insert, pull and
 * push spacing, three-of-a-colour clears and gold, combos when a gap closes, bought shots, the
 * 1000-gold price, special stones and the final bonus.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import start.firestone.GameScreen;

public class BoardRulesTest {
	private GameScreen game;
	private HudLevel board;

	@Before
	public void buildABoard() {
		game = GameHarness.start();
		game.resetLevels();
		board = new HudLevel(game, game.localizer.getStrings("game"), 1);
	}

	/** The board's only chain: plain stones of these colours, front first, 28 apart back from front. */
	private StoneChain chain(int front, int[] types) {
		// Each stone's position is looked up in board.path by its distance, so front - 28 * i must
		// stay within the path; front 300 with four stones gives 300, 272, 244, 216.
		StoneChain chain = new StoneChain(board, board.path, types.length, new byte[] { 0 });
		for (int i = 0; i < types.length; i++) {
			Unit stone = chain.stones[i];
			stone.type = (byte) types[i];
			stone.stage = 0;
			stone.distance = front - 28 * i;
			stone.position = board.path[stone.distance];
		}
		// Clearing actors and chains leaves only this chain, plus the actors a test adds, for
		// board.update to drive.
		board.actors.removeAllElements();
		board.chains.removeAllElements();
		board.chains.addElement(chain);
		return chain;
	}

	private static String distances(StoneChain chain) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < chain.stones.length; i++) {
			sb.append(chain.stones[i].type).append('@').append(chain.stones[i].distance).append(' ');
		}
		return sb.toString().trim();
	}

	/**
	 * A shot of this colour and stage below a stone on the path's first run, which goes right: the
	 * spawner takes the rearmost stone in reach, so the shot goes 28 px ahead of the one it hits.
	 */
	private void shoot(Unit at, int type, int stage) {
		Spawner spawner = new Spawner(board, null);
		spawner.setTarget(new Unit(null, type, 0, 0, new Point(at.position.x + 28, at.position.y + 20), stage));
		// The spawner updates until it leaves state 1, at most 20 times, so a shot that never
		// lands cannot hang the test.
		for (int tick = 0; spawner.state == 1 && tick < 20; tick++) {
			spawner.update(tick);
		}
	}

	@Test
	public void chainInsertPushesTheStonesAheadAndPullKeepsTheSpacingBehind() {
		StoneChain chain = chain(300, new int[] { 0, 1, 2, 3 });
		Unit shot = new Unit(null, 4, 0, 0, new Point(0, 0), 0);
		// From 0@300 1@272 2@244 3@216, inserting at index 2 moves the two stones ahead 28
		// forward. The shot takes 272, the old place of stone 1, and the stones behind keep
		// theirs.
		assertEquals(0, chain.insertStone(shot, 1, 2));
		assertEquals("0@328 1@300 4@272 2@244 3@216", distances(chain));
		assertEquals(chain, shot.lane);

		chain.pullStones(0, 100);
		assertEquals("0@228 1@200 4@172 2@144 3@116", distances(chain));
		// pullStones(3, 10) moves only index 3 and the stones behind it: 144 becomes 134 and 116
		// becomes 106.
		chain.pullStones(3, 10);
		assertEquals("0@228 1@200 4@172 2@134 3@106", distances(chain));

		assertEquals(5, chain.pushStones(4, board.path.length));
	}

	@Test
	public void aShotMakingThreeOfAColourClearsThemAndTwoStay() {
		// The stones stand at 400, 372, 344, 316, 288. A colour-0 shot goes ahead of the 0 at 372
		// and pushes the front 1 to 428. The three 0s then clear, and the 1s behind keep 316 and
		// 288.
		StoneChain chain = chain(400, new int[] { 1, 0, 0, 1, 1 });
		shoot(chain.stones[1], 0, 0);
		assertEquals("1@428 1@316 1@288", distances(chain));
		assertEquals(6, board.getGold());

		// A shot makes only two of colour 0 here, so nothing clears, the chain grows to five and
		// the gold stays at the 6 already earned.
		chain = chain(400, new int[] { 1, 0, 1, 1 });
		shoot(chain.stones[1], 0, 0);
		assertEquals(5, chain.stones.length);
		assertEquals(6, board.getGold());
	}

	@Test
	public void aGapClosingBetweenStonesOfAColourClearsThemAsACombo() {
		StoneChain chain = chain(500, new int[] { 2, 0, 0, 1, 1, 1, 0, 2 });
		Vector run = new Vector();
		for (int i = 3; i <= 5; i++) {
			run.addElement(chain.stones[i]);
		}
		ClearEffect clear = new ClearEffect(board, chain);
		clear.addSprites(run);
		board.actors.addElement(clear);
		// The cleared 1s at 416, 388 and 360 leave a gap between the 0 at 444 and the 0 at 332.
		assertEquals("2@500 0@472 0@444 0@332 2@304", distances(chain));
		// The loop runs until two stones remain, capped at 100 updates; the 0s meet and clear, and
		// only the two colour-2 ends are left.
		for (int tick = 0; chain.stones.length > 2 && tick < 100; tick++) {
			board.update();
		}
		assertEquals(2, chain.stones.length);
		assertEquals(2, chain.stones[0].type);
		assertEquals(2, chain.stones[1].type);
		assertEquals(12, board.getGold());
	}

	@Test
	public void boughtShotsClearAColourAroundTheHitOrAColumn() {
		StoneChain chain = chain(400, new int[] { 0, 1, 0, 1, 0, 1 });
		// Stage 12 clears every stone of the hit stone's colour, here the 1s at 372, 316 and 260;
		// the 0s keep their places.
		shoot(chain.stones[1], 2, 12);
		assertEquals("0@400 0@344 0@288", distances(chain));

		chain = chain(400, new int[] { 0, 1, 2, 0, 1, 2, 0, 1, 2, 0 });
		// Stage 10 aimed at the stone at 288 removes the seven stones from 372 to 204, leaving the
		// front at 400 and the last two at 176 and 148.
		shoot(chain.stones[4], 0, 10);
		assertEquals("0@400 2@176 0@148", distances(chain));

		chain = chain(400, new int[] { 0, 1, 2, 0, 1, 2 });
		// Stage 11 aimed at the third stone removes the three front stones at 400, 372 and 344;
		// the ones behind keep 316, 288 and 260.
		shoot(chain.stones[2], 0, 11);
		assertEquals("0@316 1@288 2@260", distances(chain));
	}

	@Test
	public void aPurchaseNeedsAThousandGold() {
		// At 999 gold the purchase fails and changes nothing; at 1000 it queues the shot and takes
		// exactly 1000.
		board.gold = 999;
		assertFalse(board.purchaseShot(10));
		assertEquals(0, board.pendingShots.size());
		assertEquals(999, board.getGold());
		board.gold = 1000;
		assertTrue(board.purchaseShot(10));
		assertEquals(1, board.pendingShots.size());
		assertEquals(0, board.getGold());
	}

	@Test
	public void clearedSpecialStonesPauseThePullBackTheIronBallAndTheLostWave() {
		// Level 20's board replaces the level-1 one; wavesLeft is read before the clear so the
		// drop by one can be checked.
		board = new HudLevel(game, game.localizer.getStrings("game"), 20);
		int waves = board.wavesLeft;
		StoneChain chain = chain(600, new int[] { 0, 0, 0, 0, 1 });
		Vector special = new Vector();
		for (int i = 0; i < 4; i++) {
			chain.stones[i].stage = (byte) (i + 1);
			special.addElement(chain.stones[i]);
		}
		// The chain's mover is put among the actors so that board.update reaches it and its state
		// can be checked after one update.
		board.actors.addElement(chain.mover);
		new ClearEffect(board, chain).addSprites(special);
		assertEquals(waves - 1, board.wavesLeft);
		Vector kinds = new Vector();
		for (int i = 0; i < board.actors.size(); i++) {
			kinds.addElement(board.actors.elementAt(i).getClass().getSimpleName());
		}
		assertTrue(kinds.toString(), kinds.contains("WaveTimer") && kinds.contains("BlinkEffect")
				&& kinds.contains("IronBallEffect"));
		board.update();
		assertEquals(0, chain.mover.state);
	}

	@Test
	public void theLastWaveClearedNearThePathStartStillCountsItsBonus() {
		// A single stone at distance 5 is absorbed, and the board updates until state 3, capped at
		// 500 updates.
		StoneChain chain = chain(5, new int[] { 0 });
		Vector last = new Vector();
		last.addElement(chain.stones[0]);
		board.absorbStones(chain, last);
		for (int tick = 0; board.getState() != 3 && tick < 500; tick++) {
			board.update();
		}
		assertEquals(3, board.getState());
		// The bonus is 2 plus 3 for each 28-unit step of the path: a path of length 561 gives 560
		// / 28 + 1 = 21 steps, so 2 + 63 = 65.
		assertEquals(2 + 3 * ((board.path.length - 1) / 28 + 1), board.getGold());
	}
}
