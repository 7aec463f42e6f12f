/*
 * Plays one level on a full-screen screen. Each frame, run updates the HudLevel and steps its
 * cursor by 8 pixels while a direction key is held. It maps the level's end states to the next
 * screen code and saves the gold on a win. While a menu or dialog is open, run and presses and
 * taps go to it and the level does not update. A purchase passes from the menu to confirmPurchase
 * and then to a confirm_be or not_be dialog. A confirmed answer calls purchaseShot with the type
 * stored in the dialog's tag.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import start.firestone.GameScreen;

/**
 * Shop overlay on a HudLevel: keys or dragging move the cursor, fire acts, the right softkey opens
 * a purchase menu.
 */
public final class ShopScreen extends BaseScreen
{
	private HudLevel level;
	private PopupPanel shopMenu;
	private Hashtable strings;
	
	/**
	 * Kept apart from BaseScreen's private field of the same name, which this class cannot reach.
	 */
	private Dialog modeDialog;
	// 1 while moving left, 2 while moving right, 0 when no key is held
	private byte pendingAction = 0;
	
	public ShopScreen(GameScreen parent, String code, int levelIndex)
	{
		super(parent, code, new Rect(0, 0, parent.getWidth(), parent.getHeight()));
		
		try
		{
			strings = game.localizer.getStrings(getCode());
			
			int width = this.area.getWidth();
			int left = area.getCenter().x - (width >> 1);
			// Centres the 240-pixel panel vertically by starting it 120 pixels above the middle.
			int top = area.getCenter().y - 120;
			shopMenu = new PopupPanel(this, 
					new Rect(left, top, width, 240), 0, 10, 
					game.mediumFont); 
			// A nine-patch frame with 20-pixel borders is stretched to the panel's bounds.
			shopMenu.background = new NinePatch(shopMenu.getBounds(), "/dialog.gif", 20, 20, 20, 20);
			
			Menu m = shopMenu.getMenu();
			m.setItemHeight(40); 
			// Items are added in the order 0 to 4 that onDialogResult expects in its param values.
			m.addItem(
					new MenuItem((String)strings.get("continue"), 
							0xff000000, null, null));
			m.addItem(
					new MenuItem((String)strings.get("buy_bombcolor"), 
							0xff000000, 
							Image.createImage("/sbombtype.gif"), 
							new Rect(0, 0, 28, 28)));
			m.addItem(
					new MenuItem((String)strings.get("buy_bombfire"), 
							0xff000000, 
							Image.createImage("/sfire.gif"), 
							new Rect(0, 0, 28, 28)));
			m.addItem(
					new MenuItem((String)strings.get("buy_lighting"), 
							0xff000000, 
							Image.createImage("/slighting.gif"), 
							new Rect(0, 0, 28, 28)));
			m.addItem((String)strings.get("back"), 0x442200);
			m.layout();
			
			level = new HudLevel(parent, strings, levelIndex);
		}
		catch (Exception e)
		{
		}
	}
	
	public void run()
	{
		update();
		// While a dialog is open only it runs, so the level neither moves nor updates.
		Control top = getTopDialog();
		if (top != null)
		{
			// modal
			top.run();
			return;
		}
		else if (pendingAction == 1)
			level.moveCursorBy(-8);
		else if (pendingAction == 2)
			level.moveCursorBy(8);
		
		boolean done = false;
		
		// State 2 leads to screenCode 8. State 3 saves the level's gold and leads to screenCode 9
		// when game.level is 20, or 7 otherwise.
		if (level.getState() == 2)
		{
			game.screenCode = 8;
			done = true;
		}
		else if (level.getState() == 3)
		{
			game.saveLevelScore(
					level.getLevelIndex(), 
					level.getGold());
			if (game.level == 20)
			{
				game.screenCode = 9;
			}
			else
			{
				game.screenCode = 7;
			}
			done = true;
		}
		
		// The level is not updated on the frame that switches screens.
		if (!done)
			level.update();
	}
	
	/**
	 * Opens a full-screen notice while the requested orientation differs from the level's and
	 * closes it once they match; it always reports false.
	 */
	protected boolean requestDisplayMode(boolean landscape)
	{
		if (level.isLandscape() != landscape)
		{
			Hashtable sysTable = game.localizer.getStrings("sys_");
			modeDialog = game.createDialog(this, 
					new Rect(0, 0, game.getWidth(), game.getHeight()), 
					(String)sysTable.get("dlgChangeDisplayMode_text"), 
					null, 
					null, 
					null);
			
			showDialog(modeDialog);
		}
		else if (modeDialog != null)
			closeDialog();
		
		return false;
	}
	
	public UiElement keyPressed(int keyCode, int action)
	{
		if (getTopDialog() != null)
			return super.keyPressed(keyCode, action);
		// While a direction is held, further presses are ignored until keyReleased clears it.
		if (pendingAction != 0)
			return null;
		
		if (action == Canvas.LEFT)
			pendingAction = 1;
		else if (action == Canvas.RIGHT)
			pendingAction = 2;
		else if (action == Canvas.UP)
			pendingAction = 2;
		else if (action == Canvas.DOWN)
			pendingAction = 1;
		else if (action == Canvas.FIRE)
			level.dropUnit();
		else if (keyCode == -7)
			showDialog(shopMenu);
		else if (keyCode == -6)
			level.fireNext();
		
		return this;
	}
	
	public UiElement keyReleased(int keyCode, int action)
	{
		// Any release clears the held direction, whichever key is lifted.
		pendingAction = 0;
		return this;
	}
	
	public UiElement pointerPressed(int x, int y)
	{
		if (getTopDialog() != null)
			return super.pointerPressed(x, y);
		// The order of the area tests decides a tap that falls in more than one area; the points
		// area is tested first.
		if (level.isInPointsArea(x, y))
			level.setCursorX(x);
		else if (level.isInLevelArea(x, y))
			level.fireNext();
		else if (level.isInMenuArea(x, y))
			showDialog(shopMenu);
		
		return this;
	}
	
	public UiElement pointerDragged(int x, int y)
	{
		if (level.isInPointsArea(x, y))
			level.setCursorX(x);
		
		return this;
	}
	
	public UiElement pointerReleased(int x, int y)
	{
		// Lifting the finger inside the points area drops a unit, so a tap there both places the
		// cursor and drops.
		if (level.isInPointsArea(x, y))
			level.dropUnit();
		
		return null;
	}
	
	public void paint(Graphics g)
	{
		// The level is drawn first, so everything the inherited paint draws lands on top of it.
		level.paint(g);
		super.paint(g);
	}
	
	public void onDialogResult(Control control, Object result)
	{
		if (control == shopMenu)
		{
			// param is the chosen menu index; items 1, 2 and 3 map to shot types 12, 10 and 11.
			// Every branch closes the menu before it acts.
			int param = ((Integer)result).intValue();
			
			if (param == 0) // continue
				closeDialog(); 
			else if (param == 1) // colorbw
			{
				closeDialog(); 
				confirmPurchase(12);
			}
			else if (param == 2) // fire
			{
				closeDialog(); 
				confirmPurchase(10);
			}
			else if (param == 3) // lighting
			{
				closeDialog(); 
				confirmPurchase(11);
			}
			else if (param == 4) // back
			{
				closeDialog();
				game.screenCode = 3;
			}
		}
		else if (control.getCode() == "not_be")
		{
			int keyCode = ((Integer)result).intValue();
			if (keyCode == -6 || keyCode == -5 || keyCode == -7)
				closeDialog();
		}
		else if (control.getCode() == "confirm_be")
		{
			int keyCode = ((Integer)result).intValue();
			if (keyCode == -5 || keyCode == -6)
			{
				// The shot type comes from the dialog's tag, which confirmPurchase sets.
				int index = ((Integer)control.tag).intValue();
				level.purchaseShot(index);
				
				closeDialog();
			}
			else if (keyCode == -7)
				closeDialog();
		}
	}
	
	private void confirmPurchase(int type)
	{
		int beCount = level.getTotalGold();
		// 1000 is both the threshold and the second value in the message: with 1500 gold the
		// confirm text is formatted with 1500 and 1000, and with 800 the shortfall text gets only
		// 800.
		if (beCount >= 1000)
		{
			String fmt = (String) strings.get("confirmbe_msg");
			String text = StringUtil.format(fmt, new Object[]{
					new Integer(beCount), 
					new Integer(1000)});
	
			// onDialogResult recognises this dialog by the code confirm_be.
			Dialog confirmDialog = game.createDialog("confirm_be", this, 120, 
					text, 
					(String) strings.get("confirmbe_cleft"), 
					null, 
					(String) strings.get("confirmbe_cright"));
			confirmDialog.tag = new Integer(type);
			showDialog(confirmDialog);
		}
		else
		{
			String fmt = (String) strings.get("notbe_msg");
			String text = StringUtil.format(fmt, new Object[]{
					new Integer(beCount)});
			
			Dialog notBEDialog = game.createDialog("not_be", this, 120, 
					text, 
					null, 
					(String) strings.get("notbe_ccenter"), 
					null);
			
			showDialog(notBEDialog);
		}
	}
}
