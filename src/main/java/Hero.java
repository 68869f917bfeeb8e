import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text box. The text is broken into lines at '\n' and at the box's width, and drawn from a
 * scroll position that up and down (and 2 and 8) move while the text is taller than the box.
 */
public final class Hero {
  /**
   * Where the text sits in the box, in Graphics anchor bits: HCENTER centres each line and VCENTER
   * the whole text. 0 puts it at the top left.
   */
  public int anchor;
  private final int border;
  private final int width;
  private final int height;
  private final int textColor;
  private final int background;
  private final int frameColor;
  private final int shadowColor;
  private final Font font = Font.getDefaultFont();
  private String[] lines = new String[0];
  private int scroll;

  /**
   * The box is width x height with a frame border pixels thick, inside which the text is drawn.
   * Each colour is ARGB; one whose alpha is 0 is not drawn.
   */
  public Hero(int border, int width, int height, int textColor, int background, int frameColor, int shadowColor) {
    this.border = border;
    this.width = width;
    this.height = height;
    this.textColor = textColor;
    this.background = background;
    this.frameColor = frameColor;
    this.shadowColor = shadowColor;
  }

  public void setData(byte[] data) {
    setText(new String(data));
  }

  public void setText(String text) {
    Vector wrapped = new Vector();
    String[] paragraphs = Draw.split(text, '\n');
    for (int index = 0; index < paragraphs.length; ++index) {
      String[] words = Draw.split(paragraphs[index], ' ');
      String line = words[0];
      for (int word = 1; word < words.length; ++word) {
        if (font.stringWidth(line + ' ' + words[word]) > width - 2 * border) {
          wrapped.addElement(line);
          line = words[word];
        } else {
          line += ' ' + words[word];
        }
      }
      wrapped.addElement(line);
    }
    lines = new String[wrapped.size()];
    wrapped.copyInto(lines);
    scroll = 0;
  }

  public void update2() {
    int step = (GameCanvas.isKeyActive(8448) ? 4 : 0) - (GameCanvas.isKeyActive(4100) ? 4 : 0);
    scroll = Draw.clamp(scroll + step, 0, Math.max(0, lines.length * font.getHeight() - height + 2 * border));
  }

  public void render(Graphics g, int x, int y) {
    Draw.fillRect(g, x, y, width, height, background);
    Draw.drawFramedBar(g, x, y, width, height, border, frameColor);
    g.setClip(x + border, y + border, width - 2 * border, height - 2 * border);
    g.setFont(font);
    int lineHeight = font.getHeight();
    int top = y + border - scroll;
    if ((anchor & Graphics.VCENTER) != 0) {
      top += Math.max(0, height - 2 * border - lines.length * lineHeight) / 2;
    }
    boolean centred = (anchor & Graphics.HCENTER) != 0;
    int left = centred ? x + width / 2 : x + border;
    int lineAnchor = (centred ? Graphics.HCENTER : Graphics.LEFT) | Graphics.TOP;
    for (int index = 0; index < lines.length; ++index) {
      if (shadowColor >>> 24 != 0) {
        g.setColor(shadowColor);
        g.drawString(lines[index], left + 1, top + index * lineHeight + 1, lineAnchor);
      }
      g.setColor(textColor);
      g.drawString(lines[index], left, top + index * lineHeight, lineAnchor);
    }
    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
  }
}
