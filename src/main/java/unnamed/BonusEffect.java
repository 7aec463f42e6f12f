package unnamed;

import javax.microedition.lcdui.Image;

public final class BonusEffect extends Actor
{

    public BonusEffect(StoneBoard stoneboard, Unit unit)
    {
        try
        {
            game = stoneboard;
            // The bonus travels back along the path until it reaches this unit's distance.
            stopY = unit.distance;
            // Starts at the last path point.
            index = game.path.length - 1;
            Point point = game.path[index];
            bonusSprite = new Fire(point, Image.createImage("/bonus.png"), 28);
            // The "+3" label follows the sprite, drawn above it.
            bonusText = new TextSprite(new Point(point.x, point.y - 10), "+" + String.valueOf(3), game.canvas.mediumImage);
            game.addSprite(bonusSprite);
            game.addSprite(bonusText);
        }
        catch(Exception exception) { }
    }

    public final void update(int i)
    {
        // Every second frame it steps 28 path points back and advances the board's bonus. At or
        // below stopY it removes both sprites and sets the board state to 3.
        if(index > stopY)
        {
            // moves one step along the path every other frame
            if(i % 2 == 0)
            {
                game.addGold();
                index -= 28;
                Point point = game.path[index > 0 ? index : 0];
                bonusSprite.position = point;
                bonusText.position.x = point.x;
                bonusText.position.y = point.y - 16;
            }
        } else
        {
            game.removeSprite(bonusSprite);
            game.removeSprite(bonusText);
            state = 2;
            game.setState((byte)3);
        }
    }

    private StoneBoard game;
    private int stopY;
    private int index;
    private Fire bonusSprite;
    private TextSprite bonusText;
}
