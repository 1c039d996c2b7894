/*
 * Tests the datasource and retry classes against fresco's DataSource API and CallerThreadExecutor.
 * Each test builds its inputs by hand and records which callbacks or attempts happen.
 */
package com.lorlelix.royalestickers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import datasource.BaseDataSubscriber;
import datasource.DataSources;
import datasource.FailureDataSource;
import retry.Retries;

/** The library pieces kept in the sources (datasource, retry) against the real fresco and transport-runtime classes. */
public class LibraryCallsTest {
    @Test
    public void failureDataSourceIsFinishedFailedAndHoldsTheError() {
        IOException error = new IOException("no image");
        DataSource<Void> source = DataSources.failureDataSource(error);
        assertTrue(source.isFinished());
        assertTrue(source.hasFailed());
        assertSame(error, source.getFailureCause());
        // failureSupplier makes a new failed source on every get, but each one carries the same
        // error instance.
        DataSource<Void> first = DataSources.failureSupplier(error).get();
        assertNotSame(first, DataSources.failureSupplier(error).get());
        assertSame(error, first.getFailureCause());
        // setFailure rejects null with a NullPointerException.
        assertThrows(NullPointerException.class, () -> FailureDataSource.create().setFailure(null));
    }

    @Test
    public void baseDataSubscriberClosesAfterFailureAndAfterCancellationOnlyWhenFinished() {
        List<String> calls = new ArrayList<>();
        BaseDataSubscriber subscriber = new BaseDataSubscriber() {
            @Override
            protected void onFailureImpl(DataSource dataSource) {
                calls.add("failure");
            }

            @Override
            protected void onCancellationImpl(DataSource dataSource) {
                calls.add("cancellation");
            }

            // Left empty, because the test records only failure and cancellation calls.
            @Override
            public void onProgressUpdate(DataSource dataSource) {
            }
        };
        DataSource<Void> failed = DataSources.failureDataSource(new IOException());
        // The caller-thread executor delivers the failure synchronously, so the close can be
        // checked on the next line.
        failed.subscribe(subscriber, CallerThreadExecutor.getInstance());
        assertTrue(failed.isClosed());

        FailureDataSource running = FailureDataSource.create();
        // A source that has not finished stays open after onCancellation, while a finished one is
        // closed; both still reach onCancellationImpl, which gives the three recorded calls.
        subscriber.onCancellation(running);
        assertFalse(running.isClosed());
        DataSource<Void> finished = DataSources.failureDataSource(new IOException());
        subscriber.onCancellation(finished);
        assertTrue(finished.isClosed());
        assertEquals(List.of("failure", "cancellation", "cancellation"), calls);
    }

    @Test
    public void retryRunsUntilStrategyStopsOrCountRunsOut() throws IOException {
        List<Object> inputs = new ArrayList<>();
        // The strategy asks for input + 1 until 3 has been tried.
        Object last = Retries.retry(5, 1, in -> { inputs.add(in); return "out" + in; },
                (in, out) -> (Integer) in < 3 ? (Integer) in + 1 : null);
        // The strategy returns null after the third call, which ends the loop before the count of
        // 5 is reached.
        assertEquals(List.of(1, 2, 3), inputs);
        assertEquals("out3", last);

        inputs.clear();
        // The strategy never stops here, so a count of 2 caps the calls at inputs 1 and 2 and
        // returns the last output, out2.
        assertEquals("out2", Retries.retry(2, 1, in -> { inputs.add(in); return "out" + in; }, (in, out) -> (Integer) in + 1));
        assertEquals(List.of(1, 2), inputs);

        inputs.clear();
        // A count of 0 still runs the first input once and never consults the strategy.
        assertEquals("out1", Retries.retry(0, 1, in -> { inputs.add(in); return "out" + in; }, (in, out) -> {
            throw new AssertionError("strategy asked");
        }));
        assertEquals(List.of(1), inputs);
    }
}
