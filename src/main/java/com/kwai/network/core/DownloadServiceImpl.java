package com.kwai.network.core;

/**
 * The registered download service.
 */
public class DownloadServiceImpl implements ServiceKey {
}
