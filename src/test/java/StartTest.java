/*
 * Starts the game with a @BeforeClass of its own, which hides GameTest's startGame, so the first
 * screen can be caught before the menu replaces it. The test then checks what a first start
 * leaves.
 */
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends GameTest {
  private static boolean splashShown;

  @BeforeClass
  public static void startGame() throws Exception {
    Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", "game.jad", "GameMIDlet" });
    // The screen is read as soon as one is set, well before the splash's frames run out.
    await(() -> screen() != null);
    splashShown = screen() instanceof SplashScreen;
    awaitMenu();
  }

  @Test
  public void splashThenLoadingThenMainMenu() throws Exception {
    assertTrue(splashShown);
    assertTrue(screen() instanceof OptionsScreen);
    assertEquals(0, GameCanvas.menuState);
    // A first start saves a launch count of 1 in record 0.
    assertEquals(1, savedInt(0));
    assertArrayEquals(new byte[] { 3, 14, 7, 5, 2 }, GameCanvas.menuItems[0]);
    assertEquals(3, item());
  }
}
