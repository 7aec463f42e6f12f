/*
 * Checks GameScreen's own state through the harness game: the sound and vibration toggles on the
 * options screen, language and level scores read back by a second GameScreen, pause and resume,
 * and the notice raised by sizeChanged. GameHarness.start launches the MIDlet only on its first
 * call and returns the same game after that. Settings such as the language therefore carry over
 * from one test to the next.
 */
package start.firestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import unnamed.Dialog;
import unnamed.GameHarness;
import unnamed.LevelSelectScreen;
import unnamed.MainMenuScreen;
import unnamed.Menu;
import unnamed.OptionsScreen;
import unnamed.Screen;
import unnamed.SettingsMenu;

public class GameScreenTest {
	private GameScreen game;

	@Before
	public void startGame() {
		game = GameHarness.start();
	}

	@Test
	public void firestoneScreenTogglesSoundAndVibrationAndStartOpensTheMenu() {
		// Code 12 shows OptionsScreen; its optionMenu rows are sound (0), vibration (1) and the
		// row that leads on (2).
		Screen screen = GameHarness.open(12, OptionsScreen.class);
		Menu menu = (Menu) GameHarness.field(screen, "optionMenu");
		java.util.Hashtable texts = game.localizer.getStrings("firestone");
		assertTrue(GameScreen.sounds.isEnabled());
		GameHarness.action(Canvas.FIRE);
		assertFalse(GameScreen.sounds.isEnabled());
		assertEquals(texts.get("sound_off"), menu.get(0).label);
		// LEFT toggles the row as FIRE does, so sound comes back on and the label returns to
		// sound_on.
		GameHarness.action(Canvas.LEFT);
		assertTrue(GameScreen.sounds.isEnabled());
		assertEquals(texts.get("sound_on"), menu.get(0).label);

		GameHarness.action(Canvas.DOWN);
		// RIGHT on row 1 turns vibration off; the test expects it to be on before this.
		GameHarness.action(Canvas.RIGHT);
		assertFalse(game.isVibrationEnabled());
		assertEquals(texts.get("vibrate_off"), menu.get(1).label);

		GameHarness.action(Canvas.DOWN);
		GameHarness.action(Canvas.FIRE);
		GameHarness.shows(MainMenuScreen.class);
	}

	@Test
	public void languageAndScoresSurviveARestart() throws Exception {
		// Key -5 on the settings menu's first row switches the language, which the test expects to
		// become vn.
		GameHarness.open(6, SettingsMenu.class);
		GameHarness.press(-5);
		assertEquals("vn", game.localizer.getLanguage());
		game.resetLevels();
		game.saveLevelScore(1, 12);
		game.saveLevelScore(2, 30);

		// A fresh GameScreen on the same MIDlet reads the language and scores back from storage,
		// as a restart would.
		GameScreen again = new GameScreen(GameHarness.midlet);
		assertEquals("vn", again.localizer.getLanguage());
		// Level 2's 30 is left out, giving 12; there is no level 3, so sumScoresExcept(3) adds
		// both scores: 12 + 30 = 42.
		assertEquals(12, again.sumScoresExcept(2));
		assertEquals(42, again.sumScoresExcept(3));
	}

	@Test
	public void saveLevelScoreGrowsTheRecordByOneAndSumLeavesOutTheNumberedLevel() throws Exception {
		game.resetLevels();
		game.saveLevelScore(1, 5);
		game.saveLevelScore(2, 7);
		game.saveLevelScore(3, 9);
		// Record 1 of "levels" holds one comma-separated score per level; saving level 2 again
		// replaces its entry rather than adding one.
		assertEquals("5,7,9", savedLevels());
		game.saveLevelScore(2, 8);
		assertEquals("5,8,9", savedLevels());
		// With 5,8,9 saved, leaving out level 2 gives 5 + 9 = 14; there is no level 0, so all
		// three give 22.
		assertEquals(14, game.sumScoresExcept(2));
		assertEquals(22, game.sumScoresExcept(0));
	}

	private static String savedLevels() throws Exception {
		// The false argument opens the store without creating it, so a missing store fails here
		// instead of reading as empty.
		RecordStore store = RecordStore.openRecordStore("levels", false);
		try {
			return new String(store.getRecord(1));
		} finally {
			// The store is closed in finally, so a failing getRecord does not leave it open for
			// the next test.
			store.closeRecordStore();
		}
	}

	@Test
	public void pausingStopsTheGameAndResumingGoesOn() {
		GameHarness.open(4, LevelSelectScreen.class);
		// While the MIDlet is paused, code 3 stays pending through ten 25 ms sleeps and
		// LevelSelectScreen stays current; after startApp the pending code opens the main menu.
		GameHarness.midlet.pauseApp();
		assertFalse(game.isActive());
		game.screenCode = 3;
		GameHarness.ticks(10);
		assertTrue(GameHarness.screen() instanceof LevelSelectScreen);
		GameHarness.midlet.startApp();
		GameHarness.shows(MainMenuScreen.class);

		game.hideNotify();
		assertFalse(game.isActive());
		game.showNotify();
		assertTrue(game.isActive());
	}

	@Test
	public void aNoticeCoversTheScreenWhileTheOrientationDiffers() {
		Screen screen = GameHarness.open(4, LevelSelectScreen.class);
		// The harness device is 640x360, so a 360x640 size puts a Dialog over the screen carrying
		// the sys_ text dlgChangeDisplayMode_text; restoring 640x360 removes it.
		game.sizeChanged(360, 640);
		Dialog notice = (Dialog) screen.getTopDialog();
		assertNotNull(notice);
		assertEquals(game.localizer.getStrings("sys_").get("dlgChangeDisplayMode_text"),
				GameHarness.field(GameHarness.field(notice, "textPanel"), "text"));
		game.sizeChanged(640, 360);
		assertNull(screen.getTopDialog());
	}
}
