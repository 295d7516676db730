package unnamed;

/** Posted after the rating dialog opens: pulses the stars once while none is picked yet. */
public class StarAnimationTask implements Runnable {
    public final RateDialogHolder holder;

    public StarAnimationTask(RateDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.starGroup != null && holder.rating == 0) {
            holder.starGroup.playHint();
        }
    }
}
