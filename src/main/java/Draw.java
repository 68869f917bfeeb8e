import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Static helpers shared by the game: numbers and arrays, saved records in the MIDP record store,
 * .pak resource loading, sound playback and drawing. A .pak file is an int entry count followed by
 * each entry as an int length and that many bytes.
 */
public final class Draw {
  public static MIDlet midlet;
  /**
   * The loading bar's target, 0 to 100.
   */
  public static int targetProgress;
  /**
   * Frames run by the main loop. It is also the phase of the frame-driven animations.
   */
  public static int frameCount;
  /**
   * The entries of the pak that loadPak holds until finishLoad.
   */
  static byte[][] pak;
  private static final Random random = new Random();

  public static int clamp(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }

  /**
   * A random number from min to max, both included.
   */
  public static int randomInt(int min, int max) {
    return min + random.nextInt(max - min + 1);
  }

  public static boolean isInsideRect(int px, int py, int x, int y, int width, int height) {
    return px >= x && py >= y && px < x + width && py < y + height;
  }

  public static String[] split(String text, char separator) {
    int count = 1;
    for (int index = text.indexOf(separator); index >= 0; index = text.indexOf(separator, index + 1)) {
      ++count;
    }
    String[] parts = new String[count];
    int start = 0;
    for (int index = 0; index < count; ++index) {
      int end = index == count - 1 ? text.length() : text.indexOf(separator, start);
      parts[index] = text.substring(start, end);
      start = end + 1;
    }
    return parts;
  }

  /**
   * Returns a copy of array with delta empty slots put in at index (delta > 0), or with -delta
   * entries taken out there (delta < 0). The other entries keep their order.
   */
  public static int[][] resizeIntArrays(int[][] array, int index, int delta) {
    return (int[][]) resize(array, array.length, new int[array.length + delta][], index, delta);
  }

  static Object resize(Object array, int length, Object result, int index, int delta) {
    index = Math.min(index, length);
    System.arraycopy(array, 0, result, 0, index);
    System.arraycopy(array, index - Math.min(delta, 0), result, index + Math.max(delta, 0), length - index + Math.min(delta, 0));
    return result;
  }

  /**
   * Reads the record saved in a slot, or null when the slot holds nothing.
   */
  public static byte[] loadBytes(int slot) {
    try {
      RecordStore store = RecordStore.openRecordStore("save" + slot, false);
      byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
      store.closeRecordStore();
      return data;
    } catch (RecordStoreException e) {
      return null;
    }
  }

  public static void saveBytes(int slot, byte[] data) {
    try {
      RecordStore store = RecordStore.openRecordStore("save" + slot, true);
      if (store.getNumRecords() > 0) {
        store.setRecord(1, data, 0, data.length);
      } else {
        store.addRecord(data, 0, data.length);
      }
      store.closeRecordStore();
    } catch (RecordStoreException e) {
    }
  }

  private static byte[][] readPak(String path) {
    try (DataInputStream stream = new DataInputStream(Draw.class.getResourceAsStream(path))) {
      byte[][] entries = new byte[stream.readInt()][];
      for (int index = 0; index < entries.length; ++index) {
        entries[index] = new byte[stream.readInt()];
        stream.readFully(entries[index]);
      }
      return entries;
    } catch (IOException e) {
      throw new IllegalStateException(path);
    }
  }

  /**
   * Holds the entries of one pak until finishLoad.
   */
  public static void loadPak(String path) {
    pak = readPak(path);
  }

  public static Image loadImage(int index) {
    return Image.createImage(pak[index], 0, pak[index].length);
  }

  public static void finishLoad() {
    pak = null;
  }

  public static byte[] loadResource(String path, int index) {
    return readPak(path)[index];
  }

  /**
   * The entries are stored as they are used, so they are handed on unchanged.
   */
  public static byte[] decodeBytes(byte[] data) {
    return data;
  }

  /**
   * Sets the phase of the frame-driven animations, which is the frame count.
   */
  public static void setPhase(int phase) {
    frameCount = phase;
  }

  /**
   * Plays a sound once, at the volume in force.
   */
  public static void playSound(byte[] data) {
    Sound.prepare(5, data, 1);
    Sound.play(5);
  }

  /**
   * Fills a rectangle in an ARGB colour. A colour below full opacity is blended by its alpha.
   */
  public static void fillRect(Graphics g, int x, int y, int width, int height, int argb) {
    if (argb >>> 24 == 255) {
      g.setColor(argb);
      g.fillRect(x, y, width, height);
    } else if (argb >>> 24 != 0 && width > 0 && height > 0) {
      int[] pixels = new int[width * height];
      for (int index = 0; index < pixels.length; ++index) {
        pixels[index] = argb;
      }
      g.drawRGB(pixels, 0, width, x, y, width, height, true);
    }
  }

  /**
   * Draws the outline of a rectangle, border pixels thick.
   */
  public static void drawFramedBar(Graphics g, int x, int y, int width, int height, int border, int argb) {
    fillRect(g, x, y, width, border, argb);
    fillRect(g, x, y + height - border, width, border, argb);
    fillRect(g, x, y, border, height, argb);
    fillRect(g, x + width - border, y, border, height, argb);
  }

  public static void drawLine(Graphics g, int x1, int y1, int x2, int y2, int argb) {
    g.setColor(argb);
    g.drawLine(x1, y1, x2, y2);
  }

  /**
   * Draws frame number frame of a sprite of frames frames, each width x height, on its way from the
   * first point to the second: frame 0 is centred on the first point, the last frame nears the
   * second. The sprite has no art, so the frame is a white outline.
   */
  public static void drawSpriteFrame(Graphics g, int x1, int y1, int x2, int y2, int width, int height, int frames, int frame) {
    frame %= frames;
    g.setColor(0xFFFFFF);
    g.drawRect(x1 + (x2 - x1) * frame / frames - width / 2, y1 + (y2 - y1) * frame / frames - height / 2, width, height);
  }
}
