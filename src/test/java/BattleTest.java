/*
 * Drives the battle scene as a player would, in name order. a_ starts a new game from the main
 * menu, opens the scene's menu and closes it by fire and by the right soft key, goes back to the
 * main menu and continues. b_ draws two effects into an off-screen image and reads single pixels
 * relative to the screen's centre, which is the offset the scene sets on entry, so it relies on a_
 * having left the game in the battle scene.
 */
import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * New game, the battle scene's menu, continue, and the effects drawn there.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest extends GameTest {
  /**
   * Selects an item of the main menu row, then waits for the screen switch and for the loop to
   * take keys again.
   */
  private static void enterBattle(int item) {
    choose(item);
    await(() -> screen() instanceof BattleScene);
    awaitIdle();
  }

  @Test
  public void a_newGameMenuAndContinue() {
    enterBattle(3);
    // The new game resets record 1, and entering the scene marks it begun and saves it, so the
    // stored byte reads 0.
    assertEquals(0, Draw.loadBytes(1)[24]);
    assertNull(GameCanvas.menuItems);
    key(LEFT_SOFT);
    assertArrayEquals(new byte[] { 0, 1, 7, 5 }, GameCanvas.menuItems[2]);
    // Fire on the first item shown resumes, which clears the menu.
    key(FIRE);
    assertNull(GameCanvas.menuItems);
    key(LEFT_SOFT);
    key(RIGHT_SOFT);
    assertNull(GameCanvas.menuItems);
    key(LEFT_SOFT);
    choose(1);
    await(() -> screen() instanceof OptionsScreen);
    awaitMenu();
    // Now that record 1 is begun, continue (4) heads the row ahead of the five items of a fresh
    // start.
    assertArrayEquals(new byte[] { 4, 3, 14, 7, 5, 2 }, GameCanvas.menuItems[0]);
    enterBattle(4);
    // Continue leaves the record as it is, since the scene only writes the byte while it is -1.
    assertEquals(0, GameCanvas.getSecondByte(0));
  }

  @Test
  public void b_effectsAreDrawnUntilTheirFramesRunOut() {
    int[] line = { 0, 4, -20, 0, 20, 0, 0xFF0000 };
    int[] frame = { 1, 1000, -30, -30, 30, 30, 0 };
    GameCanvas.addEffect(line);
    GameCanvas.addEffect(frame);
    Image image = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
    GameCanvas.drawEffects(image.getGraphics());
    int[] pixel = new int[1];
    image.getRGB(pixel, 0, 1, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 1, 1);
    assertEquals(0xFF0000, pixel[0] & 0xFFFFFF);
    image.getRGB(pixel, 0, 1, GameCanvas.screenWidth / 2 - 33, GameCanvas.screenHeight / 2 - 36, 1, 1);
    assertEquals(0xFFFFFF, pixel[0] & 0xFFFFFF);
    // The line's count runs down each frame until the main loop drops it, while the frame's 1000
    // keeps it, as the same array.
    await(() -> ((int[][]) field("effects")).length == 1);
    assertTrue(line[1] <= 0);
    assertSame(frame, ((int[][]) field("effects"))[0]);
  }
}
