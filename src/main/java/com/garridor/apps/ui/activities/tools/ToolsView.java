/*
 * Declares two callbacks: one shows an hour string, one reports updated settings.
 */
package com.garridor.apps.ui.activities.tools;

public interface ToolsView {
  void showHour(String hour);

  void onSettingsUpdated();
}
