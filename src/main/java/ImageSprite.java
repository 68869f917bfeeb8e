import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image on the menu with a touch box. The image is drawn centred in the box, transformed by
 * transform (a Sprite transform), while the sprite is visible.
 */
public final class ImageSprite {
  public static final byte ID_LEFT = 1;
  public static final byte ID_RIGHT = 2;
  public static final byte ID_SELECT = 3;
  public static final byte ID_BACK = 4;
  /**
   * The id of no sprite. It is above 0, since a touched id of 0 or below counts as select.
   */
  public static final byte ID_NONE = 5;
  public byte id;
  public short x;
  public short y;
  public int width;
  public int height;
  public int transform;
  public boolean visible;
  private final Image image;

  public ImageSprite(int id, Image image) {
    this.id = (byte) id;
    this.image = image;
  }

  /**
   * Sets the size of the touch box.
   */
  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Places the touch box in the rectangle by the Graphics anchor bits.
   */
  public void setFrame(int x, int y, int width, int height, int anchor) {
    if ((anchor & Graphics.HCENTER) != 0) {
      x += (width - this.width) / 2;
    } else if ((anchor & Graphics.RIGHT) != 0) {
      x += width - this.width;
    }
    if ((anchor & Graphics.VCENTER) != 0) {
      y += (height - this.height) / 2;
    } else if ((anchor & Graphics.BOTTOM) != 0) {
      y += height - this.height;
    }
    this.x = (short) x;
    this.y = (short) y;
  }

  public void render(Graphics g) {
    if (visible) {
      g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x + width / 2, y + height / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
  }

  /**
   * Returns a copy of array with delta empty slots put in at index (delta > 0), or with -delta
   * sprites taken out there (delta < 0). The other sprites keep their order.
   */
  public static ImageSprite[] resizeArray(ImageSprite[] array, int index, int delta) {
    return (ImageSprite[]) Draw.resize(array, array.length, new ImageSprite[array.length + delta], index, delta);
  }
}
