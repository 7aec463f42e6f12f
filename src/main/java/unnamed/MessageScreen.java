/*
 * Base for screens that show a title image above a scrollable text panel. The panel exists only
 * after setupTextBox, and run and paint skip it until then. Keys toggle the panel's expanded state
 * or scroll it while it is collapsed.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import start.firestone.GameScreen;

public class MessageScreen extends BaseScreen {

	private TextPanel textBox;
	private BitmapFont smallFont;
	
	public MessageScreen(GameScreen app, String name, Rect bounds)
	{
		super(app, name, bounds);

		try{
			this.smallFont = BitmapFont.load("/small.asii.vn.gif", 0xFFFFFFFF);
		} catch (Exception e){
		}
	}
	
	public final void setupTextBox(String title, CommandBar footer, String img, String message, boolean addBkgnd)
	{
		super.setMessage(title, img);
		
		int y = this.getHeaderHeight();
		// The panel fills from the end of the message area to the footer. For example, a 320
		// display, a message area ending at 80 and a 40 footer give 200; a null footer gives 240.
		int h = Display.getHeight() - y - (footer==null ? 0:footer.getFrame().getHeight());
		
		this.textBox = new TextPanel(this.smallFont, new Rect(0, y, Display.getWidth(), h), 15, 10);
		this.textBox.setText(message);
		this.textBox.setExpanded(false);
		this.textBox.layout();
		this.textBox.background = new Backdrop(this.textBox.getFrame(), "/bg_text.png");

		this.add(this.textBox, true);
	}
	
	public UiElement keyPressed(int keyCode, int action)
	{
		UiElement target = super.keyPressed(keyCode, action);
		if( target == this.textBox ){
			if( keyCode == -5 || action == Canvas.FIRE || keyCode == -6 ){
				this.textBox.setExpanded(!this.textBox.isExpanded());
			} else if( action == Canvas.UP ){
				// Each scroll step is half the panel width, positive for UP and negative for DOWN.
				if( !this.textBox.isExpanded() ) this.textBox.scroll( this.textBox.getFrame().getWidth() >> 1 );
			} else if( action == Canvas.DOWN ){
				if( !this.textBox.isExpanded() ) this.textBox.scroll( -(this.textBox.getFrame().getWidth() >> 1) );
			}
		} 
		return target;
	}

	public void run()
	{
		if( this.textBox != null ) this.textBox.run();
	}
	
	public final void paint(Graphics g)
	{
		super.paint(g);
		if( this.textBox != null ) this.textBox.paint(g);
	}
}
