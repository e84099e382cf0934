// Stand-in for the media library's data source exception base, as DataSourceIoException extends it; compile-only.
package evnomex;

import java.io.IOException;

public class DataSourceFailure extends IOException {
    public DataSourceFailure(String message, IOException cause, int i, int i2) {
        super(message, cause);
    }
}
