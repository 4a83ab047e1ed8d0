/*
 * Lets an implementation edit a list of content elements in place through a ListIterator.
 */
package com.kwai.network.core;

import java.util.ListIterator;

public interface ItemModifier {

    void modify(ListIterator<ContentElement> contents);
}
