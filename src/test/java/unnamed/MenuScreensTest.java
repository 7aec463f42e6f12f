/*
 * Walks the menu screens through the harness game, opening each by its screen code and pressing
 * keys as a player would. Before each test the levels are reset, so only the first level is
 * unlocked. The cases cover the main menu's rows, the level grid's lock, the failed and won
 * results, the ad notes, the game-won store link, and the settings, instruction and about pages.
 * Links the game opens are checked through the host messages the harness collects.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import start.firestone.GameScreen;

public class MenuScreensTest {
	private GameScreen game;

	@Before
	public void startGame() {
		game = GameHarness.start();
		game.resetLevels();
	}

	@Test
	public void mainMenuItemsOpenTheirScreens() {
		MainMenuScreen menu = GameHarness.openMenuBehindCheck();
		// Row 0 is labelled with the menu text "play", and FIRE on it opens LevelSelectScreen.
		assertEquals(game.localizer.getStrings("menu").get("play"), menu.menuList.get(0).label);
		GameHarness.action(Canvas.FIRE);
		GameHarness.shows(LevelSelectScreen.class);

		// Rows 1 to 3 open these screens in turn; each pass reopens the menu and presses DOWN i +
		// 1 times before FIRE.
		Class[] opened = { SettingsMenu.class, ContentScreen.class, SplashScreen.class };
		for (int i = 0; i < opened.length; i++) {
			GameHarness.openMenuBehindCheck();
			for (int down = 0; down <= i; down++) {
				GameHarness.action(Canvas.DOWN);
			}
			GameHarness.action(Canvas.FIRE);
			GameHarness.shows(opened[i]);
		}

		menu = GameHarness.openMenuBehindCheck();
		// Old messages are cleared first, so a link opened by an earlier test cannot satisfy the
		// wait.
		GameHarness.messages.removeAllElements();
		// "more games": a tap on its row, the fifth of 40 px below the 10 px header
		GameHarness.tap(320, 10 + 4 * 40 + 20);
		assertEquals(4, menu.menuList.getSelectedIndex());
		GameHarness.waitForLink("http://www.gamestudio.example");
	}

	@Test
	public void levelSelectPlaysAnUnlockedLevelOnly() {
		final LevelSelectScreen select = (LevelSelectScreen) GameHarness.open(4, LevelSelectScreen.class);
		LevelGrid grid = (LevelGrid) GameHarness.field(select, "levelGrid");
		// After the reset only the first level is unlocked, so FIRE on grid index 1 leaves
		// LevelSelectScreen current for four ticks.
		GameHarness.action(Canvas.RIGHT);
		assertEquals(1, grid.getSelectedIndex());
		GameHarness.action(Canvas.FIRE);
		GameHarness.runs(4);
		assertSame(select, GameHarness.screen());

		GameHarness.action(Canvas.LEFT);
		// Back on index 0, key -6 plays it: ShopScreen opens with game.level 1, so grid index 0 is
		// level 1.
		GameHarness.press(-6);
		GameHarness.shows(ShopScreen.class);
		assertEquals(1, game.level);

		GameHarness.open(4, LevelSelectScreen.class);
		// Key -7 on the level grid goes back to the main menu.
		GameHarness.press(-7);
		GameHarness.shows(MainMenuScreen.class);
	}

	@Test
	public void levelFailedRetriesOrGoesToTheMenu() {
		game.level = 1;
		// Code 8 shows the failed-level result; FIRE on row 0 replays level 1, as the new board's
		// getLevelIndex shows.
		GameHarness.open(8, ResultScreen.class);
		GameHarness.action(Canvas.FIRE);
		GameHarness.shows(ShopScreen.class);
		assertEquals(1, ((HudLevel) GameHarness.field(GameHarness.screen(), "level")).getLevelIndex());

		GameHarness.open(8, ResultScreen.class);
		// DOWN and FIRE on the same result screen return to the main menu.
		GameHarness.action(Canvas.DOWN);
		GameHarness.action(Canvas.FIRE);
		GameHarness.shows(MainMenuScreen.class);
	}

	@Test
	public void levelWonUnlocksTheNextLevelAndPlaysOrRetriesIt() {
		game.level = 1;
		// Opening the won result for level 1 unlocks level 2. A new GameScreen also reads two
		// levels back, so the unlock is stored and not only held in memory.
		levelWonScreen();
		assertEquals(2, levelCount());
		assertEquals(2, ((int[]) GameHarness.field(new GameScreen(GameHarness.midlet), "levels")).length);
		// FIRE on row 0 plays the next level, so game.level becomes 2.
		GameHarness.action(Canvas.FIRE);
		GameHarness.shows(ShopScreen.class);
		assertEquals(2, game.level);

		levelWonScreen();
		// Row 1 replays the current level; game.level is already 2, so it stays 2.
		GameHarness.action(Canvas.DOWN);
		GameHarness.action(Canvas.FIRE);
		GameHarness.shows(ShopScreen.class);
		assertEquals(2, game.level);

		levelWonScreen();
		// Row 2 leads to the main menu.
		GameHarness.action(Canvas.DOWN);
		GameHarness.action(Canvas.DOWN);
		GameHarness.action(Canvas.FIRE);
		GameHarness.shows(MainMenuScreen.class);
	}

	/** The level-won screen, opened from outside a level so that no ad note comes first. */
	private static void levelWonScreen() {
		// Code 4 opens LevelSelectScreen first; code 7 then shows ResultScreen2.
		GameHarness.open(4, LevelSelectScreen.class);
		GameHarness.open(7, ResultScreen2.class);
	}

	private int levelCount() {
		// The length of the game's levels array is the number of unlocked levels.
		return ((int[]) GameHarness.field(game, "levels")).length;
	}

	/** Plays a level to its end with the board won, as the bonus effect leaves it. */
	private void winLevel(int level) {
		game.level = level;
		// Code 5 opens ShopScreen on game.level. The board's state is set to 3 while the game
		// thread is held, so the thread only acts on it once resumed.
		final ShopScreen shop = (ShopScreen) GameHarness.open(5, ShopScreen.class);
		GameHarness.paused(new Runnable() {
			public void run() {
				((HudLevel) GameHarness.field(shop, "level")).setState((byte) 3);
			}
		});
	}

	@Test
	public void adNoteShowsTheAdAndGoesOnOrBack() {
		// Winning level 1 shows the "ads" note, and FIRE on it leads to the won result.
		winLevel(1);
		GameHarness.shows(NoteScreen.class);
		assertEquals("ads", GameHarness.screen().getCode());
		GameHarness.action(Canvas.FIRE);
		GameHarness.shows(ResultScreen2.class);

		for (int i = 3; i <= 4; i++) {
			// Scores for levels 3 and 4 are saved so that level 4 can be played; winning it shows
			// the "adsopenlevel" note instead.
			game.saveLevelScore(i, 0);
		}
		winLevel(4);
		GameHarness.shows(NoteScreen.class);
		final Screen note = GameHarness.screen();
		assertEquals("adsopenlevel", note.getCode());
		GameHarness.paused(new Runnable() {
			public void run() {
				// With the ads' pending list emptied, FIRE puts a dialog over the note and leaves
				// the note current; key -7 then returns to the menu.
				game.ads.pending.removeAllElements();
			}
		});
		GameHarness.action(Canvas.FIRE);
		assertNotNull(note.getTopDialog());
		assertSame(note, GameHarness.screen());
		GameHarness.press(-7);
		GameHarness.shows(MainMenuScreen.class);
	}

	@Test
	public void gameWonOpensTheStoreOrGoesToTheMenu() {
		// Code 9 shows the game-won screen, whose left command label is the wongame cmd_left text.
		StoreLinkScreen won = (StoreLinkScreen) GameHarness.open(9, StoreLinkScreen.class);
		CommandBar bar = (CommandBar) GameHarness.field(won, "commands");
		assertEquals(game.localizer.getStrings("wongame").get("cmd_left"), bar.leftLabel);
		GameHarness.messages.removeAllElements();
		// Key -6 opens the store link through the host, and key -7 goes to the main menu.
		GameHarness.press(-6);
		GameHarness.waitForLink("http://store.ovi.com/content/303007");
		GameHarness.press(-7);
		GameHarness.shows(MainMenuScreen.class);
	}

	@Test
	public void settingsSwitchLanguageToggleAndResetLevels() throws Exception {
		// Saving a level-2 score unlocks a second level, so the reset later has something to undo.
		game.saveLevelScore(2, 0);
		SettingsMenu settings = (SettingsMenu) GameHarness.open(6, SettingsMenu.class);
		String before = game.localizer.getLanguage();
		// FIRE on row 0 switches between en and vn; the new language also sets the row label and
		// the right command label.
		String after = before.equals("en") ? "vn" : "en";
		GameHarness.action(Canvas.FIRE);
		assertEquals(after, game.localizer.getLanguage());
		Hashtable texts = game.localizer.getStrings("setting");
		assertEquals(texts.get("lang_" + after), settings.menuList.get(0).label);
		assertEquals(texts.get("cmd_right"), ((CommandBar) GameHarness.field(settings, "commands")).rightLabel);
		// A new GameScreen reads the switched language back, so the choice is stored.
		assertEquals(after, new GameScreen(GameHarness.midlet).localizer.getLanguage());
		// the reset dialog speaks the new language too
		for (int i = 0; i < 3; i++)
			GameHarness.action(Canvas.DOWN);
		GameHarness.action(Canvas.FIRE);
		assertEquals(texts.get("confirm_reset"), GameHarness.field(GameHarness.field(settings.getTopDialog(), "textPanel"), "text"));
		// Key -7 closes the reset dialog, and three UPs return to the language row.
		GameHarness.press(-7);
		for (int i = 0; i < 3; i++)
			GameHarness.action(Canvas.UP);
		// a second press switches back at once
		GameHarness.action(Canvas.RIGHT);
		assertEquals(before, game.localizer.getLanguage());
		// after a restart the entry names the saved language
		GameScreen restarted = new GameScreen(GameHarness.midlet);
		// The settings menu is built directly for the restarted game, to check the label it reads
		// at creation.
		SettingsMenu reopened = new SettingsMenu(restarted, "setting", new Rect(0, 0, 640, 360));
		assertEquals(restarted.localizer.getStrings("setting").get("lang_" + before), reopened.menuList.get(0).label);

		GameHarness.action(Canvas.DOWN);
		boolean sound = GameScreen.sounds.isEnabled();
		// On row 1, LEFT toggles sound; on row 2, key -5 toggles vibration.
		GameHarness.action(Canvas.LEFT);
		assertEquals(!sound, GameScreen.sounds.isEnabled());
		GameHarness.action(Canvas.DOWN);
		boolean vibration = game.isVibrationEnabled();
		GameHarness.press(-5);
		assertEquals(!vibration, game.isVibrationEnabled());

		GameHarness.action(Canvas.DOWN);
		GameHarness.action(Canvas.FIRE);
		assertEquals("dlgConfirmReset", settings.getTopDialog().getCode());
		// FIRE on the reset row asks for confirmation; key -6 confirms, which shows dlgMsgReset
		// and leaves one unlocked level. Key -5 then closes that message.
		GameHarness.press(-6);
		assertEquals("dlgMsgReset", settings.getTopDialog().getCode());
		assertEquals(1, levelCount());
		GameHarness.press(-5);
		assertNull(settings.getTopDialog());
		GameHarness.press(-7);
		GameHarness.shows(MainMenuScreen.class);
	}

	@Test
	public void instructionExpandsCollapsesAndScrolls() {
		// Code 11 shows ContentScreen. FIRE expands its text box, and key -6 collapses it.
		ContentScreen page = (ContentScreen) GameHarness.open(11, ContentScreen.class);
		TextPanel text = (TextPanel) GameHarness.field(page, "textBox");
		GameHarness.action(Canvas.FIRE);
		assertTrue(text.isExpanded());
		GameHarness.press(-6);
		assertFalse(text.isExpanded());
		// DOWN scrolls the text, making its offset negative; UP moves the offset back up.
		GameHarness.action(Canvas.DOWN);
		int offset = ((Integer) GameHarness.field(text, "offset")).intValue();
		assertTrue(offset < 0);
		GameHarness.action(Canvas.UP);
		assertTrue(((Integer) GameHarness.field(text, "offset")).intValue() > offset);
		GameHarness.press(-7);
		GameHarness.shows(MainMenuScreen.class);
	}

	@Test
	public void aboutScrollsTheCreditsAndPausesWebsiteAndBack() {
		// Code 10 shows SplashScreen with the credits text, which scrolls from the start.
		SplashScreen about = (SplashScreen) GameHarness.open(10, SplashScreen.class);
		TextPanel credits = (TextPanel) GameHarness.field(about, "textPanel");
		CommandBar bar = (CommandBar) GameHarness.field(about, "commandBar");
		Hashtable texts = game.localizer.getStrings("about");
		assertTrue(((String) GameHarness.field(credits, "text")).indexOf("gamestudio.example") >= 0);
		assertTrue(credits.isScrolling());
		// Key -5 stops the scrolling and sets the centre label to the about "play" text. Over four
		// ticks the offset does not move, and a second -5 sets the label back to "pause".
		GameHarness.press(-5);
		assertFalse(credits.isScrolling());
		assertEquals(texts.get("play"), bar.centerLabel);
		int offset = ((Integer) GameHarness.field(credits, "offset")).intValue();
		GameHarness.runs(4);
		assertEquals(offset, ((Integer) GameHarness.field(credits, "offset")).intValue());
		GameHarness.press(-5);
		assertEquals(texts.get("pause"), bar.centerLabel);

		GameHarness.messages.removeAllElements();
		// Key -6 opens the website through the host, and key -7 goes back to the menu.
		GameHarness.press(-6);
		GameHarness.waitForLink("http://www.gamestudio.example");
		GameHarness.press(-7);
		GameHarness.shows(MainMenuScreen.class);
	}
}
