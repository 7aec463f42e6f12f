/*
 * Full-screen game canvas that defers input. System callbacks only store the latest coordinates or
 * key code and set a bit in pendingEvents, and run() later replays them through the overridable
 * on* hooks. run dispatches key press, key release, pointer press, drag, then release, in that
 * order. Several events of one kind between runs collapse into one, reported with the last
 * position or key.
 */
package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

public class InputCanvas extends GameCanvas implements Runnable
{
	private byte pendingEvents;
	private int pointerX, pointerY;
  	private int pressX, pressY;
	private int keyCode;

	public InputCanvas()
	{
		super(false);
		this.setFullScreenMode(true);
		
		this.pendingEvents = 0;
		this.pointerX = 0;
		this.pointerY = 0;
		this.pressX = 0;
		this.pressY = 0;
		this.keyCode = 0;
	}
	
	public void run()
	{
		if( this.pendingEvents != 0 ){
			// The bits are copied and then cleared, so callbacks arriving during dispatch set bits
			// for the next run instead of being wiped.
			byte pending = this.pendingEvents;
			this.pendingEvents = 0;
			
			if( (pending & 8) > 0 ){
				this.onKeyPressed(this.keyCode);
			}
			if( (pending & 16) > 0 ){
				this.onKeyReleased(this.keyCode);
			}
			if( (pending & 1) > 0 ){
				this.onPointerPressed(this.pointerX, this.pointerY);
			}
			if( (pending & 2) > 0 ){
				this.onPointerDragged(this.pointerX, this.pointerY);
			}
			if( (pending & 4) > 0 ){
				this.onPointerReleased(this.pointerX, this.pointerY);
				
				// a release close to the press point counts as a tap
				int dx = this.pointerX - this.pressX;
				int dy = this.pointerY - this.pressY;
				// A tap is a release within 5 pixels of the press on both axes; for example, press
				// (100,100) and release (104,97) is a tap, but (106,100) is not.
				if( -6 <dx && dx < 6 && -6<dy && dy<6 ){
					this.onTap(this.pointerX, this.pointerY);
				}
			}
		}

	}

	protected void onKeyPressed(int keyCode)
	{
	}
	protected void onKeyReleased(int keyCode)
	{
	}
	protected void onPointerPressed(int x, int y)
	{
	}
	protected void onPointerDragged(int x, int y)
	{		
	}
	protected void onPointerReleased(int x, int y)
	{
	}
	protected void onTap(int x, int y)
	{
	}
	
	protected final void pointerPressed(int x, int y)
	{
		this.pendingEvents |= 1;
		// The press point is kept apart from pointerX/Y, so later drags do not move the tap
		// reference.
		this.pressX = x;
		this.pressY = y;
		this.pointerX = x;
		this.pointerY = y;
	}
	
	protected final void pointerDragged(int x, int y)
	{
		this.pendingEvents |= 2;
		this.pointerX = x;
		this.pointerY = y;
	}
	
	protected final void pointerReleased(int x, int y)
	{
		this.pendingEvents |= 4;
		this.pointerX = x;
		this.pointerY = y;
	}

	protected final void keyPressed(int keyCode)
	{
		this.pendingEvents |= 8;
		this.keyCode = keyCode;
	}

	protected final void keyReleased(int keyCode)
	{
		this.pendingEvents |= 16;
		this.keyCode = keyCode;
	}
}
