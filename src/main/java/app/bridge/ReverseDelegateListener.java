package app.bridge;

import com.kwai.network.core.fn;
import com.kwai.network.core.om;

/**
 * Forwards the {@link fn.a_2} callback to {@code om.b}.
 */
public final class ReverseDelegateListener implements fn.a_2 {

    public final om delegate;

    public ReverseDelegateListener(om delegate) { this.delegate = delegate; }

    @Override
    public final void a(float f, float f3, int i, int i2) {
        // Passes all four arguments in the same order to om.b rather than om.a, which
        // DelegateListener calls.
        delegate.b(f, f3, i, i2);
    }
}
