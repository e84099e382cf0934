/*
 * Client side of a binder interface for a native ad mapper. Each method fills a parcel from
 * obtainParcel with its arguments and sends one transaction with a fixed code from 2 to 25, which
 * must match the remote implementation of the descriptor given to the superclass. Getters call
 * transactForReply and read one value in the type the remote side wrote. The three view getters
 * hand the reply to WrappedObjects.readFromReply; the other getters recycle it themselves. Void
 * methods use transact and read nothing.
 */
package evnomex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdMapperProxy extends BinderProxy implements NativeAdMapper {
    public NativeAdMapperProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper", 2);
    }

    @Override
    public final void recordImpression() {
        // Code 19, no arguments and no reply.
        transact(obtainParcel(), 19);
    }

    @Override
    public final void trackView(WrappedObject view) {
        Parcel data = obtainParcel();
        ParcelUtil.writeParcelable(data, view);
        transact(data, 20);
    }

    @Override
    public final boolean isCustomImageClickHandling() {
        Parcel reply = transactForReply(obtainParcel(), 17);
        ClassLoader classLoader = ParcelUtil.classLoader;
        // Booleans cross the binder as ints; any non-zero value means true.
        boolean value = reply.readInt() != 0;
        reply.recycle();
        return value;
    }

    @Override
    public final void trackViews(WrappedObject first, WrappedObject second, WrappedObject third) {
        Parcel data = obtainParcel();
        // Written in argument order; the remote side reads them positionally, so swapping
        // arguments swaps their roles.
        ParcelUtil.writeParcelable(data, first);
        ParcelUtil.writeParcelable(data, second);
        ParcelUtil.writeParcelable(data, third);
        transact(data, 21);
    }

    @Override
    public final void untrackView(WrappedObject view) {
        Parcel data = obtainParcel();
        ParcelUtil.writeParcelable(data, view);
        transact(data, 22);
    }

    @Override
    public final VideoController getVideoController() {
        Parcel reply = transactForReply(obtainParcel(), 12);
        // The reply holds a strong binder, converted by VideoControllerStub.asInterface.
        VideoController controller = VideoControllerStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return controller;
    }

    @Override
    public final double getStarRating() {
        Parcel reply = transactForReply(obtainParcel(), 8);
        double readDouble = reply.readDouble();
        reply.recycle();
        return readDouble;
    }

    @Override
    public final float getMediaAspectRatio() {
        Parcel reply = transactForReply(obtainParcel(), 23);
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override
    public final Bundle getExtras() {
        Parcel reply = transactForReply(obtainParcel(), 16);
        // The Bundle is rebuilt from the reply through Bundle.CREATOR.
        Bundle bundle = (Bundle) ParcelUtil.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final float getDuration() {
        // Codes 23, 24 and 25 each return a single float.
        Parcel reply = transactForReply(obtainParcel(), 24);
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override
    public final float getCurrentTime() {
        Parcel reply = transactForReply(obtainParcel(), 25);
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override
    public final boolean isCustomClickHandling() {
        Parcel reply = transactForReply(obtainParcel(), 18);
        ClassLoader classLoader = ParcelUtil.classLoader;
        boolean value = reply.readInt() != 0;
        reply.recycle();
        return value;
    }

    @Override
    public final AdChoicesInfo getAdChoicesInfo() {
        Parcel reply = transactForReply(obtainParcel(), 11);
        AdChoicesInfo info = AdChoicesInfoStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return info;
    }

    @Override
    public final NativeAdImage getIcon() {
        Parcel reply = transactForReply(obtainParcel(), 5);
        NativeAdImage image = NativeAdImageStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return image;
    }

    @Override
    public final WrappedObject getMediaView() {
        // Reading the reply, including any recycling, is left to WrappedObjects.readFromReply.
        return WrappedObjects.readFromReply(transactForReply(obtainParcel(), 13));
    }

    @Override
    public final WrappedObject getAdChoicesView() {
        return WrappedObjects.readFromReply(transactForReply(obtainParcel(), 14));
    }

    @Override
    public final WrappedObject getIconView() {
        return WrappedObjects.readFromReply(transactForReply(obtainParcel(), 15));
    }

    @Override
    public final String getBody() {
        Parcel reply = transactForReply(obtainParcel(), 7);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final String getCallToAction() {
        Parcel reply = transactForReply(obtainParcel(), 4);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final String getPrice() {
        Parcel reply = transactForReply(obtainParcel(), 6);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final String getStore() {
        Parcel reply = transactForReply(obtainParcel(), 9);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final String getHeadline() {
        Parcel reply = transactForReply(obtainParcel(), 2);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final String getAdvertiser() {
        Parcel reply = transactForReply(obtainParcel(), 10);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final List getImages() {
        Parcel reply = transactForReply(obtainParcel(), 3);
        // Elements are unparcelled with ParcelUtil.classLoader into a raw list.
        ArrayList readArrayList = reply.readArrayList(ParcelUtil.classLoader);
        reply.recycle();
        return readArrayList;
    }
}
