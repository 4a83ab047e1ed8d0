package com.kwai.network.core;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dotted lookup path. "*" matches any single key and "**" matches any number of keys.
 */
public class KeyPath {
  public final List<String> keys;

  @Nullable public KeyPathElement resolvedElement;

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public boolean matches(String key, int depth) {
    if (depth >= keys.size()) {
      return false;
    }

    // A non-glob key only matches at the last depth, or just before a trailing "**". Example:
    // ["Layer", "**"] matches "Layer" at depth 0.
    boolean isLastDepth = depth == keys.size() -1;
    String keyPattern = keys.get(depth);
    boolean isGlob = keyPattern.equals("**");

    if (!isGlob) {
      boolean matches = keyPattern.equals(key) || keyPattern.equals("*");
      boolean matchesTerminal = isLastDepth || (depth == keys.size() - 2 &&
          keys.get(keys.size() - 1).equals("**"));
      return matches && matchesTerminal;
    } else {
      // Example: ["**", "Fill 1"] matches "Fill 1" at depth 0, because the glob may match zero
      // keys.
      boolean nextComponentMatches = !isLastDepth && keys.get(depth + 1).equals(key);
      if (nextComponentMatches) {
        // We are a globstar but the next component matches so we should skip it for now.
        return depth == keys.size() - 2 ||
            (depth == keys.size() - 3 && keys.get(keys.size() - 1).equals("**"));
      }

      if (isLastDepth) {
        // We are a globstar and we are in the last component. Everything matches.
        return true;
      }

      if (depth+1 < keys.size() - 1) {
        // We are a globstar but there is more than one component in front of us so we can't match.
        // Only continue if the next component matches
        return false;
      }

      return keys.get(depth+1).equals(key);
    }
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public int getMatchType(String key, int depth) {
    if (key.equals("__container")) {
      // This is the root container.
      return 0;
    }

    String keyPattern = keys.get(depth);
    boolean isGlob = keyPattern.equals("**");
    if (!isGlob) {
      return 1;
    }

    if (depth == keys.size() - 1) {
      // The end of the keypath is a globstar so it should resolve to that.
      return 0;
    }

    if (keys.get(depth + 1).equals(key)) {
      // The next key after the globstar is the same as our key so we should skip the globstar
      // so that KeyPaths like `**.Layer 1.Fill 1.Color` will still resolve.
      return 2;
    }
    return 0;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public boolean partialMatch(String key, int depth) {
    if (key.equals("__container")) {
      return true;
    }
    if (depth >= keys.size()) {
      return false;
    }
    // "*" and "**" accept any key at this depth.
    boolean matches = keys.get(depth).equals(key) || keys.get(depth).equals("**") ||
        keys.get(depth).equals("*");

    return matches;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public boolean isTerminal(String key, int depth) {
    if (key.equals("__container")) {
      return true;
    }
    // Returns false only at or past the last depth when that key is not "**".
    return !(depth >= keys.size() - 1 &&
        // A glob key matches anything, so it keeps going.
        !keys.get(depth).equals("**"));
  }

  /**
   * Create a key path from an indefinite number of string arguments.
   * Loosely equivalent to {@link Arrays#asList(Object[])}.
   */
  public KeyPath(String... keys) {
    // Arrays.asList is fixed-size, so withKey copies the list before adding.
    this.keys = Arrays.asList(keys);
  }

  public KeyPath(KeyPath keyPath) {
    // The keys are copied into a growable list. resolvedElement is shared, not copied.
    this.keys = new ArrayList<>(keyPath.keys);
    this.resolvedElement = keyPath.resolvedElement;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  @CheckResult
  public KeyPath withKey(String key) {
    // Returns a new path and leaves this one unchanged.
    KeyPath newKeyPath = new KeyPath(this);
    newKeyPath.keys.add(key);
    return newKeyPath;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public KeyPath withResolver(KeyPathElement resolver) {
    KeyPath newKeyPath = new KeyPath(this);
    newKeyPath.resolvedElement = resolver;
    return newKeyPath;
  }

  @Override
  public String toString() {
    return "KeyPath{" +
        "keys=" + keys +
        ",resolved=" + (resolvedElement != null) +
        '}';
  }
}
