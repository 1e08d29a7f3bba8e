package report;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;

/**
 * Passes the stored context to ThMapper.fromPair. Items must be Pair.
 */
public final class ThMapperWithContext implements Function1 {
    public final Context context;

    public ThMapperWithContext(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object item) {
        return ThMapper.fromPair(this.context, (Pair)item);
    }
}
