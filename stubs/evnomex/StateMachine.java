// Stand-in for the ads SDK's ad state machine, as the merged library pieces call it; compile-only.
package evnomex;

public class StateMachine {
    public int state;

    public void onStateChanged() {
    }
}
