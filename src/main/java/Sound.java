import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The game's MIDI players. Slots 0 to 4 hold the sounds of /snd.pak (0 is the music) and slot 5
 * the sound last played by Draw.playSound. Where a player can't be made, its slot stays empty and
 * the game goes on silent.
 */
public final class Sound {
  static final Player[] players = new Player[6];
  /**
   * The players that pauseAll stopped, for resumeAll.
   */
  private static final boolean[] paused = new boolean[6];
  static int volume = 100;

  /**
   * Makes a player of entry index of the loaded pak, ready to play loops times (-1 is forever).
   */
  public static void prepare(int index, int loops) {
    prepare(index, Draw.decodeBytes(Draw.pak[index]), loops);
  }

  static void prepare(int index, byte[] data, int loops) {
    close(index);
    try {
      Player player = Manager.createPlayer(new ByteArrayInputStream(data), "audio/midi");
      player.prefetch();
      player.setLoopCount(loops);
      players[index] = player;
      setVolume(player);
    } catch (Exception e) {
    }
  }

  public static void play(int index) {
    try {
      if (players[index] != null) {
        players[index].start();
      }
    } catch (MediaException e) {
    }
  }

  /**
   * Sets the volume, 0 to 100, of every player and of players made later.
   */
  public static void setVolume(int percent) {
    volume = percent;
    for (int index = 0; index < players.length; ++index) {
      setVolume(players[index]);
    }
  }

  private static void setVolume(Player player) {
    VolumeControl control;
    if (player != null && (control = (VolumeControl) player.getControl("VolumeControl")) != null) {
      control.setLevel(volume);
    }
  }

  public static void pauseAll() {
    for (int index = 0; index < players.length; ++index) {
      if (players[index] != null && players[index].getState() == Player.STARTED) {
        paused[index] = true;
        try {
          players[index].stop();
        } catch (MediaException e) {
        }
      }
    }
  }

  public static void resumeAll() {
    for (int index = 0; index < players.length; ++index) {
      if (paused[index]) {
        paused[index] = false;
        play(index);
      }
    }
  }

  public static void release() {
    for (int index = 0; index < players.length; ++index) {
      close(index);
    }
  }

  private static void close(int index) {
    if (players[index] != null) {
      players[index].close();
      players[index] = null;
    }
    paused[index] = false;
  }
}
