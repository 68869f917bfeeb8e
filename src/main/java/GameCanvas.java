/*
 * Runs the game's single canvas. A frame loop in update2 latches key and pointer input and, once a
 * transition has fully covered the display, swaps the active Renderable screen. It then ticks that
 * screen and repaints, and paint draws the screen, the overlay sprites and the transition on top.
 * Persistent values live in two record sets of int, short, byte and String arrays, serialized in
 * that order through Draw's byte storage. A second thread started by startLoading animates a
 * progress bar until loadProgress reaches 100. The menu helpers build a sprite list from menu.pak
 * and drive a left/right item picker whose item values double as sprite indices and action codes,
 * all through static state shared by the loop thread, the loader thread and the platform event
 * callbacks.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameCanvas extends Canvas implements Renderable, Runnable {
  /**
   * Pointer presses are folded into the key masks as bit 27, a bit no case of keyCodeToMask
   * returns, so wasKeyPressed and the other tests treat a tap like a key.
   */
  private static final int POINTER_PRESSED = 0x8000000;
  public static int screenWidth;
  public static int screenHeight;
  public static int frameDelay;
  public static boolean exitRequested;
  public static boolean paused;
  public static boolean soundOnResume;
  /**
   * Per-kind counts for the two record sets: kind 0 has 1 int and 4 bytes (byte 0 is the sound
   * level), and kind 1 has 1 int, 10 shorts and 70 bytes. Every load, save and reset loops over
   * exactly these counts.
   */
  public static final byte[] intCounts = { 1, 1 };
  public static final byte[] shortCounts = { 0, 10 };
  public static final byte[] byteCounts = { 4, 70 };
  public static final byte[] stringCounts = { 0, 0 };
  private static int[][] intValues;
  public static short[][] shortValues;
  private static byte[][] byteValues;
  public static String[][] stringValues;
  /**
   * Raw input written by the event callbacks. heldKeys tracks keys currently down, while
   * pressedKeys and releasedKeys gather edges until latchInput clears them once per frame.
   */
  private static int heldKeys;
  private static int pressedKeys;
  private static int releasedKeys;
  private static boolean pointerDragging;
  private static int pointerX;
  private static int pointerY;
  /**
   * Per-frame snapshot read by game code; it stays fixed for the whole frame even when events
   * arrive mid-frame.
   */
  private static int frameHeldKeys;
  public static int frameKeys;
  public static int frameX;
  public static int frameY;
  public static GameCanvas instance;
  /**
   * A requestedScreen of 0 or more makes the loop build a new screen. A pendingScreenId of 0 or
   * more makes it advance screenId and call the screen's update once. Both use -1 for none.
   */
  private static Renderable currentScreen;
  private static int requestedScreen;
  public static int pendingScreenId;
  public static int screenId;
  public static int prevScreenId;
  public static boolean firstRun;
  public static int alphaLevels;
  /**
   * Steps per half of each transition type, indexed by transitionType; a full cover-then-reveal
   * takes about twice this many painted frames, e.g. 20 for type 1.
   */
  private static final byte[] transitionDurations = { 16, 10, 10, 8, 8, 16, 16 };
  /**
   * 0 means no transition, 2 means the screen is being covered, and 1 means it is being revealed
   * again.
   */
  public static int transitionMode;
  private static int transitionType;
  private static boolean randomTransition;
  private static byte transitionTotal;
  private static byte transitionStep;
  public static int transitionColor;
  public static boolean loading;
  private static int loadProgress;
  /**
   * Overlay sprites drawn by paint while drawOverlay is set; loadMenu relies on them being
   * appended in a fixed order.
   */
  public static ImageSprite[] sprites;
  public static boolean drawOverlay;
  /**
   * menuChoiceIds[k] is the item value that opens submenu k. The -1 entries match no value in the
   * lists built by updateMenuItems while the level byte stays in 0..3, so only menu 1 can be
   * opened, by item 7.
   */
  private static byte[] menuChoiceIds;
  public static byte[][] menuItems;
  private static byte menuId;
  public static String menuText;
  public static Hero menuScreen;
  private static byte selectedMenu;
  private static byte selectedItem;
  private static byte menuIdCopy;
  private static byte menuIdBackup;
  /**
   * 0 shows the item picker, and 1 and 2 show a full-screen Hero view. A nextMenuState of 0 or
   * more asks updateMenu to switch on its next call and rebuild sprite visibility.
   */
  public static byte menuState;
  public static byte nextMenuState;
  private static boolean volumeChanged;
  public static int menuX;
  public static int menuY;
  private static int menuSoundCounter;
  private static int soundScale;
  private static int soundRate;
  private static int arrowOffset;
  private static int effectX;
  private static int effectY;
  /**
   * Each effect is an int array: [0] the kind (0 draws a line, 1 a sprite frame), [1] the frames
   * left, [2..5] two points relative to effectX/effectY, and [6] the last drawing argument.
   */
  private static int[][] effects;

  /**
   * Restores defaults in memory only, so callers save afterwards. It zeroes every value and then
   * sets per-kind defaults. For kind 0, byte 0 becomes level 2, which initGame turns into volume
   * 2*100/3 = 66. For kind 1, byte 0 becomes -1, which makes updateMenuItems build the shorter
   * main menu.
   */
  public static void resetRecordSet(int kind) {
    for (int index = 0; index < intCounts[kind]; ++index) {
      intValues[kind][index] = 0;
    }
    for (int index = 0; index < shortCounts[kind]; ++index) {
      shortValues[kind][index] = 0;
    }
    for (int index = 0; index < byteCounts[kind]; ++index) {
      byteValues[kind][index] = 0;
    }
    for (int index = 0; index < stringCounts[kind]; ++index) {
      stringValues[kind][index] = "";
    }
    switch (kind) {
      case 0 -> {
        setFirstByte(0, 2);
      }
      case 1 -> {
        setShortValue(1, 8, 0);
        setShortValue(1, 9, 8);
        setByteValue(1, 0, -1);
        setByteValue(1, 2, 1);
        setByteValue(1, 8, 100);
        setByteValue(1, 10, 1);
        setByteValue(1, 11, 1);
      }
    }
  }

  /**
   * Reads back in the order saveRecordSet writes: ints, shorts, bytes, then strings. Returns false
   * when Draw.loadBytes gives null or the stream runs short, since EOFException is an IOException.
   * Values read before a failure stay overwritten, which is why callers reset the whole set on
   * false.
   */
  private static boolean loadRecordSet(int kind) {
    int slot = kind;
    // For kind 1 the slot is offset by a value taken from byte 2 of kind 0, so kind 0 has to be
    // loaded first, as initGame does.
    if (kind == 1) {
      slot += Draw.clamp(getFirstByte(2), 0, 0);
    }
    byte[] data = Draw.loadBytes(slot);
    if (data == null) {
      return false;
    }
    try {
      DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
      for (int index = 0; index < intCounts[kind]; ++index) {
        intValues[kind][index] = stream.readInt();
      }
      for (int index = 0; index < shortCounts[kind]; ++index) {
        shortValues[kind][index] = stream.readShort();
      }
      for (int index = 0; index < byteCounts[kind]; ++index) {
        byteValues[kind][index] = stream.readByte();
      }
      for (int index = 0; index < stringCounts[kind]; ++index) {
        stringValues[kind][index] = stream.readUTF();
        stringValues[kind][index] = "";
      }
      stream.close();
      return true;
    } catch (IOException e1) {
      return false;
    }
  }

  /**
   * Serializes big-endian through DataOutputStream, so kind 0 takes 4+4 = 8 bytes and kind 1 takes
   * 4+20+70 = 94 bytes. An IOException while writing skips Draw.saveBytes, and nothing is reported
   * to the caller.
   */
  public static void saveRecordSet(int kind) {
    int slot = kind;
    if (kind == 1) {
      slot += Draw.clamp(getFirstByte(2), 0, 0);
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream stream = new DataOutputStream(bytes);
    try {
      for (int index = 0; index < intCounts[kind]; ++index) {
        stream.writeInt(intValues[kind][index]);
      }
      for (int index = 0; index < shortCounts[kind]; ++index) {
        stream.writeShort(shortValues[kind][index]);
      }
      for (int index = 0; index < byteCounts[kind]; ++index) {
        stream.writeByte(byteValues[kind][index]);
      }
      for (int index = 0; index < stringCounts[kind]; ++index) {
        stream.writeUTF(stringValues[kind][index]);
      }
      stream.close();
      byte[] data = bytes.toByteArray();
      bytes.close();
      Draw.saveBytes(slot, data);
    } catch (IOException e1) {
    }
  }

  /**
   * The cast keeps the low 16 bits, e.g. 70000 is stored as 4464.
   */
  private static void setShortValue(int kind, int index, int value) {
    shortValues[kind][index] = (short) value;
  }

  public static byte getByteValue(int kind, int index) {
    return byteValues[kind][index];
  }

  /**
   * The cast keeps the low 8 bits, e.g. 200 is stored as -56.
   */
  private static void setByteValue(int kind, int index, int value) {
    byteValues[kind][index] = (byte) value;
  }

  /**
   * The accessors below without a kind argument are fixed to one record: the "First" and int ones
   * to kind 0, the "Second" ones to kind 1.
   */
  private static int getIntValue(int index) {
    return intValues[0][index];
  }

  private static void setIntValue(int index, int value) {
    intValues[0][index] = value;
  }

  private static byte getFirstByte(int index) {
    return byteValues[0][index];
  }

  public static void setFirstByte(int index, int value) {
    byteValues[0][index] = (byte) value;
  }

  public static short getSecondShort(int index) {
    return shortValues[1][index];
  }

  public static void setSecondShort(int index, int value) {
    shortValues[1][index] = (short) value;
  }

  public static byte getSecondByte(int index) {
    return byteValues[1][index];
  }

  public static void setSecondByte(int index, int value) {
    byteValues[1][index] = (byte) value;
  }

  // Maps device key codes (soft keys, arrows, digits, QWERTY letters) to input bit masks.
  private static final int keyCodeToMask(int keyCode) {
    // Each key group maps to one bit so masks can be OR-ed together, and two codes often share a
    // bit, e.g. KEY_NUM5 and 103 both give 32. Unrecognized codes return Integer.MIN_VALUE, bit
    // 31, which none of the combined masks tested by the menu include.
    switch (keyCode) {
      case -22, -7, 22 -> {
        return 131072;
      }
      case -21, -6, 21 -> {
        return 65536;
      }
      case -10 -> {
        return 524288;
      }
      case -5 -> {
        return 262144;
      }
      case -4 -> {
        return 32768;
      }
      case -3 -> {
        return 16384;
      }
      case -2 -> {
        return 8192;
      }
      case -1 -> {
        return 4096;
      }
      case KEY_POUND, 106 -> {
        return 1024;
      }
      case KEY_STAR, 117 -> {
        return 2048;
      }
      case KEY_NUM0, 109 -> {
        return 1;
      }
      case KEY_NUM1, 114 -> {
        return 2;
      }
      case KEY_NUM2, 116 -> {
        return 4;
      }
      case KEY_NUM3, 121 -> {
        return 8;
      }
      case KEY_NUM4, 102 -> {
        return 16;
      }
      case KEY_NUM5, 103 -> {
        return 32;
      }
      case KEY_NUM6, 104 -> {
        return 64;
      }
      case KEY_NUM7, 118 -> {
        return 128;
      }
      case KEY_NUM8, 98 -> {
        return 256;
      }
      case KEY_NUM9, 110 -> {
        return 512;
      }
      default -> {
        return Integer.MIN_VALUE;
      }
    }
  }

  /**
   * Sets both the edge bit and the held bit. The edge survives until the next latchInput even if
   * the key is released first, so a quick tap still shows for one frame.
   */
  public final void keyPressed(int keyCode) {
    int mask = keyCodeToMask(keyCode);
    pressedKeys |= mask;
    heldKeys |= mask;
  }

  /**
   * Clears the held bit at once, so wasKeyHeld turns false from the next latch.
   */
  public final void keyReleased(int keyCode) {
    int mask = keyCodeToMask(keyCode);
    releasedKeys |= mask;
    heldKeys &= ~mask;
  }

  /**
   * A tap sets the same edge and held bits as a key, using POINTER_PRESSED, records where it
   * landed and resets drag state.
   */
  public final void pointerPressed(int x, int y) {
    pressedKeys |= POINTER_PRESSED;
    heldKeys |= POINTER_PRESSED;
    pointerDragging = false;
    pointerX = x;
    pointerY = y;
  }

  public final void pointerReleased(int x, int y) {
    releasedKeys |= POINTER_PRESSED;
    heldKeys &= ~POINTER_PRESSED;
    pointerDragging = false;
    pointerX = x;
    pointerY = y;
  }

  /**
   * Drags only move the recorded point and set no edge bit, so pointerInRect does not react to
   * them.
   */
  public final void pointerDragged(int x, int y) {
    pointerDragging = true;
    pointerX = x;
    pointerY = y;
  }

  /**
   * Called once per frame by the loop. It publishes the gathered edges, held state and pointer
   * point, then clears the edge accumulators so each press is reported for exactly one frame.
   */
  private static final void latchInput() {
    frameKeys = pressedKeys;
    frameHeldKeys = heldKeys;
    frameX = pointerX;
    frameY = pointerY;
    pressedKeys = 0;
    releasedKeys = 0;
  }

  /**
   * Drops all input, including keys still physically down; such a key reads as not held until it
   * is pressed again.
   */
  private static final void clearInput() {
    heldKeys = pressedKeys = releasedKeys = frameKeys = frameHeldKeys = 0;
    pointerDragging = false;
  }

  public static final boolean wasKeyPressed(int mask) {
    return (frameKeys & mask) != 0;
  }

  public static final boolean wasKeyHeld(int mask) {
    return (frameHeldKeys & mask) != 0;
  }

  /**
   * True when the key was pressed this frame or is held, so it also fires on the frame of a tap
   * released before the latch.
   */
  public static final boolean isKeyActive(int mask) {
    return ((frameKeys | frameHeldKeys) & mask) != 0;
  }

  /**
   * Fires only on the frame a tap began, and tests the latched tap point rather than the live
   * pointer position.
   */
  private static boolean pointerInRect(int x, int y, int width, int height) {
    return wasKeyPressed(POINTER_PRESSED) && Draw.isInsideRect(frameX, frameY, x, y, width, height);
  }

  /**
   * The static instance lets static helpers such as startLoading repaint and start the loader
   * thread, so a canvas must be constructed before they are called.
   */
  public GameCanvas() {
    instance = this;
  }

  public final void update() {
  }

  public final void render(Graphics g) {
  }

  /**
   * Does its work once, before the first non-splash screen. The loop calls it on every screen
   * change except to screen 1, but clears firstRun after that first change. The progress steps add
   * up to 2+2+2+5*3 = 21 before Draw.finishLoad.
   */
  private static void initGame() {
    if (firstRun) {
      startLoading();
      Draw.targetProgress += 2;
      if (!loadRecordSet(0)) {
        resetRecordSet(0);
      }
      // The kind 0 int counts how many times this setup has run, across saved sessions.
      setIntValue(0, getIntValue(0) + 1);
      // Passes the stored sound level through Draw.clamp shifted by 8 with bounds 8..11, then
      // shifts back before saving, keeping it to the 0..3 range that handleMenuAction writes.
      setFirstByte(0, Draw.clamp(8 + getFirstByte(0), 8, 11) - 8);
      saveRecordSet(0);
      Draw.targetProgress += 2;
      if (!loadRecordSet(1)) {
        resetRecordSet(1);
        saveRecordSet(1);
      }
      Draw.targetProgress += 2;
      Draw.loadPak("/snd.pak");
      for (int index = 0; index < 5; ++index) {
        Draw.targetProgress += 3;
        Sound.prepare(index, 1);
      }
      Sound.prepare(0, -1);
      // Levels 0..3 map to volume 0, 33, 66 and 100, the same values handleMenuAction sets.
      Sound.setVolume(getFirstByte(0) * 100 / 3);
      Draw.finishLoad();
    }
  }

  /**
   * Keeps the largest size ever reported, so the drawing area never shrinks; e.g. 240x320 followed
   * by 240x300 stays 240x320.
   */
  public final synchronized void sizeChanged(int width, int height) {
    screenWidth = Math.max(screenWidth, width);
    screenHeight = Math.max(screenHeight, height);
  }

  /**
   * Leaving pause discards any input gathered while paused.
   */
  private static void setPaused(boolean value) {
    if (paused == value) {
      return;
    }
    if (!value) {
      clearInput();
    }
    paused = value;
  }

  public static final void fillScreen(Graphics g, int color) {
    g.setColor(color);
    g.fillRect(0, 0, screenWidth, screenHeight);
  }

  private static void clipToScreen(Graphics g) {
    g.setClip(0, 0, screenWidth, screenHeight);
  }

  /**
   * Runs the game loop on the calling thread until exitRequested is set or an exception escapes.
   * Each frame it latches input, builds or advances screens only outside a cover phase or load,
   * ticks the current screen, paints synchronously, then sleeps the rest of frameDelay. For
   * example, a frame that took 20 ms sleeps 66 - 20 = 46 ms.
   */
  public final void update2() {
    Display.getDisplay(Draw.midlet).setCurrent(this);
    setFullScreenMode(true);
    alphaLevels = Display.getDisplay(Draw.midlet).numAlphaLevels();
    sizeChanged(getWidth(), getHeight());
    long startTime;
    try {
      while (!exitRequested) {
        startTime = System.currentTimeMillis();
        // Input is discarded while a transition or load shows, so taps made then are not replayed
        // afterwards.
        if (transitionMode != 0 || loading) {
          clearInput();
        } else {
          latchInput();
        }
        // Screens change only after the cover phase ends (paint turns mode 2 into 1), so the old
        // screen is never seen half replaced.
        if (transitionMode != 2 && !loading) {
          // The static block starts requestedScreen at 1, so the first frame builds the splash
          // screen without running initGame.
          if (requestedScreen >= 0) {
            currentScreen = null;
            clearMenu();
            Draw.setPhase(8);
            frameDelay = 66;
            if (requestedScreen != 1) {
              initGame();
            }
            screenId = -1;
            switch (requestedScreen) {
              case 1 -> {
                currentScreen = new SplashScreen();
              }
              case 2 -> {
                currentScreen = new OptionsScreen();
              }
              case 6 -> {
                currentScreen = new BattleScene();
              }
              // Any other id ends the game; goToScreen(0), used by menu action 2, lands here.
              default -> {
                exitRequested = true;
                setTransitionMode(2);
                Sound.release();
                return;
              }
            }
            // firstRun stays true through the splash so initGame still runs for the next screen.
            if (requestedScreen != 1) {
              firstRun = false;
            }
            requestedScreen = -1;
          }
          // goToScreen passes 0, so a freshly built screen (screenId -1) gets screenId 0,
          // prevScreenId -1 and one update call before its first update2.
          if (pendingScreenId >= 0) {
            prevScreenId = screenId;
            screenId = pendingScreenId;
            pendingScreenId = -1;
            currentScreen.update();
          }
          currentScreen.update2();
        }
        // serviceRepaints waits for paint to finish, so painting and the next update never overlap
        // on this thread.
        repaint();
        serviceRepaints();
        ++Draw.frameCount;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed < frameDelay) {
          Thread.sleep(frameDelay - elapsed);
        } else {
          Thread.yield();
        }
      }
      Sound.release();
    } catch (Exception e1) {
    }
  }

  public static final void startTransition() {
    setTransitionMode(2);
  }

  /**
   * A transitionType of -1 turns transitions off entirely. Otherwise the step restarts at 0, a
   * random type from 0..6 is drawn when randomTransition is set (false with the default type 1),
   * and the length comes from transitionDurations.
   */
  private static final void setTransitionMode(int mode) {
    if (transitionType == -1) {
      transitionMode = 0;
      return;
    }
    transitionMode = mode;
    transitionStep = 0;
    if (randomTransition) {
      transitionType = Draw.randomInt(0, 6);
    }
    transitionTotal = transitionDurations[transitionType];
  }

  /**
   * Requests a screen by id with pendingScreenId 0 and starts covering; the actual switch waits
   * for the cover to finish.
   */
  public static final void goToScreen(int screen) {
    requestScreen(screen, 0);
  }

  private static void setNextScreen(int screen, int pending) {
    requestedScreen = screen;
    pendingScreenId = pending;
  }

  private static void requestScreen(int screen, int pending) {
    setNextScreen(screen, pending);
    startTransition();
  }

  /**
   * Changes screenId on the next frame without a transition; requestScreenNow does the same but
   * starts a cover transition too.
   */
  public static final void setPendingScreen(int pending) {
    pendingScreenId = pending;
  }

  public static final void requestScreenNow(int pending) {
    pendingScreenId = pending;
    startTransition();
  }

  /**
   * Starts a fresh loader thread running run() on the canvas, then forces one paint so the bar
   * appears before the caller's blocking work. Callers raise Draw.targetProgress as they go, and
   * loading stays true until progress reaches 100.
   */
  public static void startLoading() {
    Draw.targetProgress = 0;
    loadProgress = 0;
    loading = true;
    new Thread(instance).start();
    instance.repaint();
    instance.serviceRepaints();
  }

  /**
   * The bar spans 80% of the width, 30 pixels above the bottom. On a 240-wide screen it starts at
   * x 24 and is 192 wide, and at 50% its fill is 192*50/100-4 = 92 pixels.
   */
  private static void drawLoadingBar(Graphics g) {
    int barX = screenWidth / 10;
    int barWidth = screenWidth * 8 / 10;
    int barY = screenHeight - 30;
    Draw.drawFramedBar(g, barX, barY, barWidth, 8, 1, -16776961);
    Draw.fillRect(g, barX + 2, barY + 2, barWidth * loadProgress / 100 - 4, 4, -11762997);
  }

  /**
   * Eases loadProgress toward Draw.targetProgress by a quarter of the gap per tick, at least 1,
   * capped at the target; e.g. from 10 toward 30 it goes 15, 18, 21. The loop ends only at 100, so
   * loading stays true and game frames stay skipped until the target reaches 100.
   */
  public final void run() {
    long startTime = System.currentTimeMillis();
    while (loadProgress < 100) {
      loadProgress += Math.max(1, Draw.targetProgress - loadProgress >> 2);
      if (loadProgress > Draw.targetProgress) {
        loadProgress = Draw.targetProgress;
      }
      repaint();
      serviceRepaints();
      try {
        // Sleeps the rest of frameDelay since the previous tick, but at least 1 ms.
        Thread.sleep(Math.max(1L, frameDelay - (System.currentTimeMillis() - startTime)));
      } catch (InterruptedException e) {
      }
      startTime = System.currentTimeMillis();
    }
    loading = false;
  }

  /**
   * Draws in layers: the current screen, the overlay sprites, then the transition on top. While
   * loading only the bar is drawn and paint returns before the transition code, so transitions do
   * not advance during a load.
   */
  public final void paint(Graphics g) {
    g.setClip(0, 0, screenWidth, screenHeight);
    g.setColor(-16777216);
    int letterboxOffsetY = 0;
    if (screenHeight < screenHeight) {
      letterboxOffsetY = screenHeight - screenHeight >> 1;
      g.fillRect(0, 0, screenWidth, letterboxOffsetY);
      g.fillRect(0, screenHeight + letterboxOffsetY, screenWidth, screenHeight - screenHeight - letterboxOffsetY);
    }
    if (screenWidth < screenWidth) {
      final int letterboxOffsetX = screenWidth - screenWidth >> 1;
      g.fillRect(0, letterboxOffsetY, letterboxOffsetX, screenHeight);
      g.fillRect(letterboxOffsetX + screenWidth, letterboxOffsetY, screenWidth - screenWidth - letterboxOffsetX, screenHeight);
    }
    clipToScreen(g);
    if (loading) {
      drawLoadingBar(g);
      return;
    }
    if (currentScreen != null) {
      currentScreen.render(g);
    }
    if (drawOverlay) {
      drawSprites(g);
    }

    // Each paint moves the transition one step, so its speed follows the frame rate; at the 66 ms
    // default a 10-step type 1 cover lasts about 0.7 s.
    if (transitionMode != 0) {
      switch (transitionType) {
        case 0 -> {
          // Type 0 grows squares centered in a 16-pixel grid; while covering with total 16, step 8
          // gives 8-pixel squares inset by 4.
          int cellSize = 16 * (transitionMode == 2 ? transitionStep : transitionTotal - transitionStep) / transitionTotal;
          int row = screenHeight / 16;
          while (row >= 0) {
            int col = screenWidth / 16;
            while (col >= 0) {
              Draw.fillRect(g, col * 16 + (16 - cellSize) / 2, row * 16 + (16 - cellSize) / 2, cellSize, cellSize, transitionColor);
              --col;
            }
            --row;
          }
        }
        case 1 -> {
          // Type 1 closes two horizontal bands from top and bottom. With height 320 and total 10,
          // step 5 gives 321*5/20 = 80 each and step 10 gives 160 each, meeting in the middle.
          int band = (screenHeight + 1) * (transitionMode == 2 ? transitionStep : transitionTotal - transitionStep) / (transitionTotal << 1);
          Draw.fillRect(g, 0, 0, screenWidth, band, transitionColor);
          Draw.fillRect(g, 0, screenHeight - band, screenWidth, band, transitionColor);
        }
        case 2 -> {
          // Type 2 does the same with vertical bands from left and right.
          int band = (screenWidth + 1) * (transitionMode == 2 ? transitionStep : transitionTotal - transitionStep) / (transitionTotal << 1);
          Draw.fillRect(g, 0, 0, band, screenHeight, transitionColor);
          Draw.fillRect(g, screenWidth - band, 0, band, screenHeight, transitionColor);
        }
        case 3 -> {
          // Type 3 fades by putting 255*progress/total into the alpha byte of transitionColor;
          // step 4 of 8 gives alpha 127.
          int alpha = 255 * (transitionMode == 2 ? transitionStep : transitionTotal - transitionStep) / transitionTotal;
          Draw.fillRect(g, 0, 0, screenWidth, screenHeight, (alpha << 24) | (transitionColor & 0xFFFFFF));
        }
        case 4 -> {
          int arcWidth, arcHeight, progress;
          // Type 4 grows or shrinks a centered ellipse up to 1.5 times the screen in each
          // direction, large enough to reach the corners.
          if (transitionMode == 1) {
            arcWidth = screenWidth * 3 * (transitionTotal - transitionStep) / (transitionTotal << 1);
            arcHeight = screenHeight * 3;
            progress = transitionTotal - transitionStep;
          } else {
            arcWidth = screenWidth * 3 * transitionStep / (transitionTotal << 1);
            arcHeight = screenHeight * 3;
            progress = transitionStep;
          }
          int arcSize = arcHeight * progress / (transitionTotal << 1);
          g.setColor(transitionColor);
          g.fillArc(screenWidth - arcWidth >> 1, screenHeight - arcSize >> 1, arcWidth, arcSize, 0, 360);
        }
        case 5 -> {
          // Type 5 fills ten horizontal stripes, or eleven when the height is not a multiple of
          // ten. Stripe i starts growing at step i, and the divisor total - stripes sets how many
          // steps it takes. With height 320 and total 16 the divisor is 6, so stripe 0 is 32*6/6 =
          // 32 full at step 6.
          int stripes = 10;
          int stripeHeight = screenHeight / 10;
          if (stripeHeight * 10 < screenHeight) {
            ++stripes;
          }
          for (int index = 0; index <= stripes; ++index) {
            int length = stripeHeight * (transitionStep - index) / (transitionTotal - stripes);
            if (transitionMode == 1) {
              Draw.fillRect(g, 0, length + index * stripeHeight, screenWidth, stripeHeight - length, transitionColor);
            } else {
              Draw.fillRect(g, 0, index * stripeHeight, screenWidth, length, transitionColor);
            }
          }
        }
        case 6 -> {
          // Type 6 is the same with vertical stripes.
          int stripes = 10;
          int stripeWidth = screenWidth / 10;
          if (stripeWidth * 10 < screenWidth) {
            ++stripes;
          }
          for (int index = 0; index <= stripes; ++index) {
            int length = stripeWidth * (transitionStep - index) / (transitionTotal - stripes);
            if (transitionMode == 1) {
              Draw.fillRect(g, length + index * stripeWidth, 0, stripeWidth - length, screenHeight, transitionColor);
            } else {
              Draw.fillRect(g, index * stripeWidth, 0, length, screenHeight, transitionColor);
            }
          }
        }
        default -> {
          transitionMode = 0;
        }
      }
      // After the last step a cover (mode 2) becomes a reveal (mode 1) with the step reset, and a
      // finished reveal ends the transition.
      if (transitionStep >= transitionTotal) {
        if (transitionMode == 2) {
          setTransitionMode(1);
        } else {
          transitionMode = 0;
        }
      } else {
        ++transitionStep;
        if (transitionStep > transitionTotal) {
          transitionStep = transitionTotal;
        }
      }
    }
  }

  /**
   * Pauses every sound and marks the game paused when the canvas is hidden.
   */
  public final void hideNotify() {
    Sound.pauseAll();
    setPaused(true);
  }

  /**
   * Sounds restart on show only when soundOnResume is set; input is dropped either way.
   */
  public final void showNotify() {
    if (soundOnResume) {
      Sound.resumeAll();
    }
    clearInput();
  }

  /**
   * Writes at the old length, so ImageSprite.resizeArray has to return an array with room at that
   * index.
   */
  private static void addSprite(ImageSprite sprite) {
    int length = sprites.length;
    sprites = ImageSprite.resizeArray(sprites, length, 1);
    sprites[length] = sprite;
  }

  /**
   * Sizes and places the sprite through setFrame before appending. Sprites added later get higher
   * indices and are found first, since the searches run from the end.
   */
  public static final void addSpriteAt(ImageSprite sprite, int width, int height, int x, int y, int boxWidth, int boxHeight, int anchor) {
    sprite.setSize(width, height);
    sprite.setFrame(x, y, boxWidth, boxHeight, anchor);
    addSprite(sprite);
  }

  public static final void clearSprites() {
    sprites = new ImageSprite[0];
  }

  public static final void resizeSprites(int size) {
    sprites = ImageSprite.resizeArray(sprites, size, size - sprites.length);
  }

  /**
   * Returns null for a missing id. setMenuFlags uses the result directly, so the sprites from
   * loadMenu must be present.
   */
  private static ImageSprite findSprite(int id) {
    int index = indexOfSprite(id);
    if (index < 0) {
      return null;
    }
    return sprites[index];
  }

  /**
   * Searches from the end, so among duplicate ids the most recently added one wins.
   */
  private static int indexOfSprite(int id) {
    for (int index = sprites.length - 1; index >= 0; --index) {
      if (sprites[index].id == id) {
        return index;
      }
    }
    return -1;
  }

  private static void clearSpriteFlags() {
    for (int index = sprites.length - 1; index >= 0; --index) {
      sprites[index].visible = false;
    }
  }

  /**
   * Returns the highest-index visible sprite hit by this frame's tap, or -1.
   */
  private static int findTouchedSprite() {
    for (int i = sprites.length - 1; i >= 0; --i) {
      if (isSpriteTouched(i)) {
        return i;
      }
    }
    return -1;
  }

  public static final boolean isSpriteTouched(int index) {
    return isTouched(sprites[index]);
  }

  private static boolean isTouched(ImageSprite sprite) {
    return sprite.visible && pointerInRect(sprite.x, sprite.y, sprite.width, sprite.height);
  }

  private static boolean isSpriteIdTouched(int id) {
    for (int i = sprites.length - 1; i >= 0; --i) {
      if (sprites[i].id == id && isSpriteTouched(i)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Draws from the last index to the first, so sprite 0 ends up on top.
   */
  private static void drawSprites(Graphics g) {
    for (int index = sprites.length - 1; index >= 0; --index) {
      sprites[index].render(g);
    }
  }

  /**
   * Builds the menu sprites and opens row menu. When to is greater than from, it also moves the
   * loading bar in stages toward to, starting the loader if from is 0. For example, from 0 to 100
   * adds 5, then 30, then 30, then sets the bar to 100.
   */
  public static void loadMenu(int menu, int from, int to) {
    // The sprite list has to be empty on entry, as the loop's screen switch leaves it through
    // clearMenu. The code below reads sprites[3] as the item with id -3, and updateMenu expects
    // the two arrows fifth and fourth from the end.
    int delta = to - from;
    boolean changing = delta > 0;
    if (changing) {
      if (from == 0) {
        startLoading();
      }
      Draw.targetProgress += 5 * delta / 100;
    }
    // Items are centered horizontally at nine tenths of the height, e.g. (120, 288) on a 240x320
    // screen.
    menuX = screenWidth >> 1;
    menuY = screenHeight * 9 / 10;
    nextMenuState = 0;
    menuId = (byte) menu;
    selectedMenu = menuId;
    selectedItem = 0;
    menuIdCopy = menuId;
    menuIdBackup = 0;
    if (changing) {
      Draw.targetProgress += 30 * delta / 100;
    }
    Draw.loadPak("/menu.pak");
    Image[] images = new Image[19];
    for (int index = 0; index < 19; ++index) {
      images[index] = Draw.loadImage(index);
    }
    Draw.finishLoad();
    if (changing) {
      Draw.targetProgress += 30 * delta / 100;
    }
    Draw.setPhase(8);
    int width = images[18].getWidth();
    int height = images[18].getHeight();
    // Sprite i holds image i with id -i for i in 0..14, all sized like image 18, so an item value
    // is also the index of its sprite.
    for (int index = 0; index < 15; ++index) {
      addSpriteAt(new ImageSprite(-index, images[index]), width, height, menuX, menuY, 0, 0, Graphics.HCENTER | Graphics.VCENTER);
    }
    Image arrowImage = images[17];
    int arrowWidth = arrowImage.getWidth();
    int arrowHeight = arrowImage.getHeight();
    // The arrows are anchored just outside sprite 3's box, and updateMenu moves them every frame.
    ImageSprite spriteAt3 = sprites[3];
    addSpriteAt(new ImageSprite(ImageSprite.ID_LEFT, arrowImage), arrowWidth, arrowHeight, spriteAt3.x, spriteAt3.y, 0, spriteAt3.height, Graphics.RIGHT | Graphics.VCENTER);
    ImageSprite arrow = new ImageSprite(ImageSprite.ID_RIGHT, arrowImage);
    arrow.transform = Sprite.TRANS_MIRROR;
    addSpriteAt(arrow, arrowWidth, arrowHeight, spriteAt3.x + spriteAt3.width, spriteAt3.y, 0, spriteAt3.height, Graphics.LEFT | Graphics.VCENTER);
    addSpriteAt(new ImageSprite(-18, images[18]), 0, 0, menuX, menuY, 0, 0, Graphics.HCENTER | Graphics.VCENTER);
    int buttonWidth = images[15].getWidth();
    int buttonHeight = images[15].getHeight();
    // The select and back buttons are anchored to the bottom-left and bottom-right corners of the
    // screen box.
    addSpriteAt(new ImageSprite(ImageSprite.ID_SELECT, images[15]), buttonWidth, buttonHeight, 0, 0, screenWidth, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
    addSpriteAt(new ImageSprite(ImageSprite.ID_BACK, images[16]), buttonWidth, buttonHeight, 0, 0, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
    // One list slot per entry of menuChoiceIds; updateMenuItems fills the slots the current menu
    // uses.
    menuItems = new byte[menuChoiceIds.length][];
    updateMenuItems();
    if (changing) {
      Draw.targetProgress = to;
    }
  }

  /**
   * Called on every screen switch. It sets menuItems to null, so menu code needs loadMenu again
   * afterwards.
   */
  public static void clearMenu() {
    menuItems = null;
    clearSprites();
  }

  /**
   * Builds the item lists for the root menu id, then sets each list's last entry to lastValue. The
   * main menu therefore ends with 2 (exit through goToScreen(0)) and menu 2 ends with 5. Menu 1
   * always holds the current sound item 8+level followed by 0 (back), and other menu ids leave the
   * lists untouched.
   */
  private static void updateMenuItems() {
    int menuIndex;
    byte[] values;
    int lastIndex;
    byte lastValue;
    switch (menuId) {
      case 0 -> {
        // Byte 0 of the kind 1 record at its reset value -1 leaves item 4 off the main menu.
        if (getSecondByte(0) == -1) {
          menuIndex = 0;
          values = new byte[] { 3, 14, 7, 5, 0 };
          lastIndex = 4;
          lastValue = 2;
        } else {
          menuIndex = 0;
          values = new byte[] { 4, 3, 14, 7, 5, 0 };
          lastIndex = 5;
          lastValue = 2;
        }
      }
      case 2 -> {
        menuIndex = 2;
        values = new byte[] { 0, 1, 7, 0 };
        lastIndex = 3;
        lastValue = 5;
      }
      default -> {
        return;
      }
    }
    values[lastIndex] = lastValue;
    menuItems[menuIndex] = values;
    menuItems[1] = new byte[] { (byte) (8 + getFirstByte(0)), 0 };
  }

  /**
   * Items 8..11 step the sound level. Selecting item 8 at level 0 writes level 1, whose item
   * becomes 9, and so on until 11 sets level 0. Repeated selects therefore cycle levels 0, 1, 2,
   * 3, 0 and volume 0, 33, 66, 100. The level is saved later, when the menu is left.
   */
  private static void handleMenuAction(int action) {
    switch (action) {
      case 2 -> {
        // Screen 0 has no case in the loop, so this ends the game.
        goToScreen(0);
      }
      case 5 -> {
        // Actions 5 and 6 switch to the full-screen views after a cover transition: 5 shows data
        // from menu.pak entry 19 and 6 shows menuText.
        startTransition();
        nextMenuState = 1;
      }
      case 6 -> {
        startTransition();
        nextMenuState = 2;
      }
      case 8 -> {
        setFirstByte(0, 1);
        Sound.setVolume(33);
        volumeChanged = true;
        updateMenuItems();
      }
      case 9 -> {
        setFirstByte(0, 2);
        Sound.setVolume(66);
        volumeChanged = true;
        updateMenuItems();
      }
      case 10 -> {
        setFirstByte(0, 3);
        Sound.setVolume(100);
        volumeChanged = true;
        updateMenuItems();
      }
      case 11 -> {
        setFirstByte(0, 0);
        Sound.setVolume(0);
        volumeChanged = true;
        updateMenuItems();
      }
      case 14 -> {
        Draw.playSound(Draw.decodeBytes(Draw.loadResource("/s.pak", 1)));
      }
    }
  }

  /**
   * Hides every sprite, then shows the two buttons as asked. For the picker it also shows the
   * selected item's sprite (its value is the sprite index), both arrows and sprite -18.
   */
  private static final void setMenuFlags(boolean showSelect, boolean showBack, boolean showItem) {
    clearSpriteFlags();
    findSprite(ImageSprite.ID_SELECT).visible = showSelect;
    findSprite(ImageSprite.ID_BACK).visible = showBack;
    if (showItem) {
      sprites[menuItems[selectedMenu][selectedItem]].visible = true;
      findSprite(ImageSprite.ID_LEFT).visible = true;
      findSprite(ImageSprite.ID_RIGHT).visible = true;
      findSprite(-18).visible = true;
    }
  }

  /**
   * Called once per frame while a menu is active. Returns -1 when nothing happened, -2 when back
   * is used on the root menu, and otherwise the action value just passed to handleMenuAction.
   */
  public static int updateMenu() {
    // State changes are applied at the start of the next call, rebuilding visibility and any Hero
    // view.
    if (nextMenuState >= 0) {
      menuState = nextMenuState;
      nextMenuState = -1;
      menuScreen = null;
      switch (menuState) {
        case 0 -> {
          setMenuFlags(true, true, true);
        }
        case 1 -> {
          setMenuFlags(false, true, false);
          // The Hero view fills the screen down to just above the back button.
          menuScreen = new Hero(0, screenWidth, screenHeight - 1 - findSprite(ImageSprite.ID_BACK).height, -1, -16777216, 0, 0);
          menuScreen.setData(Draw.decodeBytes(Draw.loadResource("/menu.pak", 19)));
        }
        case 2 -> {
          setMenuFlags(false, true, false);
          menuScreen = new Hero(2, screenWidth, screenHeight - 1 - findSprite(ImageSprite.ID_BACK).height, -1, -16777216, -16777216, 0);
          menuScreen.setText(menuText);
          menuScreen.anchor = Graphics.HCENTER | Graphics.VCENTER;
        }
      }
    }
    byte action = -1;
    switch (menuState) {
      case 0 -> {
        // Moves both arrows in and out with the frame counter, measured from sprite 3's edges. The
        // left and right arrows are the fifth- and fourth-last sprites, matching loadMenu's order.
        arrowOffset = 2 + (MathUtil.sine(Draw.frameCount << 10) * 2 >> 6);
        ImageSprite spriteAt3 = sprites[3];
        ImageSprite left = sprites[sprites.length - 5];
        ImageSprite right = sprites[sprites.length - 4];
        left.x = (short) (spriteAt3.x - left.width - arrowOffset);
        right.x = (short) (spriteAt3.x + spriteAt3.width + arrowOffset);
        int touchedIndex = findTouchedSprite();
        byte touched = touchedIndex >= 0 ? sprites[touchedIndex].id : ImageSprite.ID_NONE;
        // Touching a menu entry (id <= 0) counts as pressing the select button
        if (touched <= 0) {
          touched = ImageSprite.ID_SELECT;
        }
        // Mask 131072 covers key codes -22, -7 and 22. Mask 327712 is 262144 + 65536 + 32: code
        // -5, codes -21, -6 and 21, and KEY_NUM5 or 103. Back fires on the first mask, the back
        // button, or a select on an item whose value is 0.
        if (wasKeyPressed(131072) || touched == ImageSprite.ID_BACK
            || menuItems[selectedMenu][selectedItem] == 0 && (wasKeyPressed(327712) || touched == ImageSprite.ID_SELECT)) {
          // Pending volume changes are saved whenever a menu is left this way.
          if (volumeChanged) {
            volumeChanged = false;
            saveRecordSet(0);
          }
          if (selectedMenu == menuId) {
            action = -2;
          } else {
            // Goes up to the parent: it finds the first list, by index, holding this submenu's
            // choice id and selects that entry, e.g. leaving menu 1 returns to item 7 of the main
            // menu.
            boolean found = false;
            for (byte menuIdx = 0; menuIdx < menuItems.length; menuIdx++) {
              if (menuItems[menuIdx] != null) {
                for (byte itemIdx = 0; itemIdx < menuItems[menuIdx].length; itemIdx++) {
                  if (menuItems[menuIdx][itemIdx] == menuChoiceIds[selectedMenu]) {
                    selectedMenu = menuIdx;
                    selectedItem = itemIdx;
                    found = true;
                    break;
                  }
                }
                if (found) {
                  nextMenuState = 0;
                  return action;
                }
              }
            }
            return action;
          }
        } else if (wasKeyPressed(32832) || touched == ImageSprite.ID_RIGHT) {
          // 32832 is code -4 plus KEY_NUM6 or 104; moving right past the last item wraps to the
          // first.
          selectedItem++;
          if (selectedItem >= menuItems[selectedMenu].length) {
            selectedItem = 0;
          }
          nextMenuState = 0;
        } else if (wasKeyPressed(16400) || touched == ImageSprite.ID_LEFT) {
          // 16400 is code -3 plus KEY_NUM4 or 102; moving left past the first item wraps to the
          // last.
          selectedItem--;
          if (selectedItem < 0) {
            selectedItem = (byte) (menuItems[selectedMenu].length - 1);
          }
          nextMenuState = 0;
        } else if (wasKeyPressed(327712) || touched == ImageSprite.ID_SELECT) {
          // Select either opens the submenu whose choice id equals the item value, starting at its
          // first entry, or, when none matches, runs the item as an action.
          boolean found = false;
          for (byte menuIdx = 0; menuIdx < menuChoiceIds.length; menuIdx++) {
            if (menuItems[selectedMenu][selectedItem] == menuChoiceIds[menuIdx] && menuItems[menuIdx] != null) {
              selectedMenu = menuIdx;
              selectedItem = 0;
              found = true;
              break;
            }
          }
          nextMenuState = 0;
          if (!found) {
            action = menuItems[selectedMenu][selectedItem];
            handleMenuAction(action);
          }
        }
      }
      case 1, 2 -> {
        // The full-screen views only tick and wait for back, which returns to the picker after a
        // transition.
        menuScreen.update2();
        if (wasKeyPressed(131072) || isSpriteIdTouched(ImageSprite.ID_BACK)) {
          startTransition();
          nextMenuState = 0;
        }
      }
    }
    return action;
  }

  /**
   * Paints only the full-screen views; the picker itself appears through the overlay sprites drawn
   * in paint.
   */
  public static void drawMenu(Graphics g) {
    switch (menuState) {
      case 1, 2 -> {
        fillScreen(g, -16777216);
        menuScreen.render(g, 0, 0);
      }
      default -> {
        return;
      }
    }
  }

  /**
   * An offset added to every effect coordinate at draw time, so effects are stored relative to a
   * movable origin.
   */
  public static void setEffectOffset(int x, int y) {
    effectX = x;
    effectY = y;
  }

  /**
   * Stores the caller's own array, so drawEffects counts down its [1] in place.
   */
  public static void addEffect(int[] effect) {
    int index = effects.length;
    effects = Draw.resizeIntArrays(effects, index, 1);
    effects[index] = effect;
  }

  /**
   * Each call draws every live effect once and counts its [1] down; an effect added with 3 is
   * drawn on three calls and dropped on the fourth. Walking backwards means a removal only moves
   * entries already visited.
   */
  public static void drawEffects(Graphics g) {
    for (int index = effects.length - 1; index >= 0; --index) {
      int[] effect = effects[index];
      if (effect[1] <= 0) {
        effects = Draw.resizeIntArrays(effects, index, -1);
      } else {
        switch (effect[0]) {
          case 0 -> {
            Draw.drawLine(g, effectX + effect[2], effectY + effect[3], effectX + effect[4], effectY + effect[5], effect[6]);
          }
          case 1 -> {
            Draw.drawSpriteFrame(g, effectX + effect[2], effectY + effect[3], effectX + effect[4], effectY + effect[5], 6, 12, 9, effect[6]);
          }
        }
        --effect[1];
      }
    }
  }

  /**
   * Matching is exact and case-sensitive after trimming, and unknown names give 0. The property
   * must split into at least two parts for parts[1] to exist.
   */
  public static final int detectPhoneModel() {
    // The second comma-separated part of MIDlet-Description names the handset model
    String rawModel = Draw.midlet.getAppProperty("MIDlet-Description");
    String[] parts = Draw.split(rawModel, ',');
    String name = parts[1].trim();
    if (name.equals("N7210")) return 146;
    if (name.equals("N7610")) return 333;
    if (name.equals("QD")) return 131;
    if (name.equals("N7260")) return 369;
    if (name.equals("N6101")) return 375;
    if (name.equals("N6230i")) return 376;
    if (name.equals("N7370")) return 377;
    if (name.equals("N73")) return 381;
    if (name.equals("E62")) return 388;
    if (name.equals("N5500")) return 380;
    if (name.equals("A760")) return 351;
    if (name.equals("V600")) return 321;
    if (name.equals("V878")) return 343;
    if (name.equals("E680")) return 352;
    if (name.equals("C650")) return 350;
    if (name.equals("E398")) return 334;
    if (name.equals("A668")) return 396;
    if (name.equals("E2")) return 378;
    if (name.equals("L7")) return 372;
    if (name.equals("L6")) return 370;
    if (name.equals("E6")) return 385;
    if (name.equals("K1")) return 362;
    if (name.equals("K700C")) return 335;
    if (name.equals("K506")) return 366;
    if (name.equals("S700")) return 374;
    if (name.equals("K300C")) return 365;
    if (name.equals("W958C")) return 392;
    if (name.equals("D508")) return 371;
    if (name.equals("D608")) return 386;
    if (name.equals("P318")) return 390;
    if (name.equals("E258")) return 383;
    if (name.equals("NK")) return 395;
    if (name.equals("MX6")) return 389;
    if (name.equals("X800")) return 367;
    if (name.equals("585")) return 373;
    if (name.equals("EL71")) return 0;
    if (name.equals("V800")) return 391;
    if (name.equals("V3")) return 363;
    return 0;
  }

  static {
    // Defaults: 66 ms frames, start at splash screen 1 with the first run pending, transition type
    // 1 with random choice off, opaque black (0xFF000000) transitions and the overlay shown.
    GameCanvas.screenWidth = 0;
    GameCanvas.screenHeight = 0;
    GameCanvas.frameDelay = 66;
    GameCanvas.exitRequested = false;
    GameCanvas.paused = false;
    GameCanvas.soundOnResume = false;
    // These sizes must match intCounts, shortCounts, byteCounts and stringCounts, which every
    // record loop relies on for its bounds.
    GameCanvas.intValues = new int[][] { new int[1], new int[1] };
    GameCanvas.shortValues = new short[][] { new short[0], new short[10] };
    GameCanvas.byteValues = new byte[][] { new byte[4], new byte[70] };
    GameCanvas.stringValues = new String[][] { new String[0], new String[0] };
    GameCanvas.heldKeys = 0;
    GameCanvas.pressedKeys = 0;
    GameCanvas.releasedKeys = 0;
    GameCanvas.pointerDragging = false;
    GameCanvas.frameHeldKeys = 0;
    GameCanvas.frameKeys = 0;
    GameCanvas.currentScreen = null;
    GameCanvas.requestedScreen = 1;
    GameCanvas.firstRun = true;
    GameCanvas.transitionMode = 0;
    GameCanvas.transitionType = 1;
    GameCanvas.randomTransition = (transitionType == -2);
    GameCanvas.transitionColor = -16777216;
    GameCanvas.loading = false;
    GameCanvas.loadProgress = 0;
    GameCanvas.sprites = new ImageSprite[0];
    GameCanvas.drawOverlay = true;
    GameCanvas.menuChoiceIds = new byte[] { -1, 7, -1 };
    GameCanvas.menuScreen = null;
    GameCanvas.volumeChanged = false;
    GameCanvas.menuSoundCounter = 0;
    GameCanvas.soundScale = -7680;
    GameCanvas.soundRate = 9600;
    GameCanvas.effects = new int[0][];
  }
}
