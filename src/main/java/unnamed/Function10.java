package unnamed;

import kotlin.Function;

  /**
   * A function of ten arguments.
   *
   * @param <P1> type of argument 1
   * @param <P2> type of argument 2
   * @param <P3> type of argument 3
   * @param <P4> type of argument 4
   * @param <P5> type of argument 5
   * @param <P6> type of argument 6
   * @param <P7> type of argument 7
   * @param <P8> type of argument 8
   * @param <P9> type of argument 9
   * @param <P10> type of argument 10
   * @param <R> the return type
   */
  public interface Function10<
      P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R
  > extends Function<R>
  {
  }
