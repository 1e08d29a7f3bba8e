package report;

import fi.l_2;

import th.o_2;

/**
 * Items must be o_2, and the result is ThMapper.fromPair without a context.
 */
public final class ThMapperNoContext implements l_2 {

    @Override
    public final Object invoke(Object item) {
        return ThMapper.fromPair((o_2)item);
    }
}
