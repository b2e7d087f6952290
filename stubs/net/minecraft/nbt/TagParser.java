// Stand-in for Minecraft's SNBT parser: compounds, lists, quoted strings, ints, and numbers with a b or f suffix.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class TagParser {
    private final String text;
    private int at;
    private TagParser(String text) { this.text = text; }

    /** Parses one compound; a list becomes a Java list. */
    public static CompoundTag m_129359_(String text) {
        TagParser parser = new TagParser(text);
        if (parser.value() instanceof CompoundTag tag && parser.at == text.length()) return tag;
        throw new IllegalArgumentException("Not one compound: " + text);
    }
    private Object value() {
        char open = text.charAt(at);
        if (open == '"') { int start = at + 1, end = text.indexOf('"', start); at = end + 1; return text.substring(start, end); }
        if (open != '{' && open != '[') {
            int end = at;
            while (end < text.length() && ",}]".indexOf(text.charAt(end)) < 0) end++;
            String word = text.substring(at, end);
            at = end;
            String number = word.substring(0, word.length() - 1);
            // Only int words and b or f suffixed numbers parse; Minecraft also reads doubles,
            // longs, shorts and unquoted strings and skips whitespace, which this stub does not.
            return word.endsWith("b") ? (Object) Byte.parseByte(number) : word.endsWith("f") ? (Object) Float.parseFloat(number) : (Object) Integer.parseInt(word);
        }
        CompoundTag tag = new CompoundTag();
        List<Object> list = new ArrayList<>();
        for (at++; text.charAt(at) != (open == '{' ? '}' : ']'); ) {
            if (open == '[') list.add(value());
            else { int colon = text.indexOf(':', at); String key = text.substring(at, colon); at = colon + 1; tag.put(key, value()); }
            if (text.charAt(at) == ',') at++;
        }
        at++;
        return open == '{' ? tag : list;
    }
}
