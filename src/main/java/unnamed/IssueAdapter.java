/*
 * Shows the feedback issues as a list of text labels and reports row clicks by adapter position to
 * the listener passed in. The adapter never changes an item itself: the listener must change the
 * item in the list and ask for a rebind, and onBindViewHolder then redraws the label from the
 * item's checked flag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * The issues on the feedback screen, each a label that shows as selected while it is ticked.
 */
public class IssueAdapter extends RecyclerView.Adapter<IssueAdapter.ViewHolder> {
    public final List<IssueItem> items;
    public final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public ViewHolder(TextView view) {
            super(view);
            label = view;
        }
    }

    public IssueAdapter(List<IssueItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast assumes the feedback_issue_item layout's root view is a TextView; attachToRoot
        // is false because RecyclerView adds the row itself.
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_issue_item, parent, false);
        ViewUtils.applyBodyStyle(parent.getContext(), view);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not when the holder is made, because holders
                // are reused for other rows; NO_POSITION comes while the row is removed or
                // awaiting layout, and such a click is dropped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IssueItem item = items.get(position);
        holder.label.setText(item.label);
        // The row's selected state is driven only by checked, so after the flag flips a rebind of
        // the row updates its look.
        holder.label.setSelected(item.checked);
    }
}
