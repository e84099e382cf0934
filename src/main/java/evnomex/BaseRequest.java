/*
 * Abstract request base that passes null to AbstractBase and exposes a zero default flag.
 */
package evnomex;

public abstract class BaseRequest extends AbstractBase implements BaseContract {
    public static final int DEFAULT_FLAG = 0;

    protected BaseRequest() {
        super(null);
    }
}
