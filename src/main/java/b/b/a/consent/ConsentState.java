/*
 * Holds the context, callback and form shared by the consent listeners; form stays null until set.
 */
package b.b.a.consent;

import android.content.Context;

import b.b.a.callback.Callback;

import com.google.ads.consent.ConsentForm;

public class ConsentState {
    public Context context;
    public Callback callback;
    public ConsentForm form;


    public ConsentState(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }
}
