/*
 * Text page whose strings come from the table named by the screen code: content, title and three
 * softkey labels. The constructor builds a 40-pixel command bar along the bottom and passes it to
 * setupTextBox with the trimmed text and the shared background image. Only the right softkey acts,
 * by key or by touch, and it sets game.screenCode to 3.
 */
package unnamed;

import java.util.Hashtable;

import start.firestone.GameScreen;

public final class ContentScreen extends MessageScreen
{
	private CommandBar commandBar;
	
	public ContentScreen(GameScreen parent, 
			String screenCode, Rect bounds)
	{
		super(parent, screenCode, bounds);
		
		Hashtable table = game.localizer.getStrings(getCode()); 
		
		String content = (String) table.get("content");
		// The content is trimmed before it reaches the text box, so leading and trailing blank
		// lines do not take up space.
		String txt = content.trim();
		
		try
		{
			commandBar = new CommandBar(this, 
				game.mediumFont, 
				new Rect(0, area.getHeight() - 40, area.getWidth(), 40), 
				(String) table.get("cmd_left"),
				(String) table.get("cmd_center"),
				(String) table.get("cmd_right"));
			
			
			this.setupTextBox((String)table.get("title"), 
					commandBar, "/bg.jpg", txt, false);
		}
		catch (Exception e)
		{
			
		}

		add(commandBar);
	}
	
	public UiElement keyPressed(int keyCode, int action)
	{
		// keyCode: -5 Fire key
		// keyCode: -6 Left softkey
		// keyCode: -7 Right softkey
		UiElement element = super.keyPressed(keyCode, action);
		// The right softkey counts only when the inherited handler reports the command bar as the
		// target.
		if (element == commandBar 
				&& keyCode == -7)
			game.screenCode = 3; // CMD_BACK (Main Screen)
		
		return element;
	}

	public UiElement pointerPressed(int x, int y)
	{
		UiElement element = super.pointerPressed(x, y);
		if (element == commandBar)
		{
			int keyCode = commandBar.getKeyAt(x, y);
			if (keyCode == -7)
				game.screenCode = 3; // CMD_BACK (Main Screen)
		}
		
		// Returns the screen itself rather than the element that was hit, unlike keyPressed.
		return this;
	}
}
