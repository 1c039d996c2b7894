/*
 * Creates data sources that are already failed with a given throwable, either at once or lazily
 * through a Supplier.
 */
package datasource;

import com.facebook.common.internal.Supplier;
import com.facebook.datasource.DataSource;

/**
 * Provides common utility functions for DataSources.
 *
 */
public abstract class DataSources {
    public static Supplier<DataSource<Void>> failureSupplier(final Throwable throwable) {
        return new Supplier<DataSource<Void>>() {
            @Override
            public DataSource<Void> get() {
                // Each get call builds a new FailureDataSource, so separate callers never receive
                // the same instance.
                return failureDataSource(throwable);
            }
        };
    }

    public  static DataSource<Void> failureDataSource(Throwable throwable) {
        FailureDataSource dataSource = FailureDataSource.create();
        dataSource.setFailure(throwable);

        return dataSource;
    }
}
