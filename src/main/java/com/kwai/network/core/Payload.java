package com.kwai.network.core;

/**
 * Extra data that goes with an init result or progress report.
 */
public class Payload {
}
