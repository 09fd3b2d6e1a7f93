package com.garridor.apps.navigation.detail;

import android.content.Context;

import com.garridor.apps.data.model.Sentence;

/**
 * This is the presenter contract for the detail screen's lifecycle and actions.
 */
public interface DetailPresenter
{
    void start();

    void stop();

    void resume();

    void showSentence(final Sentence selectedSentence);

    void share(Context context);

    void refresh();
}
