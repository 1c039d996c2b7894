package retry;

import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;

import java.io.IOException;

/**
 * {@link Retries} contain logic of performing repeateable operation, while
 * obeying upper limit on the attempt count and using a configurable {@link RetryStrategy}
 */
public abstract class Retries {
    /**
     * Perform a repeatable operation up to a maximum number of attempts,
     * obeying a configurable {@link RetryStrategy}
     * @param maxAttemptCount maximum number of operation attempts
     * @param firstInput initial input to pass into operation function
     * @param operation function that will be called with first input or with
     *                  next input returned by the {@link RetryStrategy}
     * @param retryStrategy strategy which is called with the input that was used
     *                      for operation and the output that operation returned.
     *                      It returns the next input, or null to stop.
     * @return return value of the last {@code operation} evaluation.
     * @throws IOException when {@code operation} throws
     */
    public static Object retry(int maxAttemptCount,
                                                       Object firstInput,
                                                       Function<Object, Object, IOException> operation,
                                                       RetryStrategy retryStrategy) throws IOException {

        // A zero or negative count still runs the operation once, and retryStrategy is never
        // asked.
        if (maxAttemptCount < 1) {
            return operation.apply(firstInput);
        }

        Object input = firstInput;
        Object output;

        // Runs at least once. With maxAttemptCount 3 and a strategy that never returns null,
        // operation runs three times: the count drops from 3 to 2, then 1, then 0.
        do {
            output = operation.apply(input);
            // A null here ends the loop, and short-circuiting then skips the decrement.
            input = retryStrategy.shouldRetry(input, output);
        } while (input != null && --maxAttemptCount >= 1);

        // This is the output of the final call, even when the last strategy result was non-null.
        // An IOException from operation leaves at once, without a retry.
        return output;
    }
}
