/*
 * Options screen: a large-font menu in the lower half switches sound and vibration and leads back
 * to the main menu, with an icon drawn just above the menu. The first two items swap their labels
 * between the on and off strings each time applyOption flips the matching setting. Keys apply an
 * option on fire, or on left or right over an arrow item, and a touch on the menu applies the
 * selected one.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import start.firestone.GameScreen;

public final class OptionsScreen extends BaseScreen
{
	private Menu optionMenu;
	private Image iconImage;
	private String soundOnText, soundOffText, 
	vibrateOnText, vibrateOffText;
	
	public OptionsScreen(GameScreen parent, String code, Rect bounds)
	{
		super(parent, code, bounds);
		try 
		{
			this.setMessage(null, "/bg.jpg"); 
	  
			Hashtable table = game.localizer.getStrings(getCode()); 
			
			soundOnText = (String) table.get("sound_on");
			soundOffText = (String) table.get("sound_off");
			vibrateOnText = (String) table.get("vibrate_on");
			vibrateOffText = (String) table.get("vibrate_off");
			
			// Top of the menu, 15 pixels above the middle: 145 on a 320-pixel screen. paint
			// repeats this formula so that the icon's bottom edge lands on the menu's top.
			int menuHeight = (area.getHeight() >> 1) - 15;
			
			iconImage = Image.createImage("/firestone.gif");
			
			optionMenu = new Menu(
					new Rect(0, menuHeight, area.getWidth(), 
							area.getHeight() - menuHeight), 
							game.largeFont);
			optionMenu.layout();
			// The first labels reflect the current settings, so the first toggle shows the
			// opposite string.
			optionMenu.addItem(new ArrowMenuItem(
					(GameScreen.sounds.isEnabled()) ? soundOnText : soundOffText));
			
			optionMenu.addItem(new ArrowMenuItem(
					(game.isVibrationEnabled()) ? vibrateOnText : vibrateOffText));
			
			optionMenu.addItem(new ImageMenuItem(
					(String) table.get("start")));
			
		}
		catch (Exception e)
		{
		}
		
		add(optionMenu, true);
	}
	
	public UiElement keyPressed(int keyCode, int action)
	{
		UiElement element = super.keyPressed(keyCode, action);
		if (element == optionMenu)
		{
			// && binds tighter than ||: fire acts on any item, while left and right act only on
			// arrow items and do nothing on the start item.
			if (action == Canvas.FIRE ||
					optionMenu.getSelectedItem() instanceof ArrowMenuItem
					&& (action == Canvas.LEFT || 
							action == Canvas.RIGHT))
				applyOption();
		}
		
		return this;
	}
	
	public UiElement pointerPressed(int x, int y)
	{
		UiElement element = super.pointerPressed(x, y);
		if (element == optionMenu)
			applyOption();
		else
			return null;
		
		return this;
	}
	
	private void applyOption()
	{
		// Index 0 is sound, 1 vibration and 2 start, in the order the items were added.
		if (optionMenu.getSelectedIndex() == 0)
		{
			MenuItem item = optionMenu.getSelectedItem();
			
			if (GameScreen.sounds.isEnabled())
			{
				item.label = soundOffText;					
				GameScreen.sounds.setEnabled(false);
			}
			else
			{
				item.label = soundOnText;					
				GameScreen.sounds.setEnabled(true);
			}
		}
			
		if (optionMenu.getSelectedIndex() == 1)
		{
			MenuItem item = optionMenu.getSelectedItem();
			
			if (game.isVibrationEnabled())
			{
				item.label = vibrateOffText;
				game.setVibrationEnabled(false);
			}
			else
			{
				item.label = vibrateOnText;
				game.setVibrationEnabled(true);
			}
		}
		else if (optionMenu.getSelectedIndex() == 2)
			game.screenCode = 3; // CMD_BACK (Main screen)
	}
	
	public void run()
	{
	}
	
	public void paint(Graphics g)
	{
		super.paint(g);
		// Centred horizontally; Graphics.BOTTOM puts the icon's lower edge on top, so it sits just
		// above the menu.
		int left = area.getWidth() >> 1;
		int top = (area.getHeight() >> 1) - 15;
		g.drawRegion(iconImage, 0, 0, iconImage.getWidth(), 
				iconImage.getHeight(), Sprite.TRANS_NONE, left, top, 
				Graphics.HCENTER | Graphics.BOTTOM);
	}
}
