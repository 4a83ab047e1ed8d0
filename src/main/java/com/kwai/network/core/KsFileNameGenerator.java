package com.kwai.network.core;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * Names cached image files by the MD5 of their URI.
 */
public class KsFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String imageUri) {
        // The same URI always maps to the same file name.
        return Md5Util.md5(imageUri);
    }
}
