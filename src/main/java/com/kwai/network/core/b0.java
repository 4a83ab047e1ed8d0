/*
 * Declares only empty nested interfaces, with no methods or constants.
 */
package com.kwai.network.core;

public interface b0 {

    interface a_2 {

        interface d {
        }

        interface a_3 {
        }
    }
}
