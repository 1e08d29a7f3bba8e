/*
 * A removeIf predicate that matches entries equal to the captured target through matchesName. A
 * null entry throws.
 */
package app.talk.ui;

import java.util.function.Predicate;

public final class EmoticonMatchPredicate
        implements Predicate<String> {
    public final String target;

    public EmoticonMatchPredicate(String target) {
        this.target = target;
    }

    @Override
    public final boolean test(String item) {
        return EmoticonEditActivity2.matchesName(target, item);
    }
}
