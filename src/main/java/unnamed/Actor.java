/*
 * Base for objects with a byte state that starts at 1, and an update hook that does nothing unless
 * overridden.
 */
package unnamed;

public class Actor
{
	public byte state;
	
	public Actor()
	{
		this.state = 1;
	}

	public void update(int event)
	{
	}
}
