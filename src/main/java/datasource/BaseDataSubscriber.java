package datasource;

import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;

/**
 * Base DataSubscriber whose {@code onFailure} and {@code onCancellation} callbacks delegate to
 * {@code onFailureImpl} and {@code onCancellationImpl}. The data source is closed
 * afterwards; after {@code onCancellation} only if it had finished when the call began.
 *
 */
public abstract class BaseDataSubscriber implements DataSubscriber {
    @Override
    public void onNewResult(DataSource dataSource) {}

    @Override
    public void onFailure(DataSource dataSource) {
        // close runs in finally, so it happens even if onFailureImpl throws.
        try {
            onFailureImpl(dataSource);
        } finally {
            dataSource.close();
        }
    }

    @Override
    public void onCancellation(DataSource dataSource) {
        // Read before the callback, so nothing onCancellationImpl does can change whether close
        // runs.
        boolean isFinished = dataSource.isFinished();
        try {
            onCancellationImpl(dataSource);
        } finally {
            if (isFinished) {
                dataSource.close();
            }
        }
    }

    protected abstract void onFailureImpl(DataSource dataSource);

    protected abstract void onCancellationImpl(DataSource dataSource);
}
