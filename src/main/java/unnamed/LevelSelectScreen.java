/*
 * Level picker that fills a grid with 20 cells, each cut from one strip image, and turns a choice
 * into game.level plus screenCode 5. The length of the unlocks array decides how many levels are
 * open, and each cell's frame and label follow from it. The grid and the command bar both lead to
 * selectLevel. selectLevel ignores locked levels but plays the click sound either way.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import start.firestone.GameScreen;

public final class LevelSelectScreen extends BaseScreen
{
	private CommandBar commandBar;
	private LevelGrid levelGrid;
	private Image levelImage;
	private int[] levelUnlocks;
	private int maxLevels = 20;
	
	public LevelSelectScreen(GameScreen parent, 
			String code, Rect bounds, int[] unlocks)
	{
		super(parent, code, bounds);
		levelUnlocks = unlocks;

		try
		{
			Hashtable table = game.localizer.getStrings(getCode());
			commandBar = new CommandBar(this, 
					game.mediumFont, 
					new Rect(0, area.getHeight() - 40, area.getWidth(), 40), 
					(String)table.get("cmd_left"), 
					(String)table.get("cmd_center"), 
					(String)table.get("cmd_right"));
			this.setMessage(null, "/bg.jpg");

			levelImage = Image.createImage("/level.gif"); 
			
			levelGrid = new LevelGrid(
					new Rect(0, 0, area.getWidth(), area.getHeight() - commandBar.getBounds().getHeight()), 
					game.mediumFont);
			levelGrid.setItemSize(40, 40);
			levelGrid.setCellSize(70, 70);
			levelGrid.layout();
			
			// Frames are square, so the strip's height serves as both the width and the height of
			// one frame.
			int boxWidth = levelImage.getHeight();
			int boxHeight = levelImage.getHeight();
			// Index of the newest open level: with three unlocks it is 2, so levels 1 and 2 show
			// as passed, level 3 as current and levels 4 to 20 as locked.
			int unlockIndex = levelUnlocks.length - 1;
			for (int index = 0; index < maxLevels; index++)
			{
				// Locked cells get a null label, so no number is drawn on them.
				String text = (index <= unlockIndex) 
				? String.valueOf(index + 1) : null;
				LabelItem item = new LabelItem(text);
				// Frame x offsets are twice the frame width for passed, one width for current and
				// 0 for locked; with 30-pixel frames that gives 60, 30 and 0.
				item.image = levelImage;
				// The strip holds three frames: locked, current, passed
				if (index < unlockIndex)
					item.clip = new Rect(boxWidth << 1, 0, boxWidth, boxHeight);
				else if (index == unlockIndex)
					item.clip = new Rect(boxWidth, 0, boxWidth, boxHeight);
				else
					item.clip = new Rect(0, 0, boxWidth, boxHeight);
				
				levelGrid.addItem(item);
			}
			
		}
		catch (Exception e)
		{
			
		}
		
		add(levelGrid, true);
		add(commandBar);
	}
	
	public UiElement keyPressed(int keyCode, int action)
	{
		// keyCode: -5 Fire key
		// keyCode: -6 Left softkey
		// keyCode: -7 Right softkey
		UiElement element = super.keyPressed(keyCode, action);
		if (element == levelGrid)
		{
			if (action == Canvas.FIRE)
				this.selectLevel();
		}
		else if (element == commandBar)
		{
			// On the command bar, the left softkey or fire selects the level and the right softkey
			// returns with screenCode 3.
			if (keyCode == -6 || keyCode == -5)	
				this.selectLevel();
			else if (keyCode == -7)
				game.screenCode = 3; // CMD_BACK (MainMenu)
		}
		
		return this;
	}
	
	public UiElement pointerPressed(int x, int y)
	{
		UiElement element = super.pointerPressed(x, y);
		if (element == levelGrid)
			this.selectLevel();
		else if (element == commandBar)
		{
			int keyCode = commandBar.getKeyAt(x, y);
			if (keyCode == -7)
				game.screenCode = 3; // CMD_BACK (MainMenu)
			else if (keyCode == -6)
				this.selectLevel();
		}
		
		return this;
	}
	
	private void selectLevel()
	{
		// Grid indices start at 0 and levels at 1: index 2 gives level 3, which is accepted only
		// when at least three levels are unlocked.
		int level = levelGrid.getSelectedIndex() + 1;
		if (level <= levelUnlocks.length)
		{
			game.level = level;
			
			game.screenCode = 5; // CMD_GAME_LOAD (GamePlay)
		}
		
		// The click sound plays even when a locked level is picked and nothing else changes.
		GameScreen.sounds.play("/stone.wav", (byte) 1);
	}
}
