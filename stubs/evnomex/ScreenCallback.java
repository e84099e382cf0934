// Stand-in for the merged library's screen on/off callback, as ScreenController implements it; compile-only.
package evnomex;

public interface ScreenCallback {
    void setActive(boolean active);
}
