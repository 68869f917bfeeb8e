/*
 * Tests share one running game and run in name order, so arrowsBobBesideTheItem sees item 3, the
 * first shown at start, and the others carry on from where the previous one left the menu. Item
 * sprites are indexed by item number, which is what item() returns; arrows, select and back are
 * found by id.
 */
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The main menu, row 0 = {3, 14, 7, 5, 2}, by keys and by touch.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends GameTest {
  @Test
  public void keysMoveWrapSelectAndGoBack() {
    // From the first item, left wraps round to the last item of the row.
    key(LEFT);
    assertEquals(2, item());
    key(RIGHT);
    assertEquals(3, item());
    // Codes 52 and 54 are the MIDP number keys 4 and 6, which move like left and right.
    key(52);
    assertEquals(2, item());
    key(54);
    key(54);
    key(54);
    assertEquals(7, item());
    // The left soft key selects as fire does, and the right soft key goes back.
    key(LEFT_SOFT);
    assertEquals(10, item());
    key(RIGHT_SOFT);
    assertEquals(7, item());
    assertTrue(sprite(ImageSprite.ID_LEFT).visible && sprite(ImageSprite.ID_RIGHT).visible && sprite(-18).visible);
  }

  @Test
  public void touchMovesSelectsAndGoesBack() {
    int first = item();
    touch(sprite(ImageSprite.ID_RIGHT));
    touch(sprite(ImageSprite.ID_LEFT));
    assertEquals(first, item());
    while (item() != 7) {
      touch(sprite(ImageSprite.ID_RIGHT));
    }
    touch(sprite(ImageSprite.ID_SELECT));
    assertEquals(10, item());
    touch(sprite(ImageSprite.ID_BACK));
    assertEquals(7, item());
    // Touching the item sprite itself selects it, as the select sprite does.
    touch(GameCanvas.sprites[7]);
    assertEquals(10, item());
    key(RIGHT_SOFT);
  }

  @Test
  public void arrowsBobBesideTheItem() {
    ImageSprite item = GameCanvas.sprites[3];
    ImageSprite left = sprite(ImageSprite.ID_LEFT);
    int lowest = Integer.MAX_VALUE;
    int highest = Integer.MIN_VALUE;
    // Forty samples about 33 ms apart cover more than a second, enough to see the arrow's gap both
    // shrink and grow.
    for (int frame = 0; frame < 40; ++frame) {
      int offset = item.x - left.width - left.x;
      lowest = Math.min(lowest, offset);
      highest = Math.max(highest, offset);
      pause(33);
    }
    assertTrue(lowest >= 0 && highest <= 4 && lowest < highest);
  }
}
