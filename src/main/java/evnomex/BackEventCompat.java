package evnomex;

import android.window.BackEvent;

import androidx.annotation.NonNull;

public final class BackEventCompat {

    /**
     * The X location of the touch point of this event.
     */
    public final float touchX;
    /**
     * The Y location of the touch point of this event.
     */
    public final float touchY;
    /**
     * How far along the back gesture is.
     */
    public final float progress;
    /**
     * The edge the swipe starts from.
     */
    public final int swipeEdge;

    public BackEventCompat(@NonNull BackEvent backEvent) {
        this.touchX = BackEventApi.INSTANCE.getTouchX(backEvent);
        this.touchY = BackEventApi.INSTANCE.getTouchY(backEvent);
        this.progress = BackEventApi.INSTANCE.getProgress(backEvent);
        this.swipeEdge = BackEventApi.INSTANCE.getSwipeEdge(backEvent);
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("BackEventCompat{touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        sb.append(this.swipeEdge);
        sb.append('}');
        return sb.toString();
    }
}
