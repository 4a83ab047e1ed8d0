package com.kwai.network.core;

import java.util.List;

/**
 * Named piece of drawable content that can be told about its neighbouring content.
 */
public interface ContentElement {

  String getName();

  void setContents(List<ContentElement> newContents, List<ContentElement> oldContents);
}
