/*
 * Evaluates the script comparison operators. The constructor registers the eight operator types
 * handled here. evaluate resolves both arguments through the context and dispatches on the
 * operator's ordinal. Greater-than forms reuse the less-than helpers with the operands swapped.
 * The helpers coerce mixed strings, numbers, booleans and objects before comparing, in the manner
 * of loose equality and relational comparison rules.
 */
package unnamed;

import java.util.List;

public final class ComparisonOperator extends BaseOperator {
    public ComparisonOperator() {
        operators.add(OperatorType.EQUALS);
        operators.add(OperatorType.GREATER_THAN);
        operators.add(OperatorType.GREATER_THAN_EQUALS);
        operators.add(OperatorType.IDENTITY_EQUALS);
        operators.add(OperatorType.IDENTITY_NOT_EQUALS);
        operators.add(OperatorType.LESS_THAN);
        operators.add(OperatorType.LESS_THAN_EQUALS);
        operators.add(OperatorType.NOT_EQUALS);
    }

    /**
     * When both sides have the same class, undefined and null each equal their own kind. Numbers
     * are equal unless either is NaN, strings compare by content, booleans by value, and anything
     * else by reference. When the classes differ, a string or boolean side is turned into a
     * number, or an object into its string, and the check recurses; any other mix is false.
     */
    public static boolean isEqual(ScriptValue left, ScriptValue right) {
        if (left.getClass().equals(right.getClass())) {
            if (!(left instanceof ScriptUndefined) && !(left instanceof ScriptNull)) {
                if (left instanceof ScriptNumber) {
                    // NaN is rejected on both sides, so a NaN number never equals anything, itself
                    // included.
                    return !Double.isNaN(left.asNumber()) && !Double.isNaN(right.asNumber()) && left.asNumber().doubleValue() == right.asNumber().doubleValue();
                } else if (left instanceof ScriptString) {
                    return left.asString().equals(right.asString());
                } else {
                    return left instanceof ScriptBoolean ? left.asBoolean().equals(right.asBoolean()) : left == right;
                }
            } else {
                return true;
            }
        } else if (!(left instanceof ScriptUndefined) && !(left instanceof ScriptNull) || !(right instanceof ScriptUndefined) && !(right instanceof ScriptNull)) {
            if (left instanceof ScriptNumber && right instanceof ScriptString) {
                return isEqual(left, new ScriptNumber(right.asNumber()));
            } else if (left instanceof ScriptString && right instanceof ScriptNumber) {
                return isEqual(new ScriptNumber(left.asNumber()), right);
            } else if (left instanceof ScriptBoolean) {
                return isEqual(new ScriptNumber(left.asNumber()), right);
            } else if (right instanceof ScriptBoolean) {
                return isEqual(left, new ScriptNumber(right.asNumber()));
            } else {
                // An object against a string or number is compared through the object's string
                // form; the mirrored case follows below.
                if (left instanceof ScriptString && right instanceof ScriptObject || left instanceof ScriptNumber && right instanceof ScriptObject) {
                    ScriptValue converted = (ScriptValue) (new ScriptString(right.asString()));

                    try {
                        return isEqual(left, converted);
                    } catch (Throwable e) {
                        throw e;
                    }
                } else if (left instanceof ScriptObject && (right instanceof ScriptString || right instanceof ScriptNumber)) {
                    return isEqual(new ScriptString((left.asString())), right);
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }
    }


    /**
     * Objects are first replaced by their string form. Two strings compare lexicographically with
     * compareTo. Any other pair compares as numbers, and NaN on either side gives false.
     */
    public static boolean isLessThan(ScriptValue left, ScriptValue right) {
        if (left instanceof ScriptObject) {
            left = (ScriptValue) (new ScriptString(left.asString()));
        }

        if (right instanceof ScriptObject) {
            right = (ScriptValue) (new ScriptString(right.asString()));
        }

        if (left instanceof ScriptString && right instanceof ScriptString) {
            return left.asString().compareTo(right.asString()) < 0;
        } else {
            double n1 = left.asNumber();
            double n2 = right.asNumber();
            if (!Double.isNaN(n1) && !Double.isNaN(n2)) {
                // Any pair of zeros, of either sign, falls through to false. Java's == treats -0.0
                // and 0.0 as equal, while Double.compare alone would order -0.0 before 0.0.
                if (n1 != 0.0D || n2 != 0.0D) {
                    if (n1 == -0.0D && n2 == 0.0D || n1 == 0.0D && n2 == -0.0D) {
                        return false;
                    }

                    return Double.compare(n1, n2) < 0;
                }
            }

            return false;
        }
    }

    /**
     * True only when both sides are strings, or both convert to non-NaN numbers, and b is not less
     * than a. A NaN operand therefore gives false even though isLessThan(b, a) is also false.
     */
    public static boolean isLessThanOrEqual(ScriptValue a, ScriptValue b) {
        if (a instanceof ScriptObject) {
            a = (ScriptValue) (new ScriptString(a.asString()));
        }

        if (b instanceof ScriptObject) {
            b = (ScriptValue) (new ScriptString(b.asString()));
        }

        return (a instanceof ScriptString && b instanceof ScriptString
                || !Double.isNaN(a.asNumber()) && !Double.isNaN(b.asNumber()))
                && !isLessThan(b, a);
    }

    /**
     * Exactly two operands are expected, and each is resolved through the context before
     * comparing. The case labels are ordinals of OperatorType, so reordering that enum would
     * silently change which comparison runs.
     */
    @Override
    public final ScriptValue evaluate(String operator, EvaluationContext context, List arguments) {
        ArgumentUtils.checkArgCount(ArgumentUtils.toOperator(operator).name(), (int) 2, arguments);
        ScriptValue left = context.resolve((ScriptValue) arguments.get(0));
        ScriptValue right = context.resolve((ScriptValue) arguments.get(1));
        boolean result = false;
        switch (ArgumentUtils.toOperator(operator).ordinal()) {
            case 23:
                result = isEqual(left, right);
                break;
            case 37:
                // A greater-than test is computed as a less-than test with the operands swapped;
                // the same is done with less-or-equal below.
                result = isLessThan(right, left);
                break;
            case 38:
                result = isLessThanOrEqual(right, left);
                break;
            case 39:
                result = ArgumentUtils.looseEquals(left, right);
                break;
            case 40:
                result = !ArgumentUtils.looseEquals(left, right);
                break;
            case 42:
                result = isLessThan(left, right);
                break;
            case 43:
                result = isLessThanOrEqual(left, right);
                break;
            case 48:
                result = !isEqual(left, right);
                break;
            default:
                // Any other ordinal goes to unsupportedOperation; if that call returns, FALSE is
                // the result.
                unsupportedOperation(operator);
        }
        return result ? ScriptValue.TRUE : ScriptValue.FALSE;
    }

}
