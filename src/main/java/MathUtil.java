/**
 * Fixed-point trigonometry for the game's animations.
 */
public final class MathUtil {
  /**
   * Sine of an angle where 65536 is a full turn, scaled to the range -64 to 64.
   */
  public static int sine(int angle) {
    return (int) (Math.sin(angle * Math.PI / 32768) * 64);
  }
}
