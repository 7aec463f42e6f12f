/*
 * A named element with a parent screen.
 */
package unnamed;

public class Control extends UiElement {
	protected Screen parent;
	public Object tag;
	private String code;

	public Control(Screen parent, String code, Rect bounds)
	{
		super(bounds);
		this.parent = parent;
		this.code = code;
	}

	public String getCode()
	{
		return this.code;
	}
}
