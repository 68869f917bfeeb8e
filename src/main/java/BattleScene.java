import javax.microedition.lcdui.Graphics;

/**
 * Screen 6, where the game is played from record 1. Entering marks the record as begun, so the
 * main menu offers continue. The left soft key opens its menu (row 2): item 0 or back resumes,
 * item 1 goes back to the main menu. Effects are drawn relative to the screen's centre.
 */
public final class BattleScene implements Renderable {
  public BattleScene() {
    if (GameCanvas.getSecondByte(0) == -1) {
      GameCanvas.setSecondByte(0, 0);
      GameCanvas.saveRecordSet(1);
    }
    GameCanvas.setEffectOffset(GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2);
  }

  public void update() {
  }

  public void update2() {
    if (GameCanvas.menuItems == null) {
      if (GameCanvas.wasKeyPressed(65536)) {
        GameCanvas.loadMenu(2, 0, 0);
      }
      return;
    }
    switch (GameCanvas.updateMenu()) {
      case -2 -> {
        GameCanvas.clearMenu();
      }
      case 1 -> {
        GameCanvas.goToScreen(2);
      }
    }
  }

  public void render(Graphics g) {
    GameCanvas.fillScreen(g, 0);
    GameCanvas.drawEffects(g);
    if (GameCanvas.menuItems != null) {
      GameCanvas.drawMenu(g);
    }
  }
}
