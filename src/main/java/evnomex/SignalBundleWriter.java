/*
 * Writes signal values into an EventBundle's main or extra bundle, with the mode fixed at
 * construction choosing the keys and how payload and enabled are read. Modes 0 and 1 cast the
 * payload to String; any other mode casts it to zzy, so a payload of the wrong type fails at the
 * cast. The two write methods share only the final fields and can be called in either order.
 */
package evnomex;

import android.os.BaseBundle;

import com.google.android.gms.ads.internal.client.zzy;

public final class SignalBundleWriter implements SignalWriter {
    public final int mode;
    public final Object payload;
    public final boolean enabled;

    public SignalBundleWriter(int mode, Object payload, boolean enabled) {
        this.mode = mode;
        this.payload = payload;
        this.enabled = enabled;
    }

    private final void handleFirst(Object obj) {

    }

    private final void handleSecond(Object obj) {

    }

    @Override
    public final void writeExtra(Object obj) {
        switch (mode) {
            case 0:
                break;
            // Only mode 1 writes an extra value; mode 0 and every other mode leave the extra
            // bundle untouched.
            case 1:
                ((EventBundle) obj).extraBundle.putString("gct", (String) this.payload);
                break;
            default:
                return;
        }
    }

    @Override
    public final void writeMain(Object obj) {
        switch (mode) {
            case 0:
                String str = (String) this.payload;
                EventBundle bundle = (EventBundle) obj;
                // A null payload writes nothing, and the pii sub-bundle is not fetched.
                if (str != null) {
                    BaseBundle piiBundle = BundleUtils.getSubBundle("pii", bundle.mainBundle);
                    piiBundle.putString("afai", str);
                    piiBundle.putBoolean("is_afai_lat", this.enabled);
                }
                break;
            case 1:
                EventBundle bundle2 = (EventBundle) obj;
                bundle2.mainBundle.putString("gct", (String) this.payload);
                // The de key is added only when enabled; when disabled it is absent, not written
                // as 0.
                if (this.enabled) {
                    bundle2.mainBundle.putString("de", "1");
                    return;
                }
                return;
            default:
                BaseBundle bundle3 = ((EventBundle) obj).mainBundle;

                ExperimentFlag flag = FlagDefinitions.APP_SWITCHED_FLAG;
                // app_switched is written only while the flag is on; the avo key does not depend
                // on it.
                if (((Boolean) AppServices.instance.flags.get(flag)).booleanValue()) {
                    bundle3.putBoolean("app_switched", this.enabled);
                }
                zzy adSize = (zzy) this.payload;
                if (adSize != null) {
                    int o = adSize.o;
                    // Values 1 and 2 map to p and l; any other value, or a null payload, leaves
                    // avo unset.
                    if (o == 1) {
                        bundle3.putString("avo", "p");
                        break;
                    } else if (o == 2) {
                        bundle3.putString("avo", "l");
                        break;
                    }
                }
        }
    }
}
