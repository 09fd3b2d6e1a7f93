/*
 * Declares the callbacks a main screen implements: replace or append sentence lists, toggle
 * loading, request consent, check Play services.
 */
package com.garridor.apps.ui.activities.main;

import com.garridor.apps.data.model.Sentence;

import java.util.List;

public interface MainView {

  // Callbacks
  void showSentences(List<Sentence> sentences);

  void appendSentences (List<Sentence> sentences);

  // Loading indicator
  void setLoadingVisible(boolean visible);

  void requestConsent();

  // Play services and billing
  void checkPlayServices();
}
