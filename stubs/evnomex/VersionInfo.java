// Stand-in for the ads SDK's client version info parcel, as the merged library pieces call it; compile-only.
package evnomex;

public class VersionInfo {
    public boolean r;
}
