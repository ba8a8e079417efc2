package deviceid;

import android.content.Context;

/**
 * Pairs a Context with its owning UpdateData; both are fixed at construction.
 */
public final class ActionContext {
    public final Context context;
    public final UpdateData owner;

    public ActionContext(UpdateData owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
}
