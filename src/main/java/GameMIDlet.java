import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: runs the main loop of a new GameCanvas on a thread of its own, and destroys the
 * MIDlet once that loop returns.
 */
public final class GameMIDlet extends MIDlet implements Runnable {
  public void startApp() {
    Draw.midlet = this;
    new Thread(this).start();
  }

  public void run() {
    new GameCanvas().update2();
    notifyDestroyed();
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean unconditional) {
    GameCanvas.exitRequested = true;
  }
}
