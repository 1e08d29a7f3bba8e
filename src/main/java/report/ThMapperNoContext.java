package report;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;

/**
 * Items must be Pair, and the result is ThMapper.fromPair without a context.
 */
public final class ThMapperNoContext implements Function1 {

    @Override
    public final Object invoke(Object item) {
        return ThMapper.fromPair((Pair)item);
    }
}
