/*
 * Turns ad callbacks into actions posted on the shared callbackTarget. A failure becomes an
 * AdFailedAction holding an ErrorInfo plus the ad unit id and format copied from the request info
 * in the constructor. Leave and close events post an AdLeftAction or AdClosedAction.
 */
package evnomex;

import com.google.android.gms.internal.ads.zzbwi;

/**
 * Wrapper for a callback to be executed upon failure, left, or close event for an ad
 * @implements AdEventListener
 */
public final class AdRequestListener implements AdEventListener {
    public final SynchronizedSet callbackTarget;
    public final String adUnitId;
    public final zzbwi presetError;
    public final String adFormat;
    
    public AdRequestListener(SynchronizedSet callbackTarget, AdRequestInfo info){
        this.callbackTarget = callbackTarget;
        presetError = info.error;
        adUnitId = info.adUnitId;
        adFormat = info.adFormat;
    }
    
    @Override
    public final void onAdFailed(zzbwi error){
        // A preset error from the request info always replaces the error passed in.
        if(presetError != null){
            error = presetError;
        }
        final int errorCode;
        final String errorDescriptionStr;
        if(error != null){
            errorCode = error.p;
            errorDescriptionStr = error.o;
        } else {
            // With no error at all, the failure is reported as code 1 with an empty description.
            errorCode = 1;
            errorDescriptionStr = "";
        }
        ErrorInfo info = new ErrorInfo(errorDescriptionStr, errorCode);
        callbackTarget.post(new AdFailedAction(info, adUnitId, adFormat, 20));
    }
    
    @Override
    public final void onAdLeftApplication(){
        callbackTarget.post(new AdLeftAction(17));
    }
    
    @Override
    public final void onAdClosed(){
        callbackTarget.post(new AdClosedAction(17));
    }
}
