package com.garridor.apps.navigation.detail;

import android.content.Context;

import com.garridor.apps.data.model.Sentence;

/**
 * The screens that a presenter opens, and the app's share action.
 */
public interface Navigator
{
    void showFavorites();

    void showPremium();

    void showTools();

    void showSentence(final Sentence selectedSentence);

    void share(Context context);

    void showMain();
}
