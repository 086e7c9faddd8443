// Stand-in for SlideUp-Android's SlideUpBuilder (com.mancj.slideup, not served by Maven Central).
package com.mancj.slideup;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlideUpBuilder {

    private final View view;
    private final List<SlideUp.Listener.Events> listeners = new ArrayList<>();
    private SlideUp.State startState = SlideUp.State.HIDDEN;

    public SlideUpBuilder(View view) {
        this.view = view;
    }

    public SlideUpBuilder withListeners(SlideUp.Listener.Events... listeners) {
        this.listeners.addAll(Arrays.asList(listeners));
        return this;
    }

    /**
     * The gravity is ignored in this stub, whereas the library slides the view from the edge it
     * names.
     */
    public SlideUpBuilder withStartGravity(int gravity) {
        return this;
    }

    public SlideUpBuilder withLoggingEnabled(boolean enabled) {
        return this;
    }

    public SlideUpBuilder withGesturesEnabled(boolean enabled) {
        return this;
    }

    public SlideUpBuilder withMinHeightDp(float minHeightDp) {
        return this;
    }

    public SlideUpBuilder withStartState(SlideUp.State startState) {
        this.startState = startState;
        return this;
    }

    public SlideUp build() {
        return new SlideUp(view, listeners, startState);
    }
}
