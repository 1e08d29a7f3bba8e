/*
 * Implements Kotlin Function2 by casting the raw arguments to a String name and a Boolean state.
 * It returns the activity's result, and wrong argument types throw ClassCastException.
 */
package app.talk.ui;

import kotlin.jvm.functions.Function2;

public final class SelectionChangeListener
        implements Function2 {
    public final EmoticonEditActivity2 host;

    public SelectionChangeListener(EmoticonEditActivity2 host) {
        this.host = host;
    }

    @Override
    public final Object invoke(Object name, Object selected) {
        return EmoticonEditActivity2.handleSelectionChanged(host, (String) name, (Boolean) selected);
    }
}
