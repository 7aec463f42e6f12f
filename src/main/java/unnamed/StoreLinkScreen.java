/*
 * Screen with a title, a note text panel and a command bar. Left or center opens a fixed store
 * page through game.launchUrl, and right sets game.screenCode to 3. Keys act on the key code
 * alone, whatever component super.keyPressed returned, while pointer presses act only on the
 * command bar. Both handlers always return this.
 */
package unnamed;

import start.firestone.GameScreen;

public final class StoreLinkScreen extends BaseScreen {

	private TextPanel noteBox;
	private CommandBar commands;

	public StoreLinkScreen(GameScreen app, String name, Rect bounds)
	{
		super(app, name, bounds);

		java.util.Hashtable strings = game.localizer.getStrings(this.getCode());

		this.setMessage( (String)strings.get("title"), "/bg.jpg");

		int y = this.getHeaderHeight();

		// The note spans from below the message area to 40 pixels above the inner height, leaving
		// room for the 40-pixel command bar.
		this.noteBox = new TextPanel(this.game.mediumFont, new Rect( Display.left, Display.top+y, Display.getWidth(), Display.getInnerHeight()-y-40), 10, 0);
		this.noteBox.setText( (String)strings.get("note") );
		this.noteBox.align = 1;

		this.commands = new CommandBar(this, this.game.mediumFont,
			new Rect(Display.left, Display.getInnerHeight() - 40, Display.getWidth(), 40),
			(String)strings.get("cmd_left"), 
			(String)strings.get("cmd_center"), 
			(String)strings.get("cmd_right"));

		this.add(this.noteBox, true);    
		this.add(this.commands);
	}

	public final UiElement keyPressed(int keyCode, int action)
	{
		super.keyPressed(keyCode, action);

		// left soft key or center key opens the store page, right soft key goes back
		if (keyCode == -6 || keyCode == -5) {
			this.game.launchUrl("http://store.ovi.com/content/303007");    
		} else if (keyCode == -7) {
			this.game.screenCode = 3;
		}
		return this;
	}

	public final UiElement pointerPressed(int x, int y)
	{
		UiElement target = super.pointerPressed(x, y);
		if( target == commands ){
			int cmdCode = this.commands.getKeyAt(x, y);
			if( cmdCode == -6 || cmdCode == -5 ){
				this.game.launchUrl("http://store.ovi.com/content/303007");    
			} else if( cmdCode == -7 ){
				this.game.screenCode = 3;
			}
		}
		return this;
	}

}
