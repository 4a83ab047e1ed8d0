package com.kwai.network.framework.adCommon.interf;

import android.app.Fragment;

/**
 * Base of the ad pages hosted by AllianceEmptyShellActivity. It uses the platform Fragment, since
 * the androidx one is only published as an Android archive.
 */
public abstract class AbsCommonFragment extends Fragment {
}
