/*
 * Result screen offering next, retry and exit, with an ad panel in the bottom 60 pixels. FIRE on
 * the list, or a pointer press on it, goes to handleResult, which maps the selected index to
 * game.screenCode.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import start.firestone.GameScreen;

/**
* Result screen.
*/
public final class ResultScreen2 extends ListScreen {
	
	private LoadingPanel panel;
	
	/**
	* Creates result screen with its menu.
	*/
	public ResultScreen2(GameScreen app, String name, Rect bounds)
	{
		super(app, name, bounds);
	
		// ads panel
		this.panel = new LoadingPanel(app, new Rect(Display.left, Display.getInnerHeight()-60, Display.getWidth(), 60));
		this.add(this.panel);
		
		// bkgnd image
		java.util.Hashtable strings = game.localizer.getStrings(this.getCode());
		this.setMessage((String)strings.get("title"), "/bg.jpg");

	 	// The inherited list is cleared so only these three entries remain, in the order
	 	// handleResult indexes them.
	 	try {
			// clear old menu
			this.menuList.clear();
			
    		// reinitialize menu items
			this.menuList.addItem( new ImageMenuItem( (String)strings.get("next")) );
			this.menuList.addItem( new ImageMenuItem( (String)strings.get("retry")) );
			this.menuList.addItem( new ImageMenuItem( (String)strings.get("exit")) );
		}
		catch (Exception e){
		}

	}
	
	/**
	* Handles key input on the menu.
	*/
	public final UiElement keyPressed(int keyCode, int action)
	{
		UiElement target = super.keyPressed(keyCode, action);
		if( target == this.menuList && action == Canvas.FIRE ){
			this.handleResult();
			return target;
		}

		return null;
	}
	
	public final UiElement pointerPressed(int x, int y)
	{
		UiElement target = super.pointerPressed(x, y);
		if( target == this.menuList ){
			this.handleResult();
			return target;
		}

		return null;
	}


	private void handleResult()
	{
		int index = this.menuList.getSelectedIndex();
		if( index == 0 ){
			// Next increments game.level before setting code 5; retry sets the same code without
			// touching the level, so the two differ only in the level played.
			this.game.level++;
			this.game.screenCode = 5;
		} else if( index == 1 ){
			this.game.screenCode = 5;
		} else if( index == 2 ){
			this.game.screenCode = 3;
		}		
	}
}
