package com.kwai.network.core;

import com.kwai.network.sdk.api.KwaiInitMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The init modes a BaseInitTask subclass runs in.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SupportedInitModes {
    /**
     * Runtime retention lets these modes be read reflectively from the task class.
     */
    KwaiInitMode[] value();
}
