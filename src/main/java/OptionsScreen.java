import javax.microedition.lcdui.Graphics;

/**
 * Screen 2, the main menu. It builds the menu, which takes the loading bar to 100, starts the
 * music and acts on the menu's actions 3 (new game) and 4 (continue); GameCanvas handles the rest.
 */
public final class OptionsScreen implements Renderable {
  public OptionsScreen() {
    GameCanvas.loadMenu(0, 0, 100);
    Sound.play(0);
    GameCanvas.soundOnResume = true;
  }

  public void update() {
  }

  public void update2() {
    switch (GameCanvas.updateMenu()) {
      case 3 -> {
        GameCanvas.resetRecordSet(1);
        GameCanvas.goToScreen(6);
      }
      case 4 -> {
        GameCanvas.goToScreen(6);
      }
    }
  }

  public void render(Graphics g) {
    GameCanvas.fillScreen(g, 0x203060);
    GameCanvas.drawMenu(g);
  }
}
