/*
 * Checked failure that carries an IOException cause to DataSourceFailure, passing the message and
 * both ints through unchanged.
 */
package evnomex;

import java.io.IOException;

public final class DataSourceIoException extends DataSourceFailure {
    public DataSourceIoException(String str, IOException iOException, int i, int i2) {
        super(str, iOException, i, i2);
    }
}
