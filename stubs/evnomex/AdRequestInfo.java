// Stand-in for the ads SDK's ad request record, as the merged library pieces call it; compile-only.
package evnomex;

import com.google.android.gms.internal.ads.zzbwi;

public class AdRequestInfo {
    public zzbwi error;
    public String adUnitId;
    public String adFormat;
}
