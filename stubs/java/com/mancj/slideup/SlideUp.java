// Stand-in for SlideUp-Android (com.mancj.slideup), which Maven Central doesn't serve: a panel that
// shows (slide 0%) and hides (slide 100%, view gone) its view, telling its listeners. No gestures.
package com.mancj.slideup;

import android.view.View;

import java.util.List;

public class SlideUp {

    public interface Listener {
        interface Events {
            void onSlide(float percent);

            void onVisibilityChanged(int visibility);
        }
    }

    public enum State { HIDDEN, SHOWED }

    private final View view;
    private final List<Listener.Events> listeners;
    private State state;

    SlideUp(View view, List<Listener.Events> listeners, State startState) {
        this.view = view;
        this.listeners = listeners;
        this.state = startState;
        view.setVisibility(startState == State.SHOWED ? View.VISIBLE : View.GONE);
    }

    public boolean isVisible() {
        return state == State.SHOWED;
    }

    public void show() {
        state = State.SHOWED;
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(0f);
        for (Listener.Events listener : listeners) {
            listener.onSlide(0f);
            listener.onVisibilityChanged(View.VISIBLE);
        }
    }

    /**
     * Hides at once, just like hideImmediately; the library's hide animates the slide out instead.
     */
    public void hide() {
        hideImmediately();
    }

    public void hideImmediately() {
        state = State.HIDDEN;
        for (Listener.Events listener : listeners) {
            listener.onSlide(100f);
        }
        view.setVisibility(View.GONE);
        for (Listener.Events listener : listeners) {
            listener.onVisibilityChanged(View.GONE);
        }
    }
}
