/*
 * Data source built only through create, since the constructor is private, and used to report one
 * failure.
 */
package datasource;

import com.facebook.datasource.AbstractDataSource;

import com.facebook.common.internal.Preconditions;

/**
 * A data source used to report a given failure.
 *
 */
public class FailureDataSource extends AbstractDataSource {
    private FailureDataSource() {}

    public static FailureDataSource create() {
        return new FailureDataSource();
    }

    @Override
    public boolean setFailure(Throwable throwable) {
        // A null throwable fails the check before the base class records any state.
        return super.setFailure(Preconditions.checkNotNull(throwable));
    }
}
