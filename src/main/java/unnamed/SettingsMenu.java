/*
 * Settings list screen with four entries (language, sound, vibration and level reset) above a
 * three-key command bar. Both key and pointer handlers send menu activation and the left or center
 * command to toggleOption, which acts on the selected index. The order items are added in the
 * constructor must therefore match its index checks. Toggling rewrites labels from the localizer's
 * string table for this screen's name. Reset goes through a confirmation dialog whose outcome
 * arrives in onDialogResult, which then shows a follow-up message dialog.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import start.firestone.GameScreen;

public final class SettingsMenu extends ListScreen {

	private CommandBar commands;

	// to cache localization strings
	private java.util.Hashtable strings = game.localizer.getStrings(getCode());

	public SettingsMenu(GameScreen app, String name, Rect bounds)
	{
		super(app, name, bounds);

		// initialize menu items
		menuList.addItem(new ArrowMenuItem(game.localizer.getLanguage().equals("en") ? (String)strings.get("lang_en") : (String)strings.get("lang_vn")  ));
		// Each label reflects the current state, so the entry names the setting as it is now; for
		// example, sound off picks the sound_off text.
		menuList.addItem(new ArrowMenuItem(GameScreen.sounds.isEnabled()? (String)strings.get("sound_on"):(String)strings.get("sound_off")));
		menuList.addItem(new ArrowMenuItem(game.isVibrationEnabled() ? (String)strings.get("vibrate_on") : (String)strings.get("vibrate_off")));
		// Reset is a plain ImageMenuItem, not an ArrowMenuItem, so keyPressed never triggers it
		// from left or right keys.
		menuList.addItem(new ImageMenuItem((String)strings.get("reset")));

		// top message box
		setMessage(null, "/bg.jpg");

		// navigation commands
		this.commands = new CommandBar(this, game.mediumFont,
			new Rect(0, Display.getHeight() - 40, Display.getWidth(), 40),
			(String)strings.get("cmd_left"), (String)strings.get("cmd_center"), (String)strings.get("cmd_right"));
			
		this.add(this.commands);    
	}
	
	public final UiElement keyPressed(int keyCode, int action)
	{
		UiElement target = super.keyPressed(keyCode, action);
		if( target == menuList ){
			// FIRE toggles any entry, but LEFT or RIGHT toggles only the ArrowMenuItem entries, so
			// arrow keys cannot open the reset dialog.
			if( action == Canvas.FIRE || (menuList.getSelectedItem() instanceof ArrowMenuItem && (action == Canvas.RIGHT || action == Canvas.LEFT)) ){
				toggleOption();
			}
			// Only menu hits return the target; every other path, including command-bar presses,
			// returns null.
			return target;
		} else if( target == commands ){
			switch( keyCode ){
				case -6: // left soft key
				case -5: // center key
					toggleOption();
					break;
				case -7: // right soft key
					game.screenCode = 3;
					break;
			}
		}
		return null;
	}

	public final UiElement pointerPressed(int x, int y)
	{
		UiElement target = super.pointerPressed(x, y);
		if( target == menuList ){
			// Any press that lands on the list toggles whatever entry menuList reports as selected
			// after super.pointerPressed, the reset entry included.
			toggleOption();
			return target;
		} else if( target == commands ){
			// The command under the pointer comes back as a soft-key code, so touch reuses the
			// same cases as keyPressed.
			int cmdCode = this.commands.getKeyAt(x, y);
			switch( cmdCode ){
				case -6: // left soft key
				case -5: // center key
					toggleOption();
					break;
				case -7: // right soft key
					game.screenCode = 3;
					break;
			}
		}
		return null;
	}
	
	private void toggleOption()
	{
		// Index follows constructor order; any index other than 0 to 3 falls through every check
		// and does nothing.
		int index = this.menuList.getSelectedIndex();
		if( index == 0 ){ // language
			// Language flips between exactly two codes, and anything other than en switches to en.
			if( game.localizer.getLanguage().equals("en") ){
				game.localizer.load("vn");
				game.setLanguage("vn");
			} else {
				game.localizer.load("en");
				game.setLanguage("en");
			}
			// Strings are fetched again after setLanguage so every label below, and the reset
			// dialogs, come from the new language.
			strings = game.localizer.getStrings(this.getCode());
			menuList.get(0).label = game.localizer.getLanguage().equals("en") ? (String)strings.get("lang_en") : (String)strings.get("lang_vn") ;
			menuList.get(1).label = GameScreen.sounds.isEnabled() ? (String)strings.get("sound_on") : (String)strings.get("sound_off");
			menuList.get(2).label = game.isVibrationEnabled() ? (String)strings.get("vibrate_on") : (String)strings.get("vibrate_off");
			menuList.get(3).label = (String)strings.get("reset");
			
			// Command bar labels are reassigned as well, otherwise they would keep the previous
			// language.
			this.commands.leftLabel = (String)strings.get("cmd_left");
			this.commands.centerLabel = (String)strings.get("cmd_center");
			this.commands.rightLabel = (String)strings.get("cmd_right");
			return;
		} 

		if( index == 1 ){ // sound
			// Sound state lives in the static GameScreen.sounds, so this toggle is shared with
			// everything else that reads it.
			if( GameScreen.sounds.isEnabled() ){
				GameScreen.sounds.setEnabled(false);
				java.util.Hashtable strings = game.localizer.getStrings(this.getCode());
				this.menuList.getSelectedItem().label = (String)strings.get("sound_off");
			} else {
				GameScreen.sounds.setEnabled(true);
				java.util.Hashtable strings = game.localizer.getStrings(this.getCode());
				this.menuList.getSelectedItem().label = (String)strings.get("sound_on");
			}
			return;
		} 

		if( index == 2 ){ // vibration
			if( game.isVibrationEnabled() ){
				game.setVibrationEnabled(false);
				java.util.Hashtable strings = game.localizer.getStrings(this.getCode());
				this.menuList.getSelectedItem().label = (String)strings.get("vibrate_off");
			} else {
				game.setVibrationEnabled(true);
				java.util.Hashtable strings = game.localizer.getStrings(this.getCode());
				this.menuList.getSelectedItem().label = (String)strings.get("vibrate_on");
			}
			return;
		} 
		
		if( index == 3 ){ // reset
			// The dialog's name dlgConfirmReset is what onDialogResult matches on; its left and
			// right commands come back there as -6 and -7.
			Dialog dialog = game.createDialog("dlgConfirmReset", this, 160, (String)strings.get("confirm_reset"), 
				(String)strings.get("reset_cmd_left"), null, (String)strings.get("reset_cmd_right") );
			showDialog(dialog);
		}

	}
	
	public final void onDialogResult(Control dialog, Object result)
	{
		// Dialogs are told apart by name, and result is expected to be an Integer command code.
		if( dialog.getCode() == "dlgConfirmReset" ){
			int commandId = ((Integer)result).intValue();
			// Levels are reset first; the confirmation is then closed before the follow-up message
			// dialog is shown.
			if( commandId == -6 ){ // OK
				game.resetLevels();
				closeDialog();
				
				Dialog msg = game.createDialog("dlgMsgReset", this, 160, (String)strings.get("msg_reseted"), 
					null, (String)strings.get("reseted_cmd_center"), null );
				showDialog(msg);
			} else if( commandId == -7 ){ // cancel
				closeDialog();
			}
		} else if( dialog.getCode() == "dlgMsgReset" ){
			int commandId = ((Integer)result).intValue();
			// The message dialog has only a center command, so only -5 closes it; other codes
			// leave it open.
			if( commandId == -5 ){ // OK
				closeDialog();
			} 
		}
	}
}
