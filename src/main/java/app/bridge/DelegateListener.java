package app.bridge;

import com.kwai.network.core.fn;
import com.kwai.network.core.om;

/**
 * Forwards the {@link fn.a_2} callback to {@code om.a}.
 */
public final class DelegateListener implements fn.a_2 {

    public final om delegate;

    public DelegateListener(om delegate) { this.delegate = delegate; }

    @Override
    public final void a(float f, float f3, int i, int i2) {
        // Passes all four arguments unchanged and in order to om.a; the om.b route lives in
        // ReverseDelegateListener.
        delegate.a(f, f3, i, i2);
    }
}
