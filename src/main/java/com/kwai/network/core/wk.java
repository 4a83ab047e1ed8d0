/*
 * Declares only two empty nested interfaces, d and a_2.
 */
package com.kwai.network.core;

public interface wk {

    interface d {
    }

    interface a_2 {
    }
}
