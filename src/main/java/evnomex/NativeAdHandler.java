/*
 * Contract for an object that is driven through a lifecycle (start, pause, resume, reset,
 * destroy), saves and restores its state in a Bundle, and is told which views to register, track
 * or untrack together with two maps and an image scale type. It also receives touch events,
 * produces JSON from a view and its maps, reports whether it is ready or attached, and takes three
 * kinds of listener plus a message string.
 */
package evnomex;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;

import org.json.JSONObject;

public interface NativeAdHandler {
    void destroy();

    boolean isAttached();

    boolean isReady();

    JSONObject collectSignals(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    void handleTouch(View view, MotionEvent motionEvent);

    void onCreateState(Bundle bundle);

    void pause();

    void registerClickable(View view, Map map, Map map2, View.OnTouchListener onTouchListener, View.OnClickListener onClickListener);

    boolean restoreState(Bundle bundle);

    void resume();

    void saveState(Bundle bundle);

    int getViewType();

    JSONObject collectSignalsAsync(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    void prepareView(View view);

    void reset();

    void setAdListener(AdCallback callback);

    void setContentListener(ContentCallback callback);

    void setListener(HandlerListener listener);

    void setMessage(String str);

    void start();

    void trackView(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    void trackViews(View view, View view2, Map map, Map map2, boolean z, ImageView.ScaleType scaleType);

    /**
     * Takes the same arguments as trackViews plus one trailing int.
     */
    void trackViewsWithPadding(View view, View view2, Map map, Map map2, boolean z, ImageView.ScaleType scaleType, int i);

    void untrackView(View view);
}
