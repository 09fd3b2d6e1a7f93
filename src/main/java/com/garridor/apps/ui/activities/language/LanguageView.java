/*
 * Declares no methods; it only names the language screen's view type.
 */
package com.garridor.apps.ui.activities.language;

public interface LanguageView
{
}
