/*
 * Flips the ticked flag of the item at the clicked position in the activity's issue list, then has
 * the activity's adapter rebind that row so the label's selected state follows.
 */
package unnamed;

import com.fenneno.collagemaker.activity.FeedbackActivity;

/** Ticks or unticks an issue on the feedback screen. */
public class IssueItemClickListener implements IssueAdapter.OnItemClickListener {
    public final FeedbackActivity activity;

    public IssueItemClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        IssueItem item = activity.issueItems.get(position);
        item.checked = !item.checked;
        activity.issueAdapter.notifyItemChanged(position);
    }
}
