/*
 * Base for objects with a byte mode that starts at 1, and an onEvent hook that does nothing unless
 * overridden.
 */
package unnamed;

public class Actor
{
	public byte mode;
	
	public Actor()
	{
		this.mode = 1;
	}

	public void onEvent(int event)
	{
	}
}
