/*
 * Main menu: six localized items lead to other screens through game.screenCode, to a website
 * launch or to an exit confirmation. A 40-pixel LoadingPanel sits along the bottom. Dialog answers
 * come back through onDialogResult. There a yes to the exit question, or fire or either softkey on
 * the invalid-app notice, sets screenCode 1.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import start.firestone.GameScreen;

public final class MainMenuScreen extends ListScreen
{
	private Dialog exitDialog;
	private LoadingPanel banner;
	
	public MainMenuScreen(GameScreen parent, String code, Rect bounds)
	{
		super(parent, code, bounds);
		
		
		banner = new LoadingPanel(parent, 
				new Rect(
						area.x, area.getBottom() - 40, area.getWidth(), 40));
		banner.reload();
		this.add(banner);
		
		Hashtable table = game.localizer.getStrings(getCode());
		menuList.addItem(new ImageMenuItem((String)table.get("play")));
		menuList.addItem(new ImageMenuItem((String)table.get("setting")));
		menuList.addItem(new ImageMenuItem((String)table.get("instruction")));
		menuList.addItem(new ImageMenuItem((String)table.get("about")));
		menuList.addItem(new ImageMenuItem((String)table.get("more_game")));
		menuList.addItem(new ImageMenuItem((String)table.get("exit")));
		
		this.setMessage(null, "/bg.jpg");
		
		// Built once here and shown again each time Exit is picked.
		exitDialog = game.createDialog(this, 100,  
				(String)table.get("question_exit"), 
				(String)table.get("yes_exit"), 
				null, 
				(String)table.get("no_exit"));
		
		// When isLiteVersion returns false, a full-screen notice with the code invalidapp opens at
		// once, and its answers are handled in onDialogResult.
		if (!game.isLiteVersion())
			showDialog(game.createDialog("invalidapp", this, 
					getBounds(), 
					"Game is invalid. Please make sure this game not be a crack version" +
					", or install with jar and jad files fully.", 
					null, "close", null));
		
	}
	
	public UiElement keyPressed(int keyCode, int action)
	{
		// keyCode: -5 Fire key
		// keyCode: -6 Left softkey
		// keyCode: -7 Right softkey
		// action: 8 Fire key
		UiElement element = super.keyPressed(keyCode, action);
		// Only the fire action makes a selection; other keys the menu handles, such as moving
		// between items, return null after the click sound.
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
		// Indices follow the order in which the items were added in the constructor.
		int index = menuList.getSelectedIndex();
		
		if (index == 0) // play game
			game.screenCode = 4;
		else if (index == 1) // setting
			game.screenCode = 6;
		else if (index == 2) // instruction
			game.screenCode = 11;
		else if (index == 3) // about
			game.screenCode = 10;
		else if (index == 4) // more game
		{
			game.launchUrl("http://www.gamestudio.example");
		}
		else if (index == 5) // Exit
			showDialog(exitDialog);
	}
	
	public void onDialogResult(Control control, Object result)
	{
		if (control == exitDialog)
		{
			int code = ((Integer) result).intValue();
			// -6 is the left softkey, labelled yes, and -7 the right, labelled no.
			if (code == -6) {
				game.screenCode = 1;
			}
			else if (code == -7) {
				closeDialog(); // pop dialog
			}
		}
		else if (control.getCode() == "invalidapp")
		{
			int code = ((Integer) result).intValue();
			if (code == -6 || code == -7 || code == -5)
			{
				game.screenCode = 1;
			}
		}
	}
}
