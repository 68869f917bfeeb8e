import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The saved records as initGame reads them at a start. The game is started again in the same JVM
 * by setting firstRun and switching to the main menu, which runs initGame as the first start does.
 */
public class RecordsTest extends GameTest {
  private static void restart() {
    GameCanvas.firstRun = true;
    GameCanvas.goToScreen(2);
    pause(300);
    awaitMenu();
  }

  private static byte[] record0(int launches, int level) {
    return new byte[] { 0, 0, 0, (byte) launches, (byte) level, 0, 0, 0 };
  }

  @Test
  public void savedRecordIsReadBackUnchanged() {
    GameCanvas.setSecondShort(3, 1234);
    GameCanvas.setSecondByte(69, 7);
    GameCanvas.saveRecordSet(1);
    GameCanvas.resetRecordSet(1);
    Draw.saveBytes(0, record0(1, 1));
    restart();
    assertEquals(1234, GameCanvas.getSecondShort(3));
    assertEquals(7, GameCanvas.getSecondByte(69));
    assertEquals(2, savedInt(0));
    assertEquals(9, GameCanvas.menuItems[1][0]);
  }

  @Test
  public void dataThatEndsEarlyGivesTheDefaults() {
    Draw.saveBytes(0, new byte[] { 0, 0, 0, 9, 1 });
    Draw.saveBytes(1, new byte[] { 1, 2, 3 });
    restart();
    assertEquals(1, savedInt(0));
    assertEquals(10, GameCanvas.menuItems[1][0]);
    assertEquals(-1, GameCanvas.getSecondByte(0));
    assertEquals(8, GameCanvas.getSecondShort(9));
  }

  @Test
  public void volumeLevelIsClampedAtTheNextStart() {
    Draw.saveBytes(0, record0(5, 7));
    restart();
    assertEquals(11, GameCanvas.menuItems[1][0]);
    Draw.saveBytes(0, record0(5, -3));
    restart();
    assertEquals(8, GameCanvas.menuItems[1][0]);
  }
}
