/*
 * Casts its single argument to String and passes it with the wrapped mapper to
 * ReviewDialogs.onReportSubmit, returning that result; a non-String argument throws
 * ClassCastException.
 */
package app.review;

import kotlin.jvm.functions.Function1;

public final class StringMappingFunction implements Function1 {
    public final Function1 mapper;

    public StringMappingFunction(Function1 mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object invoke(Object text) {
        return ReviewDialogs.onReportSubmit(this.mapper, (String) text);
    }
}
