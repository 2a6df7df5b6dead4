/*
 * Checks each Preconditions method with a passing and a failing value. The passing calls return
 * their input or nothing, and the failing ones throw with the message they were given.
 */
package d0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class PreconditionsTest {

    @Test
    public void eachCheckPassesAGoodValueAndThrowsOnABadOne() {
        Preconditions.checkArgument(true, "unused");
        assertEquals("bad argument", assertThrows(IllegalArgumentException.class, () -> Preconditions.checkArgument(false, "bad argument")).getMessage());
        // b and c return zero or a positive value unchanged and throw IllegalArgumentException for
        // a negative one; only c takes a message.
        assertEquals(0, Preconditions.b(0));
        assertThrows(IllegalArgumentException.class, () -> Preconditions.b(-1));
        assertEquals(3, Preconditions.c(3, "negative"));
        assertEquals("negative", assertThrows(IllegalArgumentException.class, () -> Preconditions.c(-3, "negative")).getMessage());
        assertEquals("value", Preconditions.d("value"));
        assertThrows(NullPointerException.class, () -> Preconditions.d(null));
        assertEquals("value", Preconditions.checkNotNull("value", "missing"));
        // A null message still gives the exception a message, the text "null".
        assertEquals("null", assertThrows(NullPointerException.class, () -> Preconditions.checkNotNull(null, null)).getMessage());
        Preconditions.checkState(true, "unused");
        assertEquals("bad state", assertThrows(IllegalStateException.class, () -> Preconditions.checkState(false, "bad state")).getMessage());
    }
}
