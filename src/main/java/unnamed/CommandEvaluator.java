/*
 * Runs a named command by looking it up in the evaluation context and invoking it with the
 * operands when the bound value is a NativeFunction.
 */
package unnamed;

import java.util.List;

/**
 * Evaluator that executes a command.
 */
public final class CommandEvaluator extends BaseEvaluator {

  @Override
  public final ScriptValue
      evaluate(String command, EvaluationContext ctx, List operands) {

    // A null or empty name is rejected before any lookup and gets the same error as an unknown
    // one.
    if (command == null || command.isEmpty() || !ctx.has(command)) {
      throw new IllegalArgumentException(String.format("Command not found: %s", command));
    }

    ScriptValue value = ctx.get(command);
    // A bound value that is not a NativeFunction is an error, not a silent no-op.
    if (!(value instanceof NativeFunction)) {
      throw new IllegalArgumentException(String.format("Function %s is not defined", command));
    }

    NativeFunction func = (NativeFunction) value;
    return func.invoke(ctx, operands);

  }
}
