package app.bridge;

import com.kwai.network.core.b0;
import com.kwai.network.core.j5;
import com.kwai.network.core.wk;

/**
 * Holds a {@link j5} together with its {@link wk.d}.
 */
public final class RequestPair
        implements b0.a_2.d {

    public final j5 session;
    public final wk.d config;

    /**
     * Stores both references as given without checks, so either may be null; fields are final and
     * never reassigned.
     */
    public RequestPair(j5 session, wk.d config) {
        this.session = session;
        this.config = config;
    }
}
