package report;

import android.content.Context;

import fi.l_2;

import th.o_2;

/**
 * Passes the stored context to ThMapper.fromPair. Items must be o_2.
 */
public final class ThMapperWithContext implements l_2 {
    public final Context context;

    public ThMapperWithContext(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object item) {
        return ThMapper.fromPair(this.context, (o_2)item);
    }
}
