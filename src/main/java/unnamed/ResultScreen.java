/*
 * End-of-level menu with a localized title and two items: retry leads to screenCode 5 and exit to
 * screenCode 3. A 60-pixel LoadingPanel sits at the bottom. A choice needs fire on the keypad or a
 * touch on the menu; other input returns null.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import start.firestone.GameScreen;

public final class ResultScreen extends ListScreen
{
	private LoadingPanel banner;
	
	public ResultScreen(GameScreen parent, String code, Rect bounds)
	{
		super(parent, code, bounds);
		
		banner = new LoadingPanel(parent, 
				new Rect(area.x, area.getBottom() - 60, area.getWidth(), 60));
		
		this.add(banner);
		
		Hashtable table = game.localizer.getStrings(getCode());
		// Passing a title makes setMessage move the menu down to start 60 pixels from the top.
		this.setMessage((String)table.get("title"), "/bg.jpg");
		menuList.addItem(new ImageMenuItem((String)table.get("retry")));
		menuList.addItem(new ImageMenuItem((String)table.get("exit")));
	}
	
	public UiElement keyPressed(int keyCode, int action)
	{
		// keyCode: -5 Fire key
		// keyCode: -6 Left softkey
		// keyCode: -7 Right softkey
		// action: 8 Fire key
		UiElement element = super.keyPressed(keyCode, action);
		if (element == menuList && action == Canvas.FIRE)
		{
			this.handleMenuSelection();
			return element;
		}
		
		return null;
	}
	
	public UiElement pointerPressed(int x, int y)
	{
		UiElement element = super.pointerPressed(x, y);
		if (element == menuList)
			this.handleMenuSelection();
		else
			return null;
		
		return element;
	}
	
	private void handleMenuSelection()
	{
		// Indices 0 and 1 follow the order in which retry and exit were added.
		if (menuList.getSelectedIndex() == 0) // replay
			game.screenCode = 5; // CMD_GAME_LOAD (GamePlay)
		else if (menuList.getSelectedIndex() == 1) // exit
			game.screenCode = 3; // CMD_MAINMENU (MainMenu)
	}
}
