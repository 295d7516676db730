/*
 * Callback that receives a result source together with its timeline.
 */
package unnamed;

  public interface ResultListener
  {
    void onResult(ResultSource state, Timeline timeline);
  }
