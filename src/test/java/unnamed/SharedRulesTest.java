/*
 * Checks three shared helpers on their own: whether Logger2 writes to its log file depending on
 * its fileLogging switch, which of its two arguments Strings.decode returns, and the timestamp
 * pattern of FileUtils.buildFileName.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The rules the screens rest on: the log file, hidden texts, file names. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void logLinesGoToTheLogFileOnlyWhileFileLoggingIsOn() throws Exception {
        // Logger2 keeps its settings in static fields, so the test resets it first and switches
        // fileLogging off again at the end, leaving other tests unaffected.
        Logger2.getInstance().reset();
        File dir = new File(folder.getRoot(), "logs");
        Logger2.logDir = dir.getPath();
        Logger2.logName = "app.log";
        Logger2.fileLogging = false;
        // Logged while file logging is off; the last assertion checks that this line never reaches
        // the file.
        Logger2.log("Start", "before");
        Logger2.fileLogging = true;
        Logger2.log("Start", "first");
        Logger2.error("Save", "failed", new IllegalStateException("disk"));
        // The lines are flushed before the file is read.
        Logger2.flush();
        Logger2.getInstance().reset();
        Logger2.fileLogging = false;
        String text = new String(Files.readAllBytes(new File(dir, "app.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("I/Start: first"));
        assertTrue(text.contains("E/Save: failed"));
        assertTrue(text.contains("IllegalStateException: disk"));
        assertTrue(!text.contains("before"));
    }

    @Test
    public void hiddenTextsComeBackAsGivenOrAsTheMarker() {
        // A non-empty first argument comes back as given; with an empty first argument the second
        // is returned, and with both empty the result is the HIDDEN marker.
        assertEquals("EXINZA==", Strings.decode("EXINZA==", ""));
        assertEquals("uZPcue10", Strings.decode("", "uZPcue10"));
        assertEquals(Strings.HIDDEN, Strings.decode("", ""));
    }

    @Test
    public void fileNamesCarryTheTime() {
        // The name is the prefix, eight digits, an underscore, six digits, then the suffix.
        assertTrue(FileUtils.buildFileName("IMG_", ".jpg").matches("IMG_\\d{8}_\\d{6}\\.jpg"));
    }
}
