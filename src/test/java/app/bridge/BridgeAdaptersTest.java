/*
 * Checks that DelegateListener forwards its a call to the target's a and ReverseDelegateListener
 * forwards its a call to the target's b, each passing all four arguments unchanged and in order,
 * by recording every target call as text.
 */
package app.bridge;

import com.kwai.network.core.om;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class BridgeAdaptersTest {

    @Test
    public void eachAdapterForwardsItsArgumentsInOrderToItsOwnMethod() {
        List<String> calls = new ArrayList<>();
        om target = new om() {
            public void a(float f, float f3, int i, int i2) { calls.add("a " + f + " " + f3 + " " + i + " " + i2); }
            public void b(float f, float f3, int i, int i2) { calls.add("b " + f + " " + f3 + " " + i + " " + i2); }
        };
        new DelegateListener(target).a(1.5f, 2.5f, 3, 4);
        new ReverseDelegateListener(target).a(5f, 6f, 7, 8);
        assertEquals(List.of("a 1.5 2.5 3 4", "b 5.0 6.0 7 8"), calls);
    }
}
