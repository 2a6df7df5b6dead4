/*
 * Tests request parameter builders and TimeoutTask under Robolectric with a plain Application.
 * Each builder returns the value it was given. The builders that need a value throw
 * IllegalArgumentException when it is absent or null. TimeoutTask.run cancels a future that has
 * not completed and counts one timeout; for a future that has completed, it does neither.
 */
package d2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The plain Application: these pieces need Android, not the app.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingRequestsTest {

    @Test
    public void paramsCarryTheirValueAndRejectAMissingOne() {
        assertEquals("token", AcknowledgeParams.newBuilder().setToken("token").build().getToken());
        assertEquals("token", ConsumeParams.newBuilder().setToken("token").build().getToken());
        assertEquals("inapp", InAppProductParams.newBuilder().setProductType("inapp").build().getProductType());
        assertEquals("subs", SubsProductParams.newBuilder().setProductType("subs").build().getProductType());
        // PlaceholderParams needs no value, so building it empty succeeds.
        assertNotNull(PlaceholderParams.newBuilder().build());

        assertThrows(IllegalArgumentException.class, () -> AcknowledgeParams.newBuilder().build());
        // Setting the token to null fails at build, just as leaving it unset does.
        assertThrows(IllegalArgumentException.class, () -> ConsumeParams.newBuilder().setToken(null).build());
        assertThrows(IllegalArgumentException.class, () -> InAppProductParams.newBuilder().build());
        assertThrows(IllegalArgumentException.class, () -> SubsProductParams.newBuilder().build());
    }

    @Test
    public void timeoutCancelsARunningFutureAndRunsTheCallback() {
        final AtomicInteger timeouts = new AtomicInteger();
        final CompletableFuture<String> running = new CompletableFuture<>();
        // run is called directly instead of through a scheduler, and the future has not completed,
        // so it is cancelled and the counter goes to 1.
        new TimeoutTask(running, timeouts::incrementAndGet).run();
        assertTrue(running.isCancelled());
        assertEquals(1, timeouts.get());

        final CompletableFuture<String> finished = CompletableFuture.completedFuture("done");
        new TimeoutTask(finished, timeouts::incrementAndGet).run();
        assertFalse(finished.isCancelled());
        // Still 1: the completed future is neither cancelled nor counted as a timeout.
        assertEquals(1, timeouts.get());
    }
}
