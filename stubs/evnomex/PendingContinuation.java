// Stand-in for kotlinx.coroutines' CancellableContinuationImpl, as ResumeFailure takes it; compile-only.
package evnomex;

public class PendingContinuation {
}
