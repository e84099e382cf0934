/*
 * Bundles several small services behind separate interfaces. It launches an ad overlay either
 * directly or through an activity Intent, checks byte ranges for valid UTF-8, lists media codecs
 * and answers codec feature queries, builds a random nonce, and handles events according to a
 * fixed mode. mode is set once at construction, and only handleEvent reads it; the other instance
 * methods ignore it.
 */
package evnomex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzc;

import java.util.HashMap;

public final class AdUtil implements EventInvoker, CodecListSource, ValueSupplier, ContextComponent {
    /**
     * Chooses the handleEvent branch: 0 to 11 and 14 to 19 expect an AdPlayerListener, any other
     * value an AnalyticsEventListener.
     */
    public final int mode;

    public AdUtil(int mode) {
        this.mode = mode;
    }

    public static final void launchOverlay(Context context, AdOverlayInfoParcel adOverlayInfoParcel, boolean shouldCallOnOverlayOpened, EventTracker tracker) {
        // When y is 4 and q is null, p's click and I's close callbacks fire at once and
        // overlayLauncher takes over without an Intent; otherwise the parcel goes into an Intent
        // for AdActivity.
        if (adOverlayInfoParcel.y == 4 && adOverlayInfoParcel.q == null) {
            AdClickListener clickListener = adOverlayInfoParcel.p;
            if (clickListener != null) {
                clickListener.onAdClicked();
            }
            AdClosedListener closedListener = adOverlayInfoParcel.I;
            if (closedListener != null) {
                closedListener.onAdClosed();
            }
            Activity activity = adOverlayInfoParcel.r.d();
            zzc launcherInfo = adOverlayInfoParcel.o;
            // The Activity from r.d() replaces the given context only when o is set, its x is true
            // and the Activity is non-null.
            if (launcherInfo != null && launcherInfo.x && activity != null) {
                context = activity;
            }
            // o's w is passed when o exists, otherwise null.
            ServiceRegistry.instance.overlayLauncher.launch(context, adOverlayInfoParcel.o, adOverlayInfoParcel.w, launcherInfo != null ? launcherInfo.w : null, tracker, adOverlayInfoParcel.E);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
        intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.A.r);
        intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened);
        Bundle bundle = new Bundle(1);
        // The parcel is wrapped in a one-entry Bundle stored under the same key as the extra.
        bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel);
        intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so it is
        // added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The flag decides between startTracked, which gets the tracker and E, and a plain start
        // that ignores the tracker.
        if (((Boolean) FlagStore.instance.reader.get(Flags.overlayTrackingEnabled)).booleanValue()) {
            ActivityLauncher activityLauncher = ServiceRegistry.instance.activityLauncher;
            ActivityLauncher.startTracked(context, intent, tracker, adOverlayInfoParcel.E);
            return;
        }
        ActivityLauncher activityLauncher = ServiceRegistry.instance.activityLauncher;
        ActivityLauncher.start(context, intent);
    }

    // Checks bytes[index, limit) as UTF-8; a sequence cut off at the limit is judged by Utf8Check.
    public static boolean isValidUtf8(int index, byte[] bytes, int limit) {
        // Skips the leading ASCII run, whose bytes are non-negative as signed Java bytes; an empty
        // or all-ASCII range ends with state 0 and returns true.
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        int state = 0;
        while (index < limit) {
            int next = index + 1;
            int first = bytes[index];
            if (first < 0) {
                // Below -32 covers 0x80 to 0xDF, that is, continuation bytes and two-byte leads.
                if (first < -32) {
                    if (next >= limit) {
                        // A lone such byte at the end leaves a negative state, so the result is
                        // false without consulting Utf8Check.
                        state = first;
                        break;
                    }
                    // At least -62 (0xC2) rejects stray continuation bytes and the overlong leads
                    // 0xC0 and 0xC1. index moves past both bytes before the second byte must be at
                    // most -65 (0xBF). Example: C3 A9 gives -61, then -87, and passes.
                    if (first >= -62) {
                        index += 2;
                        if (bytes[next] <= -65) {
                            continue;
                        }
                    }
                } else if (first < -16) {
                    // Fewer than three bytes remain for a three-byte lead (0xE0 to 0xEF).
                    if (next >= limit - 1) {
                        state = Utf8Check.incompleteState(next, bytes, limit);
                        break;
                    }
                    int third = index + 2;
                    byte second = bytes[next];
                    // Lead 0xE0 (-32) needs a second byte of at least 0xA0 (-96) to exclude
                    // overlong forms, and lead 0xED (-19) needs one below 0xA0 to exclude
                    // surrogates.
                    if (second <= -65 && (first != -32 || second >= -96) && (first != -19 || second < -96)) {
                        index += 3;
                        if (bytes[third] <= -65) {
                            continue;
                        }
                    }
                } else {
                    // Leads from 0xF0 upward need four bytes in range.
                    if (next >= limit - 2) {
                        state = Utf8Check.incompleteState(next, bytes, limit);
                        break;
                    }
                    int third = index + 2;
                    int second = bytes[next];
                    if (second <= -65) {
                        second += 112;
                        // Adding 112 to the second byte and the lead's low four bits shifted to
                        // the top leaves the top two bits zero only for allowed pairs. F0 90 gives
                        // 0, so it is valid. F0 80 gives -16, which shifts to -1, so it is
                        // overlong. F4 90 gives 0x40000000, which shifts to 1, beyond U+10FFFF. F4
                        // 8F gives 0x3FFFFFFF, which shifts to 0, so it is valid.
                        if (second + (first << 28) >> 30 == 0) {
                            int fourth = index + 3;
                            if (bytes[third] <= -65) {
                                index += 4;
                                if (bytes[fourth] <= -65) {
                                    continue;
                                }
                            }
                        }
                    }
                }
                // Every failed check lands here; -1 makes the result false.
                state = -1;
                break;
            }
            // ASCII bytes inside the range advance one at a time.
            index = next;
        }
        return state == 0;
    }

    @Override
    public final MediaCodecInfo getCodecInfo(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public final Object generateNonce() {
        byte[] nonce = new byte[12];
        RandomSource.random.nextBytes(nonce);
        // Flags 10 are URL_SAFE plus NO_WRAP; 12 bytes encode to exactly 16 characters with no
        // padding.
        return Base64.encodeToString(nonce, 10);
    }

    @Override
    public final void handleEvent(Object obj) {
        // Apart from the casts, no listener method is called. A wrong object type throws
        // ClassCastException, and the default branch's getClass also throws on null.
        switch (this.mode) {
            case 0: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 1: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 2: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 3: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 4: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 5: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 6: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 7: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 8: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 9: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 10: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 11: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 12:
            case 13:
            // Also reached by 22, the mode the Context constructor sets.
            default:
                ((AnalyticsEventListener) obj).getClass();
                return;
            case 14: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 15: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 16: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 17: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 18: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
            case 19: {
                AdPlayerListener listener = (AdPlayerListener) obj;
                return;
            }
        }
    }

    @Override
    public final boolean isSecurePlaybackSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // Ignores codecCapabilities; true only for the exact pair of secure-playback and
        // video/avc.
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    @Override
    public final boolean isSoftwareOnly() {
        return false;
    }

    @Override
    public final boolean isFormatSupported(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    @Override
    public final int getCodecCount() {
        // With getCodecInfo, callers can walk indexes 0 to count minus 1 of the platform
        // MediaCodecList.
        return MediaCodecList.getCodecCount();
    }

    public AdUtil(Context context) {
        // 22 matches no case, so handleEvent takes its default branch.
        this.mode = 22;
        new ContextModule(context, 2);
        HashMap firstMap = new HashMap();
        HashMap secondMap = new HashMap();
        firstMap.clear();
        secondMap.clear();
    }
}
