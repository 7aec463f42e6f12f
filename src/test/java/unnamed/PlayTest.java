/*
 * Plays the first level through ShopScreen while the game's own thread ticks it. The cases are
 * loading and rolling, cursor moves by key and pointer, shooting, losing at the path's end,
 * winning by clearing every stone, buying from the in-game popup, and firing a bought shot. Each
 * test first resets the levels, sets game.level to 1, opens LevelSelectScreen and then ShopScreen,
 * and reads the board from the shop's "level" field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import start.firestone.GameScreen;

public class PlayTest {
	private GameScreen game;
	private ShopScreen shop;
	private HudLevel board;

	@Before
	public void playLevelOne() {
		game = GameHarness.start();
		game.resetLevels();
		game.level = 1;
		GameHarness.open(4, LevelSelectScreen.class);
		shop = (ShopScreen) GameHarness.open(5, ShopScreen.class);
		board = (HudLevel) GameHarness.field(shop, "level");
	}

	private Cursor cursor() {
		return (Cursor) GameHarness.field(board, "cursor");
	}

	@Test
	public void aLevelLoadsRollsShootsAndIsLostAtThePathEnd() {
		// round 01: one wave of 20 stones in 3 colours on a 20x10 board
		assertEquals(1, board.waves);
		assertEquals(20, board.cols);
		assertEquals(10, board.rows);
		// No level 99 exists, so loadLevel returns false.
		assertFalse(new HudLevel(game, game.localizer.getStrings("game"), 99).loadLevel(99));
		final StoneChain chain = (StoneChain) board.chains.elementAt(0);
		assertEquals(20, chain.stones.length);
		// The front stone's distance is taken now, and the wait passes once the running thread has
		// moved it forward.
		final int start = chain.stones[0].distance;
		GameHarness.waitFor("the chain rolls", new GameHarness.Condition() {
			public boolean holds() {
				return chain.stones[0].distance > start;
			}
		});

		int x = cursor().cursorX;
		// RIGHT is held for four ticks before its release, so the cursor moves right. A pointer
		// drag to x 150 then puts cursorX exactly at 150.
		game.keyPressed(game.getKeyCode(Canvas.RIGHT));
		GameHarness.runs(4);
		game.keyReleased(game.getKeyCode(Canvas.RIGHT));
		GameHarness.runs(2);
		assertTrue(cursor().cursorX > x);
		game.pointerPressed(100, 200);
		game.pointerDragged(150, 200);
		GameHarness.runs(2);
		assertEquals(150, cursor().cursorX);

		final Unit held = cursor().held;
		// FIRE lets go of the held stone at once; a different stone is held a little later.
		GameHarness.action(Canvas.FIRE);
		assertNotSame(held, cursor().held);
		GameHarness.waitFor("a new stone is held", new GameHarness.Condition() {
			public boolean holds() {
				return cursor().held != null && cursor().held != held;
			}
		});

		GameHarness.paused(new Runnable() {
			public void run() {
				// Pushing the last stone to the path's length while the thread is held loses the
				// level once the thread resumes.
				chain.pushStones(chain.stones.length - 1, board.path.length);
			}
		});
		GameHarness.shows(ResultScreen.class);
		assertEquals("levelfail", GameHarness.screen().getCode());
	}

	@Test
	public void clearingEveryWaveCountsTheBonusSavesTheScoreAndGoesOn() {
		GameHarness.paused(new Runnable() {
			public void run() {
				StoneChain chain = (StoneChain) board.chains.elementAt(0);
				chain.pushStones(chain.stones.length - 1, 20 * 28);
				java.util.Vector all = new java.util.Vector();
				for (int i = 0; i < chain.stones.length; i++) {
					all.addElement(chain.stones[i]);
				}
				// Absorbing every stone clears the only wave, and the board goes on to the won
				// note.
				board.absorbStones(chain, all);
			}
		});
		GameHarness.shows(NoteScreen.class);
		int score = board.getGold();
		assertTrue(score > 40);
		// After the reset only level 1 has a score, so leaving out level 2 sums exactly the saved
		// score.
		assertEquals(score, game.sumScoresExcept(2));
		GameHarness.action(Canvas.FIRE);
		GameHarness.shows(ResultScreen2.class);
		assertEquals(2, ((int[]) GameHarness.field(game, "levels")).length);
	}

	@Test
	public void theInGameMenuContinuesBuysWithEnoughGoldOnlyAndGoesBack() {
		// Key -7 and a tap at (600, 20) both open the same PopupPanel; FIRE on its first row
		// continues the game.
		GameHarness.press(-7);
		Control popup = shop.getTopDialog();
		assertTrue(popup instanceof PopupPanel);
		GameHarness.action(Canvas.FIRE);
		assertNull(shop.getTopDialog());

		GameHarness.tap(600, 20);
		assertTrue(shop.getTopDialog() instanceof PopupPanel);
		GameHarness.action(Canvas.DOWN);
		// The second row costs more gold than the board has, so it shows not_be, and key -5 closes
		// it without queuing anything.
		GameHarness.action(Canvas.FIRE);
		assertEquals("not_be", shop.getTopDialog().getCode());
		GameHarness.press(-5);
		assertNull(shop.getTopDialog());
		assertEquals(0, board.pendingShots.size());

		GameHarness.paused(new Runnable() {
			public void run() {
				board.gold = 1500;
			}
		});
		// the menu keeps its selection: two rows down from the colour bomb is the lightning
		GameHarness.press(-7);
		GameHarness.action(Canvas.DOWN);
		GameHarness.action(Canvas.DOWN);
		GameHarness.action(Canvas.FIRE);
		assertEquals("confirm_be", shop.getTopDialog().getCode());
		// Key -6 confirms the purchase: shot 11 is queued and 1000 is taken from the 1500.
		GameHarness.press(-6);
		assertNull(shop.getTopDialog());
		assertEquals(1, board.pendingShots.size());
		assertEquals(Integer.valueOf(11), board.pendingShots.elementAt(0));
		assertEquals(500, board.getGold());

		GameHarness.press(-7);
		// Four DOWNs and FIRE choose the popup row that leads to the main menu.
		for (int i = 0; i < 4; i++) {
			GameHarness.action(Canvas.DOWN);
		}
		GameHarness.action(Canvas.FIRE);
		GameHarness.shows(MainMenuScreen.class);
	}

	@Test
	public void aBoughtShotReplacesTheHeldStoneAndClearsItsColumn() {
		GameHarness.paused(new Runnable() {
			public void run() {
				board.gold = 1000;
				// The shot is bought while the thread is held; key -6 moves it from the queue into
				// the cursor, so the held stone's stage becomes 11.
				board.purchaseShot(11);
			}
		});
		GameHarness.press(-6);
		assertEquals(0, board.pendingShots.size());
		assertEquals(11, cursor().held.stage);

		final int gold = board.getGold();
		final StoneChain chain = (StoneChain) board.chains.elementAt(0);
		GameHarness.waitFor("the chain is on the path", new GameHarness.Condition() {
			public boolean holds() {
				// The middle stone must be on the path (distance above 0) before the cursor is
				// lined up with it.
				return chain.stones[chain.stones.length / 2].distance > 0;
			}
		});
		GameHarness.paused(new Runnable() {
			public void run() {
				board.setCursorX(chain.stones[chain.stones.length / 2].position.x);
			}
		});
		GameHarness.action(Canvas.FIRE);
		// The shot is fired at the middle stone's x, and the test passes once the lightning's
		// clear raises the gold.
		GameHarness.waitFor("the lightning clears stones", new GameHarness.Condition() {
			public boolean holds() {
				return board.getGold() > gold;
			}
		});
	}
}
