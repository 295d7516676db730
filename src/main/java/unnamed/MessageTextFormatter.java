/*
 * Turns a message object into indented text by reflecting over its declared methods. appendFields
 * reads field names from getter names and skips fields that are unset or hold defaults. For each
 * printed field it calls appendField, which writes one line per value, repeats lists and map
 * entries, and recurses back into appendFields for nested messages two spaces deeper. toSnakeCase
 * turns each camel-case getter suffix into the printed name. Unknown fields come last and are
 * labelled by field number.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class MessageTextFormatter {
    /**
     * index is the number of spaces placed before each field line written at this level.
     */
    public static void appendFields(MessageLite keyData, StringBuilder stringBuilder, int index) {
        HashMap<String, Method> getters = new HashMap<>();
        HashMap<String, Method> methods = new HashMap<>();
        // methods keeps one method per name, and a later overload replaces an earlier one. The
        // TreeSet prints fields in sorted getter-name order, so getAge comes before getName
        // whatever order the class declares them in.
        TreeSet<String> getterNames = new TreeSet<>();
        for (Method method : keyData.getClass().getDeclaredMethods()) {
            methods.put(method.getName(), method);
            // Only methods with no parameters count as getters, and only those starting with "get"
            // become field candidates.
            if (method.getParameterTypes().length == 0) {
                getters.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    getterNames.add(method.getName());
                }
            }
        }
        for (String getterName : getterNames) {
            String fieldSuffix;
            if (getterName.startsWith("get")) {
                fieldSuffix = getterName.substring(3);
            } else {
                fieldSuffix = getterName;
            }
            String fieldName;
            Method method;
            // Repeated fields: "getTagsList" gives suffix "TagsList", and lowercasing "T" and
            // cutting 4 chars gives "tags". A suffix of exactly "List" and OrBuilder lists are
            // excluded. If the getter does not return java.util.List, the name falls through to
            // the map and setter checks.
            if (fieldSuffix.endsWith("List") && !fieldSuffix.endsWith("OrBuilderList") && !fieldSuffix.equals("List")) {
                fieldName = String.valueOf(fieldSuffix.substring(0, 1).toLowerCase());
                fieldName = fieldName.concat(String.valueOf(fieldSuffix.substring(1, fieldSuffix.length() - 4)));
                method = getters.get(getterName);
                if (method != null && method.getReturnType().equals(List.class)) {
                    appendField(stringBuilder, index, toSnakeCase(fieldName), GeneratedMessageLite.invokeOrDie(method, keyData));
                    continue;
                }
            }
            // Map fields: "getLabelsMap" becomes "labels". The getter must return java.util.Map,
            // be public and not be marked @Deprecated.
            if (fieldSuffix.endsWith("Map") && !fieldSuffix.equals("Map")) {
                fieldName = String.valueOf(fieldSuffix.substring(0, 1).toLowerCase());
                fieldName = fieldName.concat(String.valueOf(fieldSuffix.substring(1, fieldSuffix.length() - 3)));
                method = getters.get(getterName);
                if (method != null && method.getReturnType().equals(Map.class)
                        && !method.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(method.getModifiers())) {
                    appendField(stringBuilder, index, toSnakeCase(fieldName), GeneratedMessageLite.invokeOrDie(method, keyData));
                    continue;
                }
            }
            // Other fields print only when the class declares a matching set method.
            // "getNameBytes" is skipped when "getName" exists ("NameBytes" minus 5 chars is
            // "Name"), so a string field is not printed twice.
            if (methods.get("set".concat(fieldSuffix)) != null) {
                if (!fieldSuffix.endsWith("Bytes") || !getters.containsKey("get".concat(String.valueOf(fieldSuffix.substring(0, fieldSuffix.length() - 5))))) {
                    fieldName = String.valueOf(fieldSuffix.substring(0, 1).toLowerCase());
                    fieldName = fieldName.concat(String.valueOf(fieldSuffix.substring(1)));
                    method = getters.get("get".concat(fieldSuffix));
                    // When a has-method exists, its answer alone decides whether the field prints,
                    // and the default-value checks below are bypassed.
                    Method hasMethod = getters.get("has".concat(fieldSuffix));
                    if (method != null) {
                        Object value = GeneratedMessageLite.invokeOrDie(method, keyData);
                        if (hasMethod == null) {
                            // without a has-method, fields holding their default value are skipped
                            if (value instanceof Boolean) {
                                if (!(Boolean) value) {
                                    continue;
                                }
                            } else if (value instanceof Integer) {
                                if (((Integer) value).intValue() == 0) {
                                    continue;
                                }
                            } else if (value instanceof Float) {
                                // Comparing raw bits means only +0.0f is skipped; -0.0f (bits
                                // 0x80000000) and NaN are printed. The double check below works
                                // the same way.
                                if (Float.floatToRawIntBits(((Float) value).floatValue()) == 0) {
                                    continue;
                                }
                            } else if (value instanceof Double) {
                                if (Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0L) {
                                    continue;
                                }
                            } else if (value instanceof String) {
                                if (value.equals("")) {
                                    continue;
                                }
                            } else if (value instanceof ByteString) {
                                if (value.equals(ByteString.EMPTY)) {
                                    continue;
                                }
                            } else if (value instanceof MessageLite) {
                                // A nested message is skipped only when it is the very
                                // default-instance object, compared by identity, not by content.
                                if (value == ((MessageLite) value).getDefaultInstanceForType()) {
                                    continue;
                                }
                            } else if (value instanceof Enum) {
                                // Enums are treated as default when their ordinal is 0, the first
                                // declared constant.
                                if (((Enum) value).ordinal() == 0) {
                                    continue;
                                }
                            }
                        } else if (!(Boolean) GeneratedMessageLite.invokeOrDie(hasMethod, keyData)) {
                            continue;
                        }
                        // Values of types with no default check above, such as Long, are printed
                        // even when zero.
                        appendField(stringBuilder, index, toSnakeCase(fieldName), value);
                    }
                }
            }
        }
        if (keyData instanceof ExtendableMessage) {
            throw null;
        }
        // The cast requires a GeneratedMessageLite; any other MessageLite throws
        // ClassCastException here.
        UnknownFields unknownFieldSetLite = ((GeneratedMessageLite) keyData).unknownFields;
        if (unknownFieldSetLite != null) {
            for (int i = 0; i < unknownFieldSetLite.count; i++) {
                // tags[i] >>> 3 drops the three low bits, so a tag of 42 prints as field 5.
                appendField(stringBuilder, index, String.valueOf(unknownFieldSetLite.tags[i] >>> 3), unknownFieldSetLite.values[i]);
            }
        }
    }

    /**
     * Every line that is written starts with "\n", so the output begins with a newline. Lists and
     * maps never print their own line; each element repeats the same field name.
     */
    public static final void appendField(StringBuilder sb, int indent, String name, Object value) {
        if (value instanceof List) {
            for (Object element : (List) value) {
                appendField(sb, indent, name, element);
            }
            return;
        }

        if (value instanceof Map) {
            // Each map entry comes back through this method as a Map.Entry and prints as a "name
            // {" block with key and value inside.
            for (Object entry : ((Map) value).entrySet()) {
                appendField(sb, indent, name, entry);
            }
            return;
        }

        sb.append('\n');

        for (int i2 = 0; i2 < indent; i2++) {
            sb.append(' ');
        }
        sb.append(name);

        // Strings are encoded as UTF-8 and escaped with the same byte escaper as ByteString, then
        // quoted.
        if (value instanceof String) {
            sb.append(": \"");
            sb.append(TextFormatEscaper.escapeBytes(ByteString.copyFromUtf8((String) value)));
            sb.append('\"');
        } else if (value instanceof ByteString) {
            sb.append(": \"");
            sb.append(TextFormatEscaper.escapeBytes((ByteString) value));
            sb.append('\"');
        } else if (value instanceof GeneratedMessageLite) {
            // At indent 0, a field "child" whose message prints id 3 comes out as "\nchild {\n
            // id: 3\n}". The closing brace sits back at the outer indent.
            sb.append(" {");
            appendFields((GeneratedMessageLite) value, sb, indent + 2);
            sb.append("\n");
            for (int i2 = 0; i2 < indent; i2++) {
                sb.append(' ');
            }
            sb.append("}");
        } else if (value instanceof Map.Entry) {
            // A labels entry with key "a" and value 1 at indent 0 comes out as "\nlabels {\n  key:
            // \"a\"\n  value: 1\n}".
            sb.append(" {");
            Map.Entry entry2 = (Map.Entry) value;
            int i3 = indent + 2;
            appendField(sb, i3, "key", entry2.getKey());
            appendField(sb, i3, "value", entry2.getValue());
            sb.append("\n");
            for (int i2 = 0; i2 < indent; i2++) {
                sb.append(' ');
            }
            sb.append("}");
        } else {
            // Numbers, booleans and enums print through their toString, with no quotes.
            sb.append(": ");
            sb.append(value);
        }
    }

    /**
     * Puts "_" before each uppercase letter and lowercases it: "userId" becomes "user_id", and
     * "fooURL" becomes "foo_u_r_l". Callers lowercase the first letter first, so the result does
     * not start with "_".
     */
    public static final String toSnakeCase(String s) {
        StringBuilder output = new StringBuilder();

        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (Character.isUpperCase(c)) {
                output.append("_");
            }
            output.append(Character.toLowerCase(c));
            i = i + 1;
        }

        return output.toString();
    }
}
