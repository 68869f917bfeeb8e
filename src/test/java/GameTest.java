import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the real MIDlet once in MicroEmulator's Headless host (Surefire gives each test class a
 * JVM of its own) and drives it as a player would, through the canvas's key and pointer methods.
 */
public abstract class GameTest {
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

  @BeforeClass
  public static void startGame() throws Exception {
    Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", "game.jad", "GameMIDlet" });
    awaitMenu();
  }

  static void await(BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < deadline);
      pause(20);
    }
  }

  static void pause(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Waits for the main loop to take input: no transition and no loading for a few frames.
   */
  static void awaitIdle() {
    for (int frames = 0; frames < 4; ++frames) {
      await(() -> GameCanvas.transitionMode == 0 && !GameCanvas.loading);
      pause(70);
    }
  }

  static void awaitMenu() {
    await(() -> GameCanvas.menuItems != null);
    awaitIdle();
  }

  static void key(int keyCode) {
    awaitIdle();
    GameCanvas.instance.keyPressed(keyCode);
    GameCanvas.instance.keyReleased(keyCode);
    awaitIdle();
  }

  static void touch(ImageSprite sprite) {
    awaitIdle();
    GameCanvas.instance.pointerPressed(sprite.x + sprite.width / 2, sprite.y + sprite.height / 2);
    GameCanvas.instance.pointerReleased(sprite.x + sprite.width / 2, sprite.y + sprite.height / 2);
    awaitIdle();
  }

  static ImageSprite sprite(int id) {
    for (ImageSprite sprite : GameCanvas.sprites) {
      if (sprite.id == id) {
        return sprite;
      }
    }
    return null;
  }

  /**
   * The menu item on show: the one item sprite that is visible.
   */
  static int item() {
    for (int index = 0; index < 15; ++index) {
      if (GameCanvas.sprites[index].visible) {
        return index;
      }
    }
    return -1;
  }

  /**
   * Moves right through the row to an item and selects it.
   */
  static void choose(int item) {
    for (int count = 0; item() != item; ++count) {
      assertTrue("no item " + item, count < 10);
      key(RIGHT);
    }
    key(FIRE);
  }

  static Object screen() {
    return field("currentScreen");
  }

  /**
   * A private static field of GameCanvas.
   */
  static Object field(String name) {
    try {
      Field field = GameCanvas.class.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(null);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Int 0 of a saved record, the launch count for record 0.
   */
  static int savedInt(int slot) {
    try {
      return new DataInputStream(new ByteArrayInputStream(Draw.loadBytes(slot))).readInt();
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }
}
