/*
 * Holds the level layout. initStage builds three blocks from StageBlock.create and one ground tile
 * that is reused for painting. move advances every block each tick and removes the ones that
 * report dead. paint draws a sky with a cloud, then two rows of ground tiles along the bottom,
 * then the blocks.
 */
package paro.shooter;

import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.Block;
import jp.ne.valrevex.util.andr_applet.game.GameMapBase;

final class StageMap extends GameMapBase
{
    /**
     * A single tile is repositioned and painted for every ground cell.
     */
    private StageBlock tile;
    
    @Override
    public final void initStage(int stage_)
    {
        tile = StageBlock.create(0, 0, 0);
        mBlocks = new SKMArray();
        mBlocks.add(StageBlock.create(2, 5, 7));
        mBlocks.add(StageBlock.create(1, 6, 7));
        mBlocks.add(StageBlock.create(2, 7, 7));
    }
    
    @Override
    public final void move(int dx_, int dy_)
    {
        // Iterating backwards means removing a dead block does not skip the next one.
        for (int ii = mBlocks.size() - 1; ii >= 0; ii--)
        {
            Block block = (Block)mBlocks.get(ii);
            block.move(null);
            if (block.isDead()){
                mBlocks.remove(block);
            }
        }
    }
    
    @Override
    public final void paint(SKMGraphics g_, int scrollX_)
    {
        // 背景の空
        g_.setColor(new SKMColor(190,190, 255));
        g_.fillRect(0, 0, 390, 390);
        g_.setColor(SKMColor.WHITE);
        DrawUtil.fillEllipse(g_, 100, 100, 20, 15);
        DrawUtil.fillEllipse(g_, 90, 95, 18, 14);
        DrawUtil.fillEllipse(g_, 112, 107, 18, 14);
        DrawUtil.fillEllipse(g_, 93, 110, 16, 12);
        
        // 地面のブロック
        for (int ii = 0; ii < MainView.mapColumns; ii++)
        {
            // Rows mapRows-2 and mapRows-1 (11 and 12) are the bottom two rows. Tile centres are
            // index*30+15, so row 11 is at y 345 and the ground's top edge is at 330.
            for (int jj = MainView.mapRows - 2; jj < MainView.mapRows; jj++)
            {
                tile.setX(ii * 30 + 15);
                tile.setY(jj * 30 + 15);
                tile.paint(g_);
            }
        }
        
        // Blocks are painted after the ground so they appear on top of it.
        for (int ii = 0; ii < mBlocks.size(); ii++)
        {
            ((Block)mBlocks.get(ii)).paint(g_);
        }
    }
}
