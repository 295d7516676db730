package unnamed;

/** A typed pair of a time and a position. */
public final class SeekTarget {

  /**
   * A target of type -3 with an unset time and position -1.
   */
  public static final SeekTarget UNSET = new SeekTarget(-3, -9223372036854775807L, -1L);

  public final int type;
  public final long timeUs;
  public final long position;

  /**
   * @param type The type of the target.
   * @param timeUs The time in microseconds.
   * @param position The position.
   */
  public SeekTarget(int type, long timeUs, long position) {
    this.type = type;
    this.timeUs = timeUs;
    this.position = position;
  }

  /**
   * Creates a target of type -1.
   */
  public static SeekTarget forRange(long timeUs, long position) {
    return new SeekTarget(-1, timeUs, position);
  }

  /**
   * Creates a target of type 0 with an unset time.
   */
  public static SeekTarget forTime(long position) {
    return new SeekTarget(0, -9223372036854775807L, position);
  }

  /**
   * Creates a target of type -2.
   *
   * @param timeHintUs time hint in micro seconds.
   * @param position target position.
   */
  public static SeekTarget forPosition(long timeHintUs, long position) {
    return new SeekTarget(-2, timeHintUs, position);
  }

}
