import static org.junit.Assert.assertEquals;

import java.io.File;
import org.junit.Test;

public class FindJavaVersionTest
{
    // A launcher script runs it and reads the Java generation from the exit code: 4 from 1.4 on.
    @Test
    public void exitsWithFourOnThisJava() throws Exception
    {
        // Runs the same JVM as the test, found through java.home, with the test's class path.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "FindJavaVersion")
            .inheritIO().start();
        // waitFor returns the child's exit code.
        assertEquals(4, p.waitFor());
    }
}
