package app.ui.listeners;

import com.tallevan.learnrussian.activities.MainActivity;

/**
 * Carries the MainActivity that the dialog click listeners act on.
 */
public class MainDialogHolder implements b.d.c.i.n {
    public final MainActivity activity;

    public MainDialogHolder(MainActivity activity) {
        this.activity = activity;
    }
}
