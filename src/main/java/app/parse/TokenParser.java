package app.parse;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Queues;

import java.util.Deque;

final class TokenParser {

    /**
     * Joins path segments with no separator. The path deque yields its newest segment first, so a
     * key is the whole path reversed: "ab&cd!" gives "dc" + "ba" = "dcba".
     */
    private static final Joiner emptyKey = Joiner.on("");

    static ImmutableMap<String, SupervisionLog> parse(final CharSequence line) {
        final ImmutableMap.Builder<String, SupervisionLog> builder = ImmutableMap.builder();
        final int length = line.length();
        int i = 0;
        while (i < length) {
            // every top-level segment starts with a fresh path
            i += parseSegment(Queues.newArrayDeque(), line, i, builder);
        }
        // ImmutableMap.Builder.build() throws IllegalArgumentException when the same key was put
        // twice.
        return builder.build();
    }

    /**
     * Parses one segment ending at the first of {@code & ? ! : ,}. The reversed segment text is
     * pushed onto the path; when the segment ends with {@code ! ? : ,} the joined path is added to
     * the output. Unless the segment ends with {@code ?} or {@code ,}, the following segments are
     * parsed as its children until one of them is closed by {@code ?} or {@code ,}.
     *
     * @param path the reversed segments seen on the way to the current one.
     * @param line input sequence.
     * @param startPosition input offset to parse at.
     * @param commands output builder to write entries to.
     * @return the number of chars consumed.
     */
    private static int parseSegment(
            final Deque<CharSequence> path,
            final CharSequence line,
            final int startPosition,
            final ImmutableMap.Builder<String, SupervisionLog> commands) {
        final int length = line.length();
        // Stays '\0' when the input ends before any delimiter; such a segment adds no entry and
        // ends the parse.
        char character = '\0';
        int cursor = startPosition;
        while (cursor < length) {
            character = line.charAt(cursor);
            if ((character == '&')
                    || (character == '?')
                    || (character == '!')
                    || (character == ':')
                    || (character == ',')) {
                break;
            }
            cursor++;
        }
        path.push(reverse(line.subSequence(startPosition, cursor)));
        if (character == '!'
                || character == '?'
                || character == ':'
                || character == ',') {
            final String command = emptyKey.join(path);
            final int commandLength = command.length();
            // An empty path, as in a delimiter at offset 0, adds no entry.
            if (commandLength > 0) {
                commands.put(command, SupervisionLog.forCode(character));
            }
        }
        // Steps past the delimiter, or one past the end when none was found.
        cursor++;
        if (character != '?' && character != ',') {
            while (cursor < length) {
                cursor += parseSegment(path, line, cursor, commands);
                if (cursor < length
                        && (line.charAt(cursor) == '?' || line.charAt(cursor) == ',')) {
                    cursor++;
                    break;
                }
            }
        }
        // Removes this segment so siblings are joined onto the parent path only.
        path.pop();
        return cursor - startPosition;
    }

    private static CharSequence reverse(final CharSequence input) {
        return new StringBuilder(input).reverse();
    }
}
