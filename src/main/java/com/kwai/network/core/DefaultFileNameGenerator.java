package com.kwai.network.core;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/**
 * Names cached image files by the hash code of their URI.
 */
public class DefaultFileNameGenerator extends HashCodeFileNameGenerator {
}
