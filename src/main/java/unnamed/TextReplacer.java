package unnamed;

import java.util.function.Function;

/** Line mapping used when the indent of a text is replaced. */
public class TextReplacer {

    /** Puts indent in front of a line; an empty indent leaves lines as they are. */
    public static Function<String, String> indentFunction(final String indent) {
        if (indent.isEmpty()) {
            return new Function<String, String>() {
                @Override
                public String apply(String line) {
                    return line;
                }
            };
        }
        return new Function<String, String>() {
            @Override
            public String apply(String line) {
                return indent + line;
            }
        };
    }
}
