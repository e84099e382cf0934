// Stand-in for the merged library's switch target, as SwitchRunnable drives it; compile-only.
package evnomex;

public class SwitchHandler {
    public void setChecked(boolean checked) {
    }

    public void apply() {
    }
}
