/*
 * Runs in name order against one game: the volume item, the sound sample, the music under hide and
 * show, and exit last, since it ends the main loop and closes the players.
 */
import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * MicroEmulator's VolumeControl keeps no level, so the volume is read from Sound. The volume menu, the sound sample, the music, and exit, which ends it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SoundTest extends GameTest {
  @Test
  public void a_volumeCyclesAndIsSavedOnLeaving() {
    assertEquals(66, Sound.volume);
    choose(7);
    // Each fire on the volume item steps the level, here to 100, 0 and 33, and swaps the item on
    // show.
    key(FIRE);
    assertEquals(11, item());
    assertEquals(100, Sound.volume);
    key(FIRE);
    assertEquals(0, Sound.volume);
    key(FIRE);
    assertEquals(9, item());
    assertEquals(33, Sound.volume);
    key(RIGHT_SOFT);
    // Leaving saves record 0, whose byte 4 is the level as RecordsTest's record0 writes it.
    assertEquals(1, Draw.loadBytes(0)[4]);
  }

  @Test
  public void b_sampleIsPlayed() {
    choose(14);
    assertEquals(Player.STARTED, Sound.players[5].getState());
  }

  @Test
  public void c_musicLoopsStopsWhenHiddenAndResumes() {
    assertEquals(Player.STARTED, Sound.players[0].getState());
    // Hiding stops only the started players and showing restarts just those.
    GameCanvas.instance.hideNotify();
    assertNotEquals(Player.STARTED, Sound.players[0].getState());
    GameCanvas.instance.showNotify();
    assertEquals(Player.STARTED, Sound.players[0].getState());
  }

  @Test
  public void d_exitEndsTheLoopAndTheSound() {
    while (item() != 2) {
      key(RIGHT);
    }
    // Only a press is sent, with no idle wait, because the loop is ending; the wait covers the
    // players being closed.
    GameCanvas.instance.keyPressed(FIRE);
    await(() -> GameCanvas.exitRequested && Sound.players[0] == null);
    assertNull(Sound.players[5]);
    assertTrue(GameCanvas.exitRequested);
  }
}
