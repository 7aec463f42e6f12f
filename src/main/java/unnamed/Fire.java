package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An animation strip: frames frameWidth wide and the image's height tall, side by side, drawn
 * centred on position.
 */
public class Fire {
	public Point position;
	private Image image;
	private int frameWidth;
	private int frameCount;
	private int frame;

	public Fire(Point position, Image image, int frameWidth) {
		this(position, image, frameWidth, 0);
	}

	public Fire(Point position, Image image, int frameWidth, int frame) {
		this.position = position;
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameCount = image.getWidth() / frameWidth;
		this.frame = frame;
	}

	// For sprites that draw something other than an image strip.
	protected Fire(Point position) {
		this.position = position;
		this.frameCount = 1;
	}

	public void paint(Graphics g) {
		g.drawRegion(image, frame * frameWidth, 0, frameWidth, image.getHeight(), Sprite.TRANS_NONE, position.x, position.y,
				Graphics.HCENTER | Graphics.VCENTER);
	}

	// Steps to the next frame, back to the first after the last.
	public void update() {
		if (++frame >= frameCount) {
			frame = 0;
		}
	}

	// Steps like update; true when the step went past the last frame.
	public boolean animate() {
		update();
		return frame == 0;
	}
}
