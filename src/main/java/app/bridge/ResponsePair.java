package app.bridge;

import com.kwai.network.core.b0;
import com.kwai.network.core.j5;
import com.kwai.network.core.wk;

/**
 * Holds a {@link j5} together with its {@link wk.a_2}.
 */
public final class ResponsePair
        implements b0.a_2.a_3 {

    public final j5 session;
    public final wk.a_2 config;

    /**
     * Stores both references as given without checks, so either may be null; fields are final and
     * never reassigned.
     */
    public ResponsePair(j5 session, wk.a_2 config) {
        this.session = session;
        this.config = config;
    }
}
