package app.review;

import fi.l_2;

/**
 * Passes text, cast to String, and mapper to ReviewDialogs.onReportSubmit.
 */
public final class StringMappingFunction implements l_2 {
    public final l_2 mapper;

    public StringMappingFunction(l_2 mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object invoke(Object text) {
        return ReviewDialogs.onReportSubmit(this.mapper, (String) text);
    }
}
