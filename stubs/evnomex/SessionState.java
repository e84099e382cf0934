// Stand-in for the merged library's session state that SessionHolder creates; compile-only.
package evnomex;

public class SessionState {
}
