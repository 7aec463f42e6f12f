/*
 * Notice screen shown before an ad: a title, centred note text, a LoadingPanel over the same area
 * and a bottom command bar. Fire or the left softkey calls continueAfterAd, which asks
 * game.ads.show to play and then moves on to screenCode 2. With the code adsopenlevel it moves on
 * only when the ad was shown, and a failed ad opens failDialog. The right softkey leads to
 * screenCode 3 for adsopenlevel or 2 for ads, and run starts the panel's reload on its first call.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import start.firestone.GameScreen;

public final class NoteScreen extends BaseScreen
{
	private TextPanel noteText;
	private Screen previous;
	
	private CommandBar commandBar;
	private LoadingPanel noteTicker;
	
	private boolean started, adReady;
	private Dialog failDialog;
	
	public NoteScreen(GameScreen parent, 
			String code, Rect bounds, Screen previousScreen)
	{
		super(parent, code, bounds);
		try
		{
			started = adReady = false;
			previous = previousScreen;
			
			Hashtable table = this.game.localizer.getStrings(getCode());
			this.setMessage((String) table.get("title"), null);
			// After a ResultScreen2, that screen's background is reused, since setMessage above
			// was given no path.
			if (previousScreen instanceof ResultScreen2)
				background = previousScreen.background;
			
			int headerHeight = this.getHeaderHeight();
			// The note fills the space between the header and the 40-pixel bar: a 60-pixel title
			// header on a 320-pixel screen leaves 220 pixels.
			Rect noteBounds = new Rect(area.x, area.y + headerHeight, 
					area.getWidth(), area.getHeight() - headerHeight - 40);
			
			noteText = new TextPanel(game.mediumFont, noteBounds, 10, 0);
			noteText.align = 1;
			noteText.setText((String) table.get("note"));
			
			noteTicker = new LoadingPanel(game, noteBounds, -1);
			
			commandBar = new CommandBar(this, game.mediumFont, 
					new Rect(area.x, area.getBottom() - 40, area.getWidth(), 40), 
					(String) table.get("cmd_left"), (String) table.get("cmd_center"), (String) table.get("cmd_right"));
			
			add(noteText);
			add(noteTicker, true);
			add(commandBar);
				
			failDialog = game.createDialog(this, 120, 
					(String) table.get("dlg_msg_fail"), null, (String) table.get("dlg_cmd_close"), null);				
			
		}
		catch (Exception e)
		{
		}
	}
	
	public Screen getPrevious()
	{
		return previous;
	}
	
	public void onDialogResult(Control control, Object result)
	{
		if (control == failDialog)
		{
			int code = ((Integer) result).intValue();
			// Fire (-5) and the right softkey (-7) close the failure notice; other answers leave
			// it open.
			switch (code)
			{
			
			case -5:
			case -7:
				closeDialog();
				break;
				
			}				
		}
	}
	
	public UiElement keyPressed(int keyCode, int action)
	{
		// keyCode: -5 Fire key
		// keyCode: -6 Left softkey
		// keyCode: -7 Right softkey
		super.keyPressed(keyCode, action);	

		// The result of the inherited handler is ignored, so fire and both softkeys act whichever
		// element has focus.
		if (action == Canvas.FIRE || keyCode == -6) // CMD_LEFT
		{
			continueAfterAd();
		}
		else if (keyCode == -7) // CMD_RIGHT
		{
			if (getCode() == "adsopenlevel")
				game.screenCode = 3; // CMD_BACK (Main screen)
			else if (getCode() == "ads")
				game.screenCode = 2;
		}
		
		return this;
	}
	
	public UiElement pointerPressed(int x, int y)
	{
		UiElement element = super.pointerPressed(x, y);
		if (element == commandBar)
		{
			int keyCode = commandBar.getKeyAt(x, y);
			if (keyCode == -6 || keyCode == -5)
				continueAfterAd();
			else if (keyCode == -7)
			{
				if (getCode() == "adsopenlevel")
					game.screenCode = 3; // CMD_BACK (Main screen)
				else if (getCode() == "ads")
					game.screenCode = 2;
			}
		}
		else if (element == noteTicker)
		{
			game.screenCode = 2;
		}
		
		return null;
	}
	
	private void continueAfterAd()
	{
		// The dialog is shown before the screen change below, so for codes other than adsopenlevel
		// the switch to screenCode 2 still happens after a failed ad.
		adReady = game.ads.show();
			
		if (!adReady)
			this.showDialog(failDialog);
		
		// Moves on in every case except adsopenlevel with no ad shown.
		if (getCode() != "adsopenlevel"
				|| getCode() == "adsopenlevel" && adReady)
			game.screenCode = 2;
	}
	
	public void run()
	{
		update();
		
		// The flag makes reload run on the first frame only, not in the constructor.
		if (!started)
		{
			started = true;
			noteTicker.reload();
		}
	}
}
