/*
 * A script function named log that evaluates its arguments and passes a level, a message and up to
 * three extra strings to the host's log sink. It also forwards the console and file flags that
 * were fixed when it was built.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction
extends NativeFunction {
    public final LogHost host;
    public final boolean logToConsole;
    public final boolean logToFile;

    public LogFunction(LogHost host, boolean logToConsole, boolean logToFile) {
        super("log");
        this.host = host;
        this.logToConsole = logToConsole;
        this.logToFile = logToFile;
    }

    @Override
    public final ScriptValue evaluate(EvaluationContext context, List list) {
        ScriptUtils.requireArgs("log", 1, list);
        if (list.size() == 1) {
            host.logSink.log(3, context.evaluate((ScriptValue) list.get(0)).asString(), Collections.emptyList(), this.logToConsole, logToFile);
        } else {
            // the first argument selects the log level
            int levelArg = ScriptUtils.toInt(context.evaluate((ScriptValue) list.get(0)).asNumber());
            // Level codes map as 2 to 4, 3 to 1, 5 to 5 and 6 to 2; any other code keeps the
            // default of 3.
            int level = 3;
            int index = 2;
            if (levelArg != 2) {
                if (levelArg != 3) {
                    if (levelArg != 5) {
                        if (levelArg == 6) {
                            level = 2;
                        }
                    } else {
                        level = 5;
                    }
                } else {
                    level = 1;
                }
            } else {
                level = 4;
            }
            String message = context.evaluate((ScriptValue) list.get(1)).asString();
            LogSink sink;
            List args;
            if (list.size() == 2) {
                sink = host.logSink;
                args = Collections.emptyList();
            } else {
                // at most three extra arguments are passed on
                ArrayList argList = new ArrayList<>();
                args = argList;
                for (; index < Math.min(list.size(), 5); index++) {
                    argList.add(context.evaluate((ScriptValue) list.get(index)).asString());
                }
                sink = host.logSink;
            }
            sink.log(level, message, args, this.logToConsole, logToFile);
        }
        return ScriptValue.UNDEFINED;
    }
}
