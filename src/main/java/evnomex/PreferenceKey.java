/*
 * Value key built from a Preference's class name, layout resource id and widget layout resource
 * id. Preferences that match on all three compare equal and hash alike.
 */
package evnomex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

public final class PreferenceKey {
    public final String className;
    public final int resId;
    public final int widgetResId;

    public PreferenceKey(@NonNull Preference preference) {
        this.className = preference.getClass().getName();
        // Layout and widget layout resource ids of the preference.
        this.resId = preference.getLayoutResource();
        this.widgetResId = preference.getWidgetLayoutResource();
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (!(obj instanceof PreferenceKey)) {
            return false;
        }
        PreferenceKey other = (PreferenceKey) obj;
        // TextUtils.equals also treats two null names as equal, so the comparison never throws on
        // a null class name.
        return this.resId == other.resId && this.widgetResId == other.widgetResId && TextUtils.equals(this.className, other.className);
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the factor 31: resId 1 and widgetResId 2 give ((527+1)*31+2)*31
        // = 507470, and the class name's hash is added to that.
        return ((((527 + this.resId) * 31) + this.widgetResId) * 31) + this.className.hashCode();
    }
}
