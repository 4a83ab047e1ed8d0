package com.kwai.network.core;

import com.kuaishou.commercial.utility.ioc.interfaces.Service;

/** Service that reports cached tracking points; looked up through ServiceManager. */
public interface PointService extends Service {
}
