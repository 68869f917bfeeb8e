import javax.microedition.lcdui.Graphics;

/**
 * Screen 1, the splash. It has no art, so it shows a blank screen for a moment (30 frames, about
 * two seconds) and then goes to the main menu.
 */
public final class SplashScreen implements Renderable {
  private int frames;

  public void update() {
  }

  public void update2() {
    if (++frames == 30) {
      GameCanvas.goToScreen(2);
    }
  }

  public void render(Graphics g) {
    GameCanvas.fillScreen(g, 0xFFFFFF);
  }
}
