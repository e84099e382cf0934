// Stand-in for AndroidX's Preference with its shrunk layout fields, as PreferenceKey reads them; compile-only.
package androidx.preference;

public class Preference {
    public int R;
    public int S;
}
