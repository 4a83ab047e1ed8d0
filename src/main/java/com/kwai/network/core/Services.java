package com.kwai.network.core;

/** The services a render tree is built with; looked up through ServiceRegistry. */
public interface Services {
}
