// Stand-in for the ads SDK's unified native ad mapper interface, as the merged library pieces call it; compile-only.
package evnomex;

import android.os.Bundle;
import java.util.List;

public interface NativeAdMapper {
    void recordImpression();

    void trackView(WrappedObject view);

    boolean isCustomImageClickHandling();

    void trackViews(WrappedObject first, WrappedObject second, WrappedObject third);

    void untrackView(WrappedObject view);

    VideoController getVideoController();

    double getStarRating();

    float getMediaAspectRatio();

    Bundle getExtras();

    float getDuration();

    float getCurrentTime();

    boolean isCustomClickHandling();

    AdChoicesInfo getAdChoicesInfo();

    NativeAdImage getIcon();

    WrappedObject getMediaView();

    WrappedObject getAdChoicesView();

    WrappedObject getIconView();

    String getBody();

    String getCallToAction();

    String getPrice();

    String getStore();

    String getHeadline();

    String getAdvertiser();

    List getImages();
}
