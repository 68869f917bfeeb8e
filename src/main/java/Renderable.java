import javax.microedition.lcdui.Graphics;

/**
 * A screen that GameCanvas drives: update runs once when a pending sub-screen id is applied,
 * update2 runs every frame, and render draws the screen under the sprites.
 */
public interface Renderable {
  void update();

  void update2();

  void render(Graphics g);
}
