/*
 * Declares the contract for tracking user interaction with an ad view. Implementations take a root
 * view plus maps of asset views and clickable views, use them to record impressions, touches and
 * clicks, and return click or tracking data as JSON. Pause, resume, destroy and the Bundle save
 * and restore methods cover the lifecycle, and listener, media and mute hooks attach
 * collaborators.
 */
package unnamed;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import org.json.JSONObject;

public interface AdInteractionTracker {
   /**
    * The maps are raw types, so their key and value types are set only by each implementation.
    */
   JSONObject collectClickData(View view, Map assetViews, Map clickableViews);

   JSONObject collectTrackingInfo(View view, Map assetViews, Map clickableViews);

   void destroy();

   boolean isTracking();

   void pause();

   void recordMessage(String message);

   void registerClickHandlers(View view, Map assetViews, Map clickableViews, View.OnTouchListener onTouchListener, View.OnClickListener onClickListener);

   void registerClickable(View view, Map assetViews, Map clickableViews, boolean enabled);

   void resume();

   void restoreState(Bundle bundle);

   void saveState(Bundle bundle);

   boolean tryRestore(Bundle bundle);

   void unregisterView(View view);

   void setListener(TrackerListener listener);

   void setMediaView(MediaContent mediaContent);

   void setVideoController(MuteListener muteListener);

   void startTracking();

   void stopTracking();

   void trackImpression(View view, Map assetViews, Map clickableViews);

   void trackTouch(View view, MotionEvent motionEvent, View touchedView);

   void trackView(View view, View clickedView, Map assetViews, Map clickableViews, boolean userInitiated);

   void clearTracking();

   void untrackView(View view, Map assetViews);
}
