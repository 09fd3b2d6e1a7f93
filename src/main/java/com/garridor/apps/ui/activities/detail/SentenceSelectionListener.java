package com.garridor.apps.ui.activities.detail;

import com.garridor.apps.data.model.Sentence;

/**
 * This listens for a selected Sentence.
 */
public interface SentenceSelectionListener
{
    /**
     * Invoked when a Sentence is selected.
     *
     * @param Sentence which was selected.
     */
     void onSentenceSelected(final Sentence Sentence);
}
