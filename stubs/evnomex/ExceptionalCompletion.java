// Stand-in for kotlinx.coroutines' CompletedExceptionally, as ResumeFailure extends it; compile-only.
package evnomex;

public class ExceptionalCompletion {
    /**
     * The cause is dropped here; kotlinx keeps it in its cause field.
     */
    public ExceptionalCompletion(Throwable cause) {
    }
}
