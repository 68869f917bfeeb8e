/*
 * Checks the text boxes by rendering menuScreen alone into an off-screen image and comparing or
 * scanning its pixels. Help is opened from the main menu, scrolled down and back by holding keys,
 * and closed by touching the back sprite. The message box is opened by setting menuText and
 * nextMenuState, which the main loop applies within the frames that awaitIdle waits.
 */
import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The text boxes of menu states 1 (help) and 2 (message box).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HelpTest extends GameTest {
  /**
   * The image is screen-sized and the box is drawn at 0, 0, so two shots of the same scroll
   * position are equal pixel for pixel.
   */
  private static int[] shot() {
    Image image = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
    GameCanvas.menuScreen.render(image.getGraphics(), 0, 0);
    int[] pixels = new int[image.getWidth() * image.getHeight()];
    image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
    return pixels;
  }

  /**
   * Holding for a second lets many frames see the key active, and the text moves a few pixels on
   * each of them.
   */
  private static void hold(int keyCode) {
    GameCanvas.instance.keyPressed(keyCode);
    pause(1000);
    GameCanvas.instance.keyReleased(keyCode);
    awaitIdle();
  }

  @Test
  public void helpShowsScrollsAndGoesBack() {
    choose(5);
    assertEquals(1, GameCanvas.menuState);
    assertTrue(sprite(ImageSprite.ID_BACK).visible);
    int[] top = shot();
    hold(DOWN);
    assertFalse(Arrays.equals(top, shot()));
    // Scrolling up is clamped at 0, so even if it overshoots the text is back exactly at the top.
    hold(UP);
    assertArrayEquals(top, shot());
    touch(sprite(ImageSprite.ID_BACK));
    assertEquals(0, GameCanvas.menuState);
    assertEquals(5, item());
  }

  @Test
  public void messageBoxShowsMenuTextCentred() {
    GameCanvas.menuText = "Message";
    GameCanvas.nextMenuState = 2;
    awaitIdle();
    assertEquals(2, GameCanvas.menuState);
    int[] pixels = shot();
    // Only the rows above the back sprite are scanned, so its pixels can't widen the bounds of the
    // text.
    int boxHeight = GameCanvas.screenHeight - 1 - sprite(ImageSprite.ID_BACK).height;
    int left = GameCanvas.screenWidth, right = 0, top = GameCanvas.screenHeight, bottom = 0;
    for (int index = 0; index < GameCanvas.screenWidth * boxHeight; ++index) {
      if ((pixels[index] & 0xFFFFFF) == 0xFFFFFF) {
        left = Math.min(left, index % GameCanvas.screenWidth);
        right = Math.max(right, index % GameCanvas.screenWidth);
        top = Math.min(top, index / GameCanvas.screenWidth);
        bottom = Math.max(bottom, index / GameCanvas.screenWidth);
      }
    }
    // The middle of the text's bounds must be within 3 pixels of the centre: with a screen 240
    // wide and text from x 100 to 139, (100 + 139) / 2 = 119, one off 120.
    assertEquals(GameCanvas.screenWidth / 2, (left + right) / 2, 3);
    assertEquals(boxHeight / 2, (top + bottom) / 2, 3);
    key(RIGHT_SOFT);
    assertEquals(0, GameCanvas.menuState);
  }
}
