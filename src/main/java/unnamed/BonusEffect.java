package unnamed;

import javax.microedition.lcdui.Image;

public final class BonusEffect extends Actor
{

    public BonusEffect(StoneBoard stoneboard, Unit unit)
    {
        try
        {
            board = stoneboard;
            // The bonus travels back along the path until it reaches this unit's distance.
            stopIndex = unit.distance;
            // Starts at the last path point.
            index = board.path.length - 1;
            Point point = board.path[index];
            bonusSprite = new Fire(point, Image.createImage("/bonus.png"), 28);
            // The "+3" label follows the sprite, drawn above it.
            bonusText = new TextSprite(new Point(point.x, point.y - 10), "+" + String.valueOf(3), board.canvas.mediumFont);
            board.addSprite(bonusSprite);
            board.addSprite(bonusText);
        }
        catch(Exception exception) { }
    }

    public final void update(int i)
    {
        // Every second frame it steps 28 path points back and advances the board's bonus. At or
        // below stopIndex it removes both sprites and sets the board state to 3.
        if(index > stopIndex)
        {
            // moves one step along the path every other frame
            if(i % 2 == 0)
            {
                board.addGold();
                index -= 28;
                Point point = board.path[index > 0 ? index : 0];
                bonusSprite.position = point;
                bonusText.position.x = point.x;
                bonusText.position.y = point.y - 16;
            }
        } else
        {
            board.removeSprite(bonusSprite);
            board.removeSprite(bonusText);
            state = 2;
            board.setState((byte)3);
        }
    }

    private StoneBoard board;
    private int stopIndex;
    private int index;
    private Fire bonusSprite;
    private TextSprite bonusText;
}
