package deviceid;

import android.content.Context;

/**
 * Pairs a Context with its owning DialogHelper; both are fixed at construction.
 */
public final class ActionContext {
    public final Context context;
    public final DialogHelper owner;

    public ActionContext(DialogHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
}
