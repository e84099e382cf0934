package evnomex;

import java.io.IOException;

public final class DataSourceIoException extends DataSourceFailure {
    public DataSourceIoException(String message, IOException cause, int i, int i2) {
        super(message, cause, i, i2);
    }
}
