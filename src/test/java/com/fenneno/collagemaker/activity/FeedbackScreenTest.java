/*
 * Drives the feedback screen under Robolectric without running its onCreate. The test inflates the
 * layout and wires the issue list, image list, text watcher and Send button by hand, in the order
 * the screen joins them. It then ticks an issue, types text and sends. The layout helper runs
 * again after each data change, so that the RecyclerView has view holders for clicks and selection
 * checks to reach. The sent mail is read back from the wrapping intent the screen starts for a
 * result.
 */
package com.fenneno.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.flexbox.FlexboxLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.FeedbackImageAdapter;
import unnamed.FeedbackTextWatcher;
import unnamed.IssueAdapter;
import unnamed.IssueItem;
import unnamed.IssueItemClickListener;

/**
 * The feedback screen checks the app's signature after it sets its layout, so the test starts behind
 * that check with the lists, watcher and Send that its onCreate joins after it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackScreenTest {
    /**
     * Measures and lays out the whole window at a fixed 320 by 470 pixels. The activity is only
     * built, never created or resumed, so no layout pass runs on its own. Without this call,
     * findViewHolderForAdapterPosition finds no rows.
     */
    private static void layout(FeedbackActivity feedback) {
        View screen = feedback.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 320, 470);
    }

    @Test
    public void tickedIssueAndTextGoToTheMail() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).get();
        feedback.setContentView(R.layout.a4);
        feedback.issueList = feedback.findViewById(R.id.a05);
        feedback.feedbackInput = feedback.findViewById(R.id.lf);
        feedback.imageList = feedback.findViewById(R.id.a04);
        feedback.sendButton = feedback.findViewById(R.id.a9z);
        // The activity itself is Send's click listener, so performClick below runs the screen's
        // own send path.
        feedback.sendButton.setOnClickListener(feedback);
        feedback.issueList.setLayoutManager(new FlexboxLayoutManager(feedback));
        feedback.issueAdapter = new IssueAdapter(feedback.issueItems, new IssueItemClickListener(feedback));
        feedback.issueList.setAdapter(feedback.issueAdapter);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the image list scrolls sideways.
        feedback.imageList.setLayoutManager(new LinearLayoutManager(feedback, 0, false));
        feedback.imageAdapter = new FeedbackImageAdapter(feedback.imagePaths, feedback);
        feedback.imageList.setAdapter(feedback.imageAdapter);
        feedback.feedbackInput.addTextChangedListener(new FeedbackTextWatcher(feedback));
        // Two unticked issues: position 0 is "Saving" and position 1 is "Photos", the one the test
        // ticks.
        feedback.issueItems.add(new IssueItem("Saving", false));
        feedback.issueItems.add(new IssueItem("Photos", false));
        feedback.issueAdapter.notifyDataSetChanged();
        layout(feedback);

        // Layout runs again after the click, so the selected state is checked on the view holder
        // as it stands after the change.
        feedback.issueList.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout(feedback);
        assertTrue(feedback.issueList.findViewHolderForAdapterPosition(1).itemView.isSelected());
        // The watcher leaves Send disabled for this nine-character text and enables it for the
        // 26-character text that follows.
        feedback.feedbackInput.setText("too short");
        assertFalse(feedback.sendButton.isEnabled());
        feedback.feedbackInput.setText("The saved collage is blank");
        assertTrue(feedback.sendButton.isEnabled());

        feedback.sendButton.performClick();
        // The started intent carries the mail inside EXTRA_INTENT. Unwrapping it gives the
        // ACTION_SEND_MULTIPLE intent whose body holds the ticked issue as "#Photos" and the typed
        // text.
        Intent mail = shadowOf(feedback).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("#Photos") && text.contains("The saved collage is blank"));
    }
}
